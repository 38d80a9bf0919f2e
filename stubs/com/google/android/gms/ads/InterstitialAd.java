/*
 * Stand-in for the ads service's full-screen ad, which is not rebuilt here: no ad ever loads, so
 * there is nothing to show.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void loadAd(AdRequest request) {
    }

    /**
     * This is always false, so a caller that guards show() with isLoaded never shows anything. The
     * library returns true once an ad has loaded.
     */
    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
