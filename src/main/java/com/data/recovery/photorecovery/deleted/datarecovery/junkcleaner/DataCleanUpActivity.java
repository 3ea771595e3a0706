/*
 * Result screen after cleaning. It shows the freed size received from the launching intent
 * followed by "Saved", plus a banner ad. Both its button and the back key lead to MainActivity.
 * The text must be read from the intent in onCreate, because nothing else holds it.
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
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.data.recovery.photorecovery.deleted.datarecovery.R;
import com.data.recovery.photorecovery.deleted.datarecovery.activity.MainActivity;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;


public class DataCleanUpActivity extends AppCompatActivity {

    Button btn_go_back;
    TextView textView_mbs_show;
    LinearLayout adContainer;
    private static final String TAG = "RecoveryLog";

    int file1 = 0;
    AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_data_clean_up);

        textView_mbs_show = findViewById(R.id.text_show_view);
        adContainer = findViewById(R.id.data_clean_banner_container);
        btn_go_back = findViewById(R.id.btn_goback);
        // Must run after adContainer is looked up, because the banner is added to that container.
        Banner_Ads();

        // getExtras() returns null when the intent has no extras, so this line needs extras to be
        // present. "values1" is the cleaned size as text, such as "8 KB", so "8 KB Saved" shows.
        String saved = getIntent().getExtras().getString("values1");

        // A missing "values1" key makes getString return null, and string concatenation then shows
        // "null Saved".
        textView_mbs_show.setText(saved + " " + "Saved");
        btn_go_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The intent carries no flags and this screen is not finished, so it remains on
                // the back stack under MainActivity.
                Intent intent = new Intent(DataCleanUpActivity.this, MainActivity.class);
                startActivity(intent);

            }
        });
    }

    //    loading ads
    public void Banner_Ads() {
        // Creates a 50dp-high banner from the resource ad ID and adds it to adContainer before
        // requesting an ad. Only load errors and successes are logged.
        adView = new AdView(this, getResources().getString(R.string.fb_banners_ads), AdSize.BANNER_HEIGHT_50);
        adContainer.addView(adView);
        AdListener adListener = new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                Log.d("banner_add", "onError: " + adError);
                Log.d("banner_add", "onError: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.d("banner_add", "onAdLoaded_banner: " + ad);
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        };
        adView.loadAd(adView.buildLoadAdConfig().withAdListener(adListener).build());
    }

    //    on press back button
    @Override
    public void onBackPressed() {
        // The default back behaviour finishes this screen first, and MainActivity is then started
        // from it, so leaving by back opens MainActivity instead of just showing the screen below.
        super.onBackPressed();
        startActivity(new Intent(this, MainActivity.class));
    }
}
