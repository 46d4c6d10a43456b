/*
 * Keeps two welcome-screen flags, whether a purchase was launched and whether the internet dialog
 * was shown, so the screen can read them back after configuration changes during the ViewModel's
 * lifetime.
 */
package com.vv.facebaby.ViewModel;

import androidx.lifecycle.ViewModel;

public class WelcomeViewModel extends ViewModel {
    private boolean purchaseLaunched = false;
    private boolean isInternetDialogShown = false;

    public boolean isPurchaseLaunched() {
        return purchaseLaunched;
    }

    public void setPurchaseLaunched(boolean launched) {
        this.purchaseLaunched = launched;
    }

    public boolean isInternetDialogShown() {
        return isInternetDialogShown;
    }

    public void setInternetDialogShown(boolean dialogShow) {
        this.isInternetDialogShown = dialogShow;
    }
}
