/*
 * Callbacks that report an image pick's result file, its failure, or its dismissal, each tagged
 * with the request code.
 */
package com.teltavik.worldrugbyconfex.utils.imagepick;

import java.io.File;

public interface OnImagePickedListener {
    void onImagePicked(int requestCode, File imageFile);
    void onImagePickError(int requestCode, Exception e);
    void onImagePickClosed(int requestCode);
}
