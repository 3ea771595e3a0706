/*
 * Creates one interstitial from the placement id in the string resources and starts loading it.
 * Its listener only logs errors and load completion under the tag interstitial_add. The ad is kept
 * in a static field, so any screen can show it later.
 */
package com.data.recovery.photorecovery.deleted.datarecovery.adsclass;

import android.content.Context;
import android.util.Log;

import com.data.recovery.photorecovery.deleted.datarecovery.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.InterstitialAd;

/**
 * Holds the interstitial ad that MainActivity loads, so that any screen can show it once loaded.
 */
public class AdsManagerClass {
    public static InterstitialAd interstitialAd;

    public static void loadFbInterstitial(Context context) {
        // Each call replaces the previous ad object, so only the newest one can be shown.
        interstitialAd = new InterstitialAd(context, context.getResources().getString(R.string.fb_interstitial_ads));
        AdListener adListener = new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                Log.d("interstitial_add", "onError: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.d("interstitial_add", "onAdLoaded: " + ad);
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        };
        interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(adListener).build());
    }

    public static void showFbInterstitial() {
        // Does nothing when loading was never started, is still running or failed, as with a
        // no-fill error logged by onError.
        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            interstitialAd.show();
        }
    }
}
