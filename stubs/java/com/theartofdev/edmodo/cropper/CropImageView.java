package com.theartofdev.edmodo.cropper;

/**
 * Stand-in for Android-Image-Cropper's CropImageView: only the option type the app passes to
 * CropImage's builder (no view here; CropImageActivity does the work).
 */
public class CropImageView {
    private CropImageView() {
    }

    /** When crop guidelines show. */
    public enum Guidelines {
        ON
    }
}
