/*
 * Finds files whose names contain ".mp3" anywhere on shared external storage and shows them in a
 * one-column list, with a banner ad in the layout's ad container. Load_data_progressbar, started
 * from onCreate, empties both lists, then in the background fills modelClassArrayList with
 * load_Directory_files and copies the audio matches into audiomodelClassArrayList with Extension.
 * On completion it hides the progress bar and refreshes audiosAdapter, which was built over
 * audiomodelClassArrayList.
 */
package com.data.recovery.photorecovery.deleted.datarecovery.recoveryp.deepscanrecovery;

import android.annotation.SuppressLint;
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
import com.data.recovery.photorecovery.deleted.datarecovery.adapter.MusicsAdapter;
import com.data.recovery.photorecovery.deleted.datarecovery.modelclass.ModelClass;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import java.io.File;
import java.util.ArrayList;

public class MusicsFinishActivity extends AppCompatActivity {

    RecyclerView imagerecyclerView;
    TextView recovery_text;
    ProgressBar recover_progressbar;
    /**
     * Holds all files from this screen's scan. It is emptied when a new scan starts.
     */
    public ArrayList<ModelClass> modelClassArrayList = new ArrayList<>();
    /**
     * Audio subset of modelClassArrayList, filled by Extension and shown by audiosAdapter.
     */
    public ArrayList<ModelClass> audiomodelClassArrayList = new ArrayList<>();
    GridLayoutManager gridLayoutManager;
    MusicsAdapter audiosAdapter;
    String TAG;

    LinearLayout adContainer;
    AdView adView;

    @SuppressLint("MissingInflatedId")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, since window features cannot be requested once content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_image_recover);

        recovery_text = findViewById(R.id.recovery_text);
        adContainer = findViewById(R.id.documents_finish_banner_container);

        recovery_text.setText("Recover Musics");

        recover_progressbar = findViewById(R.id.recovery_progressbar);

        imagerecyclerView = findViewById(R.id.imagerecyclerview);
        // Runs before audiosAdapter is assigned; onPostExecute is posted to the main thread and so
        // only runs after onCreate returns.
        new Load_data_progressbar().execute();
       Banner_Ads();
        // One span gives a single column.
        gridLayoutManager = new GridLayoutManager(getApplicationContext(), 1);
        imagerecyclerView.setLayoutManager(gridLayoutManager);
        audiosAdapter = new MusicsAdapter(this, audiomodelClassArrayList);
        imagerecyclerView.setAdapter(audiosAdapter);


    }

    /**
     * Adds to audiomodelClassArrayList without clearing it, so it relies on onPreExecute having
     * emptied the list.
     */
    public void Extension() {
        for (ModelClass modelClass : modelClassArrayList) {
            // A case-sensitive substring match: "song.mp3.tmp" is kept, "SONG.MP3" is not.
            if (modelClass.getName().contains(".mp3")) {
                audiomodelClassArrayList.add(modelClass);
            }
        }

    }

    public class Load_data_progressbar extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            recover_progressbar.setVisibility(View.VISIBLE);
            // Runs on the main thread before doInBackground, so each scan begins from empty lists
            // instead of appending to the last one.
            modelClassArrayList.clear();
            audiomodelClassArrayList.clear();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... voids) {
            String root = Environment.getExternalStorageDirectory()
                    .getAbsolutePath();
            Log.d(TAG, "onCreate: " + root);
            File f = new File(root);


            load_Directory_files(f);
            // Has to come after the walk, since it filters the complete modelClassArrayList.
            Extension();
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            recover_progressbar.setVisibility(View.GONE);
            if (audiosAdapter != null) {
                audiosAdapter.notifyDataSetChanged();
            }
            super.onPostExecute(s);
        }
    }

    /**
     * Recursive depth-first scan: a subfolder is descended into, and any other entry becomes a
     * ModelClass holding its path, name and byte length.
     */
    public void load_Directory_files(File directory) {


        // A null result (path not listable) and an empty array (empty folder) are both skipped by
        // the check below.
        File[] flist = directory.listFiles();

        // Read once per directory; every file's log line below prints this directory length.
        long f = directory.length();

        if (flist != null && flist.length > 0) {

            for (File file : flist) {
                if (file.isDirectory()) {
                    // it is a folder...
                    load_Directory_files(file);
                } else {
                    // it is a file...
                    modelClassArrayList.add(new ModelClass(file.getAbsolutePath(), file.getName(), file.length()));
                    Log.d("tester", "load_Directory_files: " + f);
                }
            }
        }


    }
    /**
     * Places a 50dp banner for the R.string.fb_banners_ads unit into adContainer and loads it with
     * a listener that only writes errors and loads to the log.
     */
    public void Banner_Ads() {
        adView =
                new AdView(this, getResources().getString(R.string.fb_banners_ads), AdSize.BANNER_HEIGHT_50);

        // Add the ad view to your activity layout
        adContainer.addView(adView);

        // Create an ad listener to get notified when the ad is loaded
        AdListener adListener =
                new AdListener() {

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        // Ad error callback

                        Log.d("banner_add", "onError: " + adError);
                        Log.d("banner_add", "onError: " + adError.getErrorMessage());
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        Log.d("banner_add", "onAdLoaded_banner: " + ad);
                        // Ad loaded callback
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

        // Request an ad
        adView.loadAd(adView.buildLoadAdConfig().withAdListener(adListener).build());

    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }
}
