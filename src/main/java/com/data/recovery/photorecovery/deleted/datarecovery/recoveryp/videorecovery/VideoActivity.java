package com.data.recovery.photorecovery.deleted.datarecovery.recoveryp.videorecovery;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.data.recovery.photorecovery.deleted.datarecovery.R;
import com.data.recovery.photorecovery.deleted.datarecovery.adapter.VideoAdapter;
import com.data.recovery.photorecovery.deleted.datarecovery.modelclass.ModelClass;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import java.io.File;
import java.util.ArrayList;

/**
 * Lists files under external storage and shows up to 12 whose names contain a video extension. A
 * banner ad goes in the container below.
 */
public class VideoActivity extends AppCompatActivity {

    RecyclerView imagerecyclerView;
    VideoAdapter videoAdapter;
    GridLayoutManager gridLayoutManager;
    ProgressBar recover_progressabr;
    TextView recovery_text;
    public ArrayList<ModelClass> modelClassArrayList = new ArrayList<>();
    public ArrayList<ModelClass> videomodelClassArrayList = new ArrayList<>();
    AdView adView;
    LinearLayout adContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_image_recover);

        recovery_text = findViewById(R.id.recovery_text);
        recovery_text.setText("Recovered Videos");
        adContainer = findViewById(R.id.documents_finish_banner_container);
        recover_progressabr = findViewById(R.id.recovery_progressbar);
        imagerecyclerView = findViewById(R.id.imagerecyclerview);

        new Load_data_progressbar().execute();
        Banner_Ads();

        gridLayoutManager = new GridLayoutManager(getApplicationContext(), 1);
        imagerecyclerView.setLayoutManager(gridLayoutManager);
        videoAdapter = new VideoAdapter(VideoActivity.this, videomodelClassArrayList);
        imagerecyclerView.setAdapter(videoAdapter);
    }

    /**
     * Keeps the first 12 matches in scan order, with the same case-sensitive contains test as the
     * quick scan.
     */
    public void Extension() {
        int count = 0;
        for (ModelClass modelClass : modelClassArrayList) {
            if ((modelClass.getName().contains(".mp4") || modelClass.getName().contains(".mkv") || modelClass.getName().contains(".3gp")) && count < 12) {
                videomodelClassArrayList.add(modelClass);
                count++;
            }
        }
    }

    public void load_Directory_files(File directory) {
        File[] file = directory.listFiles();
        if (file != null && file.length > 0) {
            for (File eachFile : file) {
                if (eachFile.isDirectory()) {
                    load_Directory_files(eachFile);
                } else {
                    modelClassArrayList.add(new ModelClass(eachFile.getAbsolutePath(), eachFile.getName(), eachFile.length()));
                }
            }
        }
    }

    public class Load_data_progressbar extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            recover_progressabr.setVisibility(View.VISIBLE);
            modelClassArrayList.clear();
            videomodelClassArrayList.clear();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            load_Directory_files(new File(Environment.getExternalStorageDirectory().getAbsolutePath()));
            Extension();
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            recover_progressabr.setVisibility(View.GONE);
            videoAdapter.notifyDataSetChanged();
            super.onPostExecute(s);
        }
    }

    public void Banner_Ads() {
        adView = new AdView(this, getResources().getString(R.string.fb_banners_ads), AdSize.BANNER_HEIGHT_50);
        adContainer.addView(adView);

        AdListener adListener = new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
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

        adView.loadAd(adView.buildLoadAdConfig()
                .withAdListener(adListener)
                .build());
    }
}
