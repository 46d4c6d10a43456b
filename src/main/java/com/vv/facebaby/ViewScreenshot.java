package com.vv.facebaby;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * Draws a view into a bitmap for saving or sharing. The result comes back on the main thread,
 * since the callers touch their views in it.
 */
public class ViewScreenshot {
    /** The view had no size to draw. */
    public static final int ERROR_EMPTY_VIEW = 1;

    public interface PostTake {
        void onSuccess(Bitmap bitmap);

        void onFailure(int errorCode);
    }

    public void take(View view, Activity activity, PostTake postTake) {
        activity.runOnUiThread(() -> {
            if (view.getWidth() <= 0 || view.getHeight() <= 0) {
                postTake.onFailure(ERROR_EMPTY_VIEW);
                return;
            }
            Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(bitmap));
            postTake.onSuccess(bitmap);
        });
    }
}
