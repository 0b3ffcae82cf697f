package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the ads SDK's interstitial ad (the ad service isn't rebuilt here). It never serves
 * an ad: loadAd posts, on the main looper, onAdFailedToLoad(ERROR_CODE_NO_FILL) to the listener
 * set by the time that runs; show does nothing.
 */
public final class InterstitialAd {

    private AdListener adListener;
    private String adUnitId;

    /**
     * The context is ignored and adUnitId is stored but never read, so every unit id gets the same
     * no-fill failure.
     */
    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
                }
            }
        });
    }

    public void show() {
    }
}
