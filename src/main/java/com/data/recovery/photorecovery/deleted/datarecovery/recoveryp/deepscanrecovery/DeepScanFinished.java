/*
 * Shows the screen that follows a deep scan: four tiles, each of which starts its own results
 * screen for images, videos, documents or music. onCreate makes the window full-screen with no
 * title, binds the views, calls AdsManagerClass.showFbInterstitial, loads a banner into
 * adContainer and wires one click listener per tile. The tiles carry fixed labels and no scan
 * counts, since nothing read from the incoming intent is used except in a log line. Pressing back
 * finishes this screen and starts RecoveryMainActivity.
 */
package com.data.recovery.photorecovery.deleted.datarecovery.recoveryp.deepscanrecovery;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.data.recovery.photorecovery.deleted.datarecovery.R;
import com.data.recovery.photorecovery.deleted.datarecovery.adsclass.AdsManagerClass;
import com.data.recovery.photorecovery.deleted.datarecovery.recoveryp.RecoveryMainActivity;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

public class DeepScanFinished extends AppCompatActivity {
    ConstraintLayout constraintLayout_images,constraintLayout_videos,constraintLayout_musics,constraintLayout_docs;
    private String TAG ;
    TextView image_text,video_text,docs_text,musics_text;
    AdView adView;
    LinearLayout adContainer;
    DeepScanRecovery deepScanRecovery;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
         // Must come before setContentView below, because Android rejects window feature requests
         // once content has been set.
         requestWindowFeature(Window.FEATURE_NO_TITLE);
         getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                 WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_deep_scan_finished);
        constraintLayout_images = findViewById(R.id.deep_scan_images2);
        constraintLayout_videos = findViewById(R.id.deep_scan_videos2);
        constraintLayout_musics = findViewById(R.id.deep_scan_musics2);
        // Bound before Banner_Ads runs, because that method adds the banner view to this container
        // and would fail on a null reference.
        adContainer = findViewById(R.id.deep_scanned_finished_banner_container);
        constraintLayout_docs = findViewById(R.id.deep_scan_docs2);
        video_text = findViewById(R.id.deep_scan_videos1_text);
        image_text = findViewById(R.id.deep_scan_images1_text);
        AdsManagerClass.showFbInterstitial();
        docs_text = findViewById(R.id.deep_scan_docs1_text);
        musics_text = findViewById(R.id.deep_scan_music1_text);
        // The intent is only logged; none of its extras affect what this screen shows.
        Intent intent = getIntent();
        Banner_Ads();
        Log.d(TAG, "onCreate123: "+intent);
        // These labels are fixed text, so the screen reads the same whatever the scan counted.
        image_text.setText("Scanned Images Found");
        video_text.setText("Scanned Video Found");
        docs_text.setText("Scanned Documents Found");
        musics_text.setText("Scanned Musics Found");
        // Each tile only starts its results screen and leaves this one on the back stack, so back
        // from a results screen returns here.
        constraintLayout_images.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DeepScanFinished.this,ImageFinishedActivity.class);
                startActivity(intent);
            }
        });
        constraintLayout_videos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), VideoFinishActivity.class);
                startActivity(intent);
            }
        });
        constraintLayout_docs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), DocumentFinishActivity.class);
                startActivity(intent);
            }
        });
        constraintLayout_musics.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), MusicsFinishActivity.class);
                startActivity(intent);
            }
        });
    }
    /**
     * Adds the AdView to adContainer before loading, so the banner fills its slot once an ad
     * arrives; the placement id comes from the fb_banners_ads string resource.
     */
    public void Banner_Ads(){
        adView = new AdView(this,getResources().getString(R.string.fb_banners_ads), AdSize.BANNER_HEIGHT_50);
        adContainer.addView(adView);
        AdListener adListener = new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                Log.d("banner_add", "onError: "+adError);
                Log.d("banner_add", "onError: "+adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Ad loaded callback
                Log.d("banner_add_scanned", "onAdLoaded_banner: "+ad);
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        };
        // The load is asynchronous; the listener above only logs the error or the loaded ad when
        // the callbacks arrive later.
        adView.loadAd(adView.buildLoadAdConfig().withAdListener(adListener).build());
    }

    @Override
    public void onBackPressed() {
        // super finishes this screen, then RecoveryMainActivity is started on top, so back lands
        // on the main screen instead of the scan screen still below.
        super.onBackPressed();
        startActivity(new Intent(getApplicationContext(), RecoveryMainActivity.class));
    }
}
