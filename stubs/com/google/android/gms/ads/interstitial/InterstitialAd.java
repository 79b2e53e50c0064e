// Stand-in for Google Mobile Ads' InterstitialAd, which no registry here serves: no ad ever loads.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

public class InterstitialAd {
    public static void load(Context pContext, String pAdUnitId, AdRequest pAdRequest, InterstitialAdLoadCallback pCallback) {
        pCallback.onAdFailedToLoad(new LoadAdError());
    }

    public void show(Activity pActivity) {
    }
}
