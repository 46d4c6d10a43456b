/*
 * Immutable bundle of one parent's bitmap, ID, success flag and message, all set once in the
 * constructor.
 */
package com.vv.facebaby.ViewModel;

import android.graphics.Bitmap;

public class ParentData {
    public final Bitmap bitmap;
    public final String id;
    public final boolean success;
    public final String message;

    public ParentData(Bitmap bitmap, String id, boolean success, String message) {
        this.bitmap = bitmap;
        this.id = id;
        this.success = success;
        this.message = message;
    }
}
