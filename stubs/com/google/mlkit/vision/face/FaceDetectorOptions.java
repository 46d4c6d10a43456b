/*
 * Stand-in for ML Kit face detection: no ML Kit model runs here. A "face" is each separate
 * region of the picture that differs from its background (the colour of its top-left corner);
 * its bounding box is that region's bounds, carried past any picture edge the region touches.
 * A plain picture has none. Only the members the app calls.
 */
package com.google.mlkit.vision.face;

public class FaceDetectorOptions {
    public static final int PERFORMANCE_MODE_FAST = 1;
    public static final int LANDMARK_MODE_NONE = 1;
    public static final int CLASSIFICATION_MODE_NONE = 1;

    public static class Builder {
        public Builder setPerformanceMode(int mode) {
            return this;
        }

        public Builder setLandmarkMode(int mode) {
            return this;
        }

        public Builder setClassificationMode(int mode) {
            return this;
        }

        public FaceDetectorOptions build() {
            return new FaceDetectorOptions();
        }
    }
}
