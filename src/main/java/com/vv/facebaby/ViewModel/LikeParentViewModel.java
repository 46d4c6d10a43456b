/*
 * Keeps the parent and baby photos for the like-parent flow, each as a full bitmap and a cropped
 * copy, along with the selected image position, and runs a fixed four-second scanning timer.
 * Photos arrive either through one-argument setters that use setValue, or through two-argument
 * setters that post the full and cropped bitmaps together from any thread; the clear methods post
 * null to both. startScanning marks scanning as active and schedules a main-thread runnable that
 * ends it and fires the one-shot finished event. cancelScanning and onCleared remove that
 * runnable.
 */
package com.vv.facebaby.ViewModel;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class LikeParentViewModel extends ViewModel {
    private final MutableLiveData<Bitmap> dadBitmap = new MutableLiveData<>();
    private final MutableLiveData<Bitmap> momBitmap = new MutableLiveData<>();
    private final MutableLiveData<Bitmap> babyBitmap = new MutableLiveData<>();

    private final MutableLiveData<Bitmap> croppedDadBitmap = new MutableLiveData<>();
    private final MutableLiveData<Bitmap> croppedMomBitmap = new MutableLiveData<>();
    private final MutableLiveData<Bitmap> croppedBabyBitmap = new MutableLiveData<>();

    private final MutableLiveData<Integer> selectedImagePosition = new MutableLiveData<>();

    private boolean isAdsShowLikeParent = false;

    public void setSelectedImagePosition(int position) {
        selectedImagePosition.setValue(position);
    }

    public LiveData<Integer> getSelectedImagePosition() {
        return selectedImagePosition;
    }

    // Synchronous getter for immediate access
    public Integer getSelectedImagePositionValue() {
        return selectedImagePosition.getValue();
    }

    /**
     * setValue requires the main thread, and unlike the two-argument overload this leaves the
     * cropped bitmap unchanged.
     */
    public void setDadBitmap(Bitmap bitmap) {
        dadBitmap.setValue(bitmap);
    }

    public void setMomBitmap(Bitmap bitmap) {
        momBitmap.setValue(bitmap);
    }

    public void setBabyBitmap(Bitmap bitmap) {
        babyBitmap.setValue(bitmap);
    }

    public LiveData<Bitmap> getDadBitmap() {
        return dadBitmap;
    }

    public LiveData<Bitmap> getMomBitmap() {
        return momBitmap;
    }

    public LiveData<Bitmap> getBabyBitmap() {
        return babyBitmap;
    }

    public LiveData<Bitmap> getCroppedDadBitmap() {
        return croppedDadBitmap;
    }

    public LiveData<Bitmap> getCroppedMomBitmap() {
        return croppedMomBitmap;
    }

    public LiveData<Bitmap> getCroppedBabyBitmap() {
        return croppedBabyBitmap;
    }

    // Synchronous getters (for direct access when needed)
    public Bitmap getDadBitmapValue() {
        return dadBitmap.getValue();
    }

    public Bitmap getMomBitmapValue() {
        return momBitmap.getValue();
    }

    public Bitmap getBabyBitmapValue() {
        return babyBitmap.getValue();
    }

    /**
     * postValue lets background work deliver both bitmaps, but they reach observers on a later
     * main-thread pass, so getDadBitmapValue called right after may still return the old bitmap.
     */
    public void setDadBitmap(Bitmap bitmap, Bitmap croppedBitmap) {
        dadBitmap.postValue(bitmap);
        croppedDadBitmap.postValue(croppedBitmap);
    }

    public void setMomBitmap(Bitmap bitmap, Bitmap croppedBitmap) {
        momBitmap.postValue(bitmap);
        croppedMomBitmap.postValue(croppedBitmap);
    }

    public void setBabyBitmap(Bitmap bitmap, Bitmap croppedBitmap) {
        babyBitmap.postValue(bitmap);
        croppedBabyBitmap.postValue(croppedBitmap);
    }

    // ---- Clear methods ----
    public void clearDad() {
        // Posting null empties both the full and the cropped LiveData, so observers must handle
        // null.
        dadBitmap.postValue(null);
        croppedDadBitmap.postValue(null);
    }

    public void clearMom() {
        momBitmap.postValue(null);
        croppedMomBitmap.postValue(null);
    }

    public void clearBaby() {
        babyBitmap.postValue(null);
        croppedBabyBitmap.postValue(null);
    }

    private final MutableLiveData<Boolean> isScanning = new MutableLiveData<>(false);
    private final SingleLiveEvent<Void> scanFinishedEvent = new SingleLiveEvent<>();

    /**
     * Bound to the main looper, so the finish runnable runs on the main thread and its setValue
     * calls are legal.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Runnable finishRunnable;

    private static final long SCAN_DURATION_MS = 4000L;
    /**
     * Zero means no deadline is set; getRemainingMillis then returns 0.
     */
    private long scanEndTimeMs = 0L;   // elapsedRealtime when scan should end

    public LiveData<Boolean> getIsScanning() { return isScanning; }
    public LiveData<Void> getScanFinishedEvent() { return scanFinishedEvent; }

    /** Start a fresh 4s scan. No-op if a scan is already running. */
    public void startScanning() {
        // Calling again while scanning neither restarts the timer nor extends the deadline.
        // Because of the setValue below, this must run on the main thread.
        if (Boolean.TRUE.equals(isScanning.getValue())) return;

        isScanning.setValue(true);
        // elapsedRealtime keeps counting through deep sleep and ignores wall-clock changes; a
        // start at 10 000 ms gives a deadline of 14 000 ms.
        scanEndTimeMs = SystemClock.elapsedRealtime() + SCAN_DURATION_MS;

        // Cancel any old timer just in case
        if (finishRunnable != null) mainHandler.removeCallbacks(finishRunnable);

        finishRunnable = new Runnable() {
            @Override public void run() {
                isScanning.setValue(false);
                scanFinishedEvent.call();
            }
        };
        // When the runnable fires, isScanning goes false and the single-shot event is delivered
        // once to its observer.
        mainHandler.postDelayed(finishRunnable, SCAN_DURATION_MS);
    }

    /** Stop immediately and clear timer. */
    public void cancelScanning() {
        if (finishRunnable != null) {
            mainHandler.removeCallbacks(finishRunnable);
            finishRunnable = null;
        }
        // Cancelling sends no finished event; only isScanning goes false.
        isScanning.setValue(false);
        scanEndTimeMs = 0L;
    }

    /** Remaining scan time (ms). 0 when not scanning. */
    public long getRemainingMillis() {
        long now = SystemClock.elapsedRealtime();
        // With a deadline of 14 000 ms and now at 11 500 ms this returns 2 500. After a natural
        // finish the deadline stays set, but once it has passed, as after a cancel, the max with
        // zero returns 0.
        return Math.max(0L, scanEndTimeMs - now);
    }

    @Override
    protected void onCleared() {
        // Removing the pending runnable stops it from firing after the ViewModel has been cleared.
        if (finishRunnable != null) mainHandler.removeCallbacks(finishRunnable);
        super.onCleared();
    }

    public boolean isAdsShowLikeParent() {
        return isAdsShowLikeParent;
    }

    public void setAdsShowLikeParent(boolean adShowLikeParent) {
        isAdsShowLikeParent = adShowLikeParent;
    }
}
