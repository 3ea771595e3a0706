/*
 * Shows a full-screen screen with one button that opens AnalyzeActivity and a Facebook Audience
 * Network banner below it. onCreate sets the window flags, inflates the layout, finds the banner
 * container and wires the button, and only then calls Banner_Ads, which needs that container to be
 * found already.
 */
package com.data.recovery.photorecovery.deleted.datarecovery.junkcleaner;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.data.recovery.photorecovery.deleted.datarecovery.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

public class JunkCleaner extends AppCompatActivity {
    Button btn_junk_cleaner;
    LinearLayout adContainer;
    AdView adView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requesting no title has to happen before setContentView, because Android rejects window
        // features requested after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_junk_cleaner);

        // This must be assigned before Banner_Ads runs, since that method adds the banner view to
        // this container.
        adContainer = findViewById(R.id.junk_cleaner_banner_container);

         btn_junk_cleaner= findViewById(R.id.btn_analyze);

        btn_junk_cleaner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent mainintent=new Intent(getApplicationContext(), AnalyzeActivity.class);
                startActivity(mainintent);
            }
        });
        Banner_Ads();
    }

    /**
     * Builds a 50dp-high banner whose placement id comes from the fb_banners_ads string resource
     * and attaches it to adContainer. It then requests an ad with a listener that only logs load
     * results and ignores clicks and impressions.
     */
    public void Banner_Ads() {

        // Instantiate an AdView view
        adView = new AdView(this, getResources()
                .getString(R.string.fb_banners_ads), AdSize.BANNER_HEIGHT_50);

        // Add the ad view to your activity layout
        adContainer.addView(adView);

        // Request an ad
        AdListener listener = new AdListener() {
            @Override
            public void onError(Ad ad, AdError e) {
                Log.d("banner_add", "onError: " + e);
                Log.d("banner_add", "onError: " + e.getErrorMessage() );
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.d("banner_add", "onAdLoaded_banner: " + ad );
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        };
        // The request is asynchronous, so success or failure arrives later through the listener
        // callbacks.
        adView.loadAd(
                adView.buildLoadAdConfig()
                        .withAdListener(listener)
                        .build());
    }
}
