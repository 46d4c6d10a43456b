/*
 * Holds a selected letter string, a list of names and a one-way ad flag for a screen, and keeps
 * them across configuration changes.
 */
package com.vv.facebaby.ViewModel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.ArrayList;
import java.util.List;

public class BabyNameViewModel extends ViewModel {
    private final MutableLiveData<String> selectedAlphabet = new MutableLiveData<>("");
    /**
     * Starts as an empty list, so observers get a list rather than null until setBabyNames
     * supplies one.
     */
    private final MutableLiveData<List<BabyNameModel>> babyNames = new MutableLiveData<>(new ArrayList<>());

    private  boolean adShown=false;

    public LiveData<String> getSelectedAlphabet() { return selectedAlphabet; }
    public void setSelectedAlphabet(String alphabet) { selectedAlphabet.setValue(alphabet); }

    public LiveData<List<BabyNameModel>> getBabyNames() { return babyNames; }
    public void setBabyNames(List<BabyNameModel> names) { babyNames.setValue(names); }

    public boolean isAdShown() {
        return adShown;
    }

    /**
     * No method resets the flag, so once marked it stays true for this ViewModel's life.
     */
    public void markAdShown() {
        adShown = true;
    }
}
