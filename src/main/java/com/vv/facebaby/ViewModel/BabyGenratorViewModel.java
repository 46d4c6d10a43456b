/*
 * Holds a single boolean flag that starts false and changes only through its setter, and the flag
 * survives configuration changes as ViewModel state.
 */
package com.vv.facebaby.ViewModel;

import androidx.lifecycle.ViewModel;

public class BabyGenratorViewModel extends ViewModel {

    private boolean isAdsShowBabyGenerator=false;

    public boolean isAdsShowBabyGenerator() {
        return isAdsShowBabyGenerator;
    }

    public void setAdsShowBabyGenerator(boolean adsShowBabyGenerator) {
        isAdsShowBabyGenerator = adsShowBabyGenerator;
    }
}
