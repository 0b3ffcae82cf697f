/*
 * Holds empty callbacks only; the real SDK listener also has onAdClicked, which this one lacks.
 */
package com.google.android.gms.ads;

/**
 * Stand-in for the ads SDK's listener (the ad service isn't rebuilt here): the callbacks
 * InterstitialAd calls, each doing nothing unless overridden.
 */
public abstract class AdListener {

    public void onAdOpened() {
    }

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}
