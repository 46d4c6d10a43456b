/*
 * Stand-in for ML Kit face detection: no ML Kit model runs here. A "face" is each separate
 * region of the picture that differs from its background (the colour of its top-left corner);
 * its bounding box is that region's bounds, carried past any picture edge the region touches.
 * A plain picture has none. Only the members the app calls.
 */
package com.google.mlkit.vision.common;

import android.graphics.Bitmap;

public class InputImage {
    private final Bitmap bitmap;

    private InputImage(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public static InputImage fromBitmap(Bitmap bitmap, int rotationDegrees) {
        return new InputImage(bitmap);
    }

    public Bitmap getBitmapInternal() {
        return bitmap;
    }
}
