/*
 * Scales an ImageView's image matrix about the midpoint of two fingers and drags it with one.
 * Before handling a touch it switches the view to the MATRIX scale type, starting from the current
 * matrix. The Context argument is not used.
 */
package com.bogdwellers.pinchtozoom;

import android.content.Context;
import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * Stand-in for the PinchToZoom library (ImageMatrixTouchHandler): an OnTouchListener for an
 * ImageView that scales its image matrix with two fingers and moves it with one.
 */
public class ImageMatrixTouchHandler implements View.OnTouchListener {
    private static final int NONE = 0, DRAG = 1, ZOOM = 2;

    private final Matrix matrix = new Matrix();
    private final Matrix savedMatrix = new Matrix();
    private int mode = NONE;
    private float startX, startY, startDistance, midX, midY;

    public ImageMatrixTouchHandler(Context context) {
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (!(view instanceof ImageView)) return false;
        ImageView imageView = (ImageView) view;
        if (imageView.getScaleType() != ImageView.ScaleType.MATRIX) {
            // Start from the matrix the current scale type produced, so the image does not jump.
            matrix.set(imageView.getImageMatrix());
            imageView.setScaleType(ImageView.ScaleType.MATRIX);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                savedMatrix.set(matrix);
                startX = event.getX();
                startY = event.getY();
                mode = DRAG;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (event.getPointerCount() == 2) {
                    startDistance = distance(event);
                    if (startDistance > 0f) {
                        savedMatrix.set(matrix);
                        midX = (event.getX(0) + event.getX(1)) / 2f;
                        midY = (event.getY(0) + event.getY(1)) / 2f;
                        mode = ZOOM;
                        // Keep a parent (e.g. a ViewPager) from taking the gesture.
                        if (view.getParent() != null) view.getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG) {
                    matrix.set(savedMatrix);
                    matrix.postTranslate(event.getX() - startX, event.getY() - startY);
                } else if (mode == ZOOM && event.getPointerCount() >= 2) {
                    float scale = distance(event) / startDistance;
                    matrix.set(savedMatrix);
                    matrix.postScale(scale, scale, midX, midY);
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mode = NONE;
                break;
        }
        imageView.setImageMatrix(matrix);
        return true;
    }

    private static float distance(MotionEvent event) {
        float dx = event.getX(0) - event.getX(1);
        float dy = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(dx * dx + dy * dy);
    }
}
