/*
 * Photo list callbacks: add or remove at a position, or limit reached.
 */
package com.app.waparking.interfaces;

public interface AddPhotosClickListener {

    void onAddImageListener(int position);

    void onImageRemoveClickListener(int position);

    void onMaxPhotosReached();

}
