/*
 * Stand-in for the interstitial ad service, which is not rebuilt here: it loads nothing and
 * shows no ad, so that the screens that call it can run.
 */
package com.ads;

import android.app.Activity;
import android.content.Context;

public class InterstitialAdHelper {

    public InterstitialAdHelper(Context context, Activity activity, String placementId) {
    }

    public void loadAd() {
    }

    public void showAd() {
    }
}
