/*
 * Stand-in for ML Kit image labelling: no model runs here, so no labels are found. Only the
 * members the app calls.
 */
package com.google.mlkit.vision.label.defaults;

public class ImageLabelerOptions {
    public static final ImageLabelerOptions DEFAULT_OPTIONS = new ImageLabelerOptions();

    private ImageLabelerOptions() {
    }
}
