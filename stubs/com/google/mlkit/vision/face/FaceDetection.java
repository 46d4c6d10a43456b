/*
 * Stand-in for ML Kit face detection: no ML Kit model runs here. A "face" is each separate
 * region of the picture that differs from its background (the colour of its top-left corner);
 * its bounding box is that region's bounds, carried past any picture edge the region touches.
 * A plain picture has none. Only the members the app calls.
 */
package com.google.mlkit.vision.face;

public class FaceDetection {
    public static FaceDetector getClient(FaceDetectorOptions options) {
        return new FaceDetector();
    }
}
