/*
 * build always returns an empty request; the real builder also has setters such as addKeyword.
 */
package com.google.android.gms.ads;

/**
 * Stand-in for the ads SDK's ad request (the ad service isn't rebuilt here): it carries nothing.
 */
public final class AdRequest {

    /**
     * The code InterstitialAd reports when no ad is served.
     */
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static final class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
