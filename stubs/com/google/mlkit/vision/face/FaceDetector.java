/*
 * Stand-in for ML Kit face detection: no ML Kit model runs here. A "face" is each separate
 * region of the picture that differs from its background (the colour of its top-left corner);
 * its bounding box is that region's bounds, carried past any picture edge the region touches.
 * A plain picture has none. Only the members the app calls.
 */
package com.google.mlkit.vision.face;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.common.InputImage;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

public class FaceDetector {
    /** Colour distance (sum over R, G, B) from the background that counts as "different". */
    private static final int THRESHOLD = 96;
    /** Regions smaller than this share of the sampled picture are noise, not faces. */
    private static final double MIN_SHARE = 0.01;
    /** The picture is sampled on a grid of at most this many cells a side. */
    private static final int GRID = 128;

    FaceDetector() {
    }

    /** Listeners run on the main thread, as with the real detector. */
    public Task<List<Face>> process(InputImage image) {
        Bitmap bitmap = image.getBitmapInternal();
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int step = Math.max(1, (Math.max(w, h) + GRID - 1) / GRID);
        int gw = (w + step - 1) / step, gh = (h + step - 1) / step;
        int background = bitmap.getPixel(0, 0);
        boolean[] differs = new boolean[gw * gh];
        for (int gy = 0; gy < gh; gy++) {
            for (int gx = 0; gx < gw; gx++) {
                int c = bitmap.getPixel(gx * step, gy * step);
                differs[gy * gw + gx] = Math.abs(Color.red(c) - Color.red(background))
                        + Math.abs(Color.green(c) - Color.green(background))
                        + Math.abs(Color.blue(c) - Color.blue(background)) > THRESHOLD;
            }
        }
        List<Face> faces = new ArrayList<>();
        boolean[] seen = new boolean[gw * gh];
        ArrayDeque<Integer> queue = new ArrayDeque<>();
        for (int start = 0; start < differs.length; start++) {
            if (!differs[start] || seen[start]) continue;
            int left = gw, top = gh, right = -1, bottom = -1, cells = 0;
            seen[start] = true;
            queue.add(start);
            while (!queue.isEmpty()) {
                int cell = queue.poll(), x = cell % gw, y = cell / gw;
                cells++;
                left = Math.min(left, x);
                right = Math.max(right, x);
                top = Math.min(top, y);
                bottom = Math.max(bottom, y);
                int[] next = {x > 0 ? cell - 1 : -1, x < gw - 1 ? cell + 1 : -1, y > 0 ? cell - gw : -1, y < gh - 1 ? cell + gw : -1};
                for (int n : next) {
                    if (n >= 0 && differs[n] && !seen[n]) {
                        seen[n] = true;
                        queue.add(n);
                    }
                }
            }
            if (cells >= MIN_SHARE * gw * gh) {
                // A face cut by the picture's edge goes on past it: so does its box, as the real
                // detector's does.
                faces.add(new Face(new Rect(left == 0 ? -step : left * step, top == 0 ? -step : top * step,
                        right == gw - 1 ? w + step : (right + 1) * step, bottom == gh - 1 ? h + step : (bottom + 1) * step)));
            }
        }
        return Tasks.forResult(faces);
    }
}
