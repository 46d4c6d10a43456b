/*
 * Holds what the like-parent result screen shows: the father, mother and baby drawables, one
 * integer per parent, and a flag recording whether an ad was shown. Values are written with
 * setValue, so writers must be on the main thread. They are read either as LiveData to observe or
 * synchronously through the Value getters, which return null until the matching setter has run.
 */
package com.vv.facebaby.ViewModel;

import android.graphics.drawable.Drawable;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class LikeParentResultViewModel extends ViewModel {
    private final MutableLiveData<Drawable> dadBitmap = new MutableLiveData<>();
    private final MutableLiveData<Drawable> momBitmap = new MutableLiveData<>();
    private final MutableLiveData<Drawable> babyBitmap = new MutableLiveData<>();

    private final MutableLiveData<Integer> randomIntDad = new MutableLiveData<>();
    private final MutableLiveData<Integer> randomIntMom = new MutableLiveData<>();

    /**
     * Plain flag outside LiveData; it keeps its value for the ViewModel's lifetime but cannot be
     * observed.
     */
    private boolean adShownLPR = false;

    public void setDadBitmap(Drawable bitmap) {
        dadBitmap.setValue(bitmap);
    }

    public void setMomBitmap(Drawable bitmap) {
        momBitmap.setValue(bitmap);
    }

    public void setBabyBitmap(Drawable bitmap) {
        babyBitmap.setValue(bitmap);
    }

    /**
     * Sets both integers in one call; like the other setters it must run on the main thread.
     */
    public void setRandomValues(int dadRandom, int momRandom) {
        randomIntDad.setValue(dadRandom);
        randomIntMom.setValue(momRandom);
    }

    public LiveData<Drawable> getDadBitmap() {
        return dadBitmap;
    }

    public LiveData<Drawable> getMomBitmap() {
        return momBitmap;
    }

    public LiveData<Drawable> getBabyBitmap() {
        return babyBitmap;
    }

    public LiveData<Integer> getRandomIntDad() {
        return randomIntDad;
    }

    public LiveData<Integer> getRandomIntMom() {
        return randomIntMom;
    }

    // Synchronous getters (for direct access when needed)
    public Drawable getDadBitmapValue() {
        return dadBitmap.getValue();
    }

    public Drawable getMomBitmapValue() {
        return momBitmap.getValue();
    }

    public Drawable getBabyBitmapValue() {
        return babyBitmap.getValue();
    }

    /**
     * Returns null, not zero, before setRandomValues runs, so unboxing it directly into an int
     * would throw.
     */
    public Integer getRandomIntDadValue() {
        return randomIntDad.getValue();
    }

    public Integer getRandomIntMomValue() {
        return randomIntMom.getValue();
    }

    public boolean isAdShownLPR() {
        return adShownLPR;
    }

    public void setAdShownLPR(boolean adShownLPR) {
        this.adShownLPR = adShownLPR;
    }
}
