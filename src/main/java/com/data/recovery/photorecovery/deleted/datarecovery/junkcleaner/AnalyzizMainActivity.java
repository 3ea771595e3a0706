/*
 * Entry screen of the junk cleaner: a full-screen layout with one button that opens
 * AnalyzeActivity and a banner ad at its container. The button is wired before the banner is
 * requested, and neither step waits for the other. Ad callbacks only write to the log.
 */
package com.data.recovery.photorecovery.deleted.datarecovery.junkcleaner;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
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

public class AnalyzizMainActivity extends AppCompatActivity {
    Button btn_analyze;
    AdView adView;
    LinearLayout adContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature must be requested before setContentView adds content, or the window
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.analyziz_activity);

        btn_analyze=findViewById(R.id.btn_analyziz);
        adContainer=findViewById(R.id.analyze_main_banner_container);


        // Each click starts a fresh AnalyzeActivity, which begins a new storage scan in its own
        // onCreate.
        btn_analyze.setOnClickListener(view -> startActivity(new Intent(getApplicationContext(), AnalyzeActivity.class)));
        // Runs after adContainer is found above, because the method adds the banner view to it.
        Banner_Ads();

    }
    //    load banner ad
    public void Banner_Ads() {
        // A 50dp-high banner using the ad ID from string resources. The view is attached to the
        // container before loading starts, so it takes its place even if the load fails.
        adView = new AdView(this,getResources().getString(R.string.fb_banners_ads), AdSize.BANNER_HEIGHT_50);
        adContainer.addView(adView);
        AdListener adListener= new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                Log.d("banner_add", "onError: "+adError );
                // The error is logged twice, once as the object and once by its message.
                Log.d("banner_add", "onError: "+adError.getErrorMessage() );
            }
            @Override
            public void onAdLoaded(Ad ad) {
                Log.d("banner_add", "onAdLoaded_banner: "+ad );
            }

            // Clicks and impressions have empty handlers, so nothing in the app reacts to them.
            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        };

        adView.loadAd(adView.buildLoadAdConfig().withAdListener(adListener).build());
    }
}
