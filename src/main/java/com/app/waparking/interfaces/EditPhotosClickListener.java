/*
 * Photo editing callbacks; the URL-image removal also passes that image's id along.
 */
package com.app.waparking.interfaces;

public interface EditPhotosClickListener {

    void onEditAddImageListener(int position);

    void onImageUriRemoveClickListener(int position);

    void onImageUrlRemoveClickListener(int position, String imageId);

    void onEditMaxPhotosReached();

}
