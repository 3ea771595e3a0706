/*
 * Lists files on shared external storage whose names contain ".mp4", ".mkv" or "3gp", in a
 * one-column RecyclerView, with a banner ad in the layout's ad container. onCreate launches
 * Load_data_progressbar: on the main thread it clears both lists, and in the background
 * load_Directory_files gathers every file into modelClassArrayList before Extension copies the
 * video matches into videomodelClassArrayList. onPostExecute hides the progress bar and refreshes
 * videoAdapter, which was handed videomodelClassArrayList.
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
import com.data.recovery.photorecovery.deleted.datarecovery.adapter.VideoAdapter;
import com.data.recovery.photorecovery.deleted.datarecovery.modelclass.ModelClass;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import java.io.File;
import java.util.ArrayList;

public class VideoFinishActivity extends AppCompatActivity {

    RecyclerView imagerecyclerView;
    TextView recovery_text;
    ProgressBar recover_progressbar;
    /**
     * Collects every file this screen's walk finds. It is reset at each scan start.
     */
    public ArrayList<ModelClass> modelClassArrayList = new ArrayList<>();
    GridLayoutManager gridLayoutManager;
    VideoAdapter videoAdapter;
    /**
     * Video entries picked by Extension; this is the list passed to videoAdapter.
     */
    public ArrayList<ModelClass> videomodelClassArrayList = new ArrayList<>();
    LinearLayout adContainer;
    AdView adView;

    private String TAG;
    @SuppressLint("MissingInflatedId")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requested ahead of setContentView, because window features cannot be requested once the
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_image_recover);

        recovery_text = findViewById(R.id.recovery_text);
        adContainer = findViewById(R.id.documents_finish_banner_container);
        recovery_text.setText("Recover Videos");

        recover_progressbar = findViewById(R.id.recovery_progressbar);

        imagerecyclerView = findViewById(R.id.imagerecyclerview);
        // Started before videoAdapter exists; that works because onPostExecute is posted to the
        // main thread and runs only after onCreate returns.
        new Load_data_progressbar().execute();

        Banner_Ads();
        // Span count 1 means one item per row.
        gridLayoutManager = new GridLayoutManager(getApplicationContext(), 1);
        imagerecyclerView.setLayoutManager(gridLayoutManager);
        videoAdapter = new VideoAdapter(this, videomodelClassArrayList);
        imagerecyclerView.setAdapter(videoAdapter);


    }


    /**
     * Appends in walk order and never clears, so the list must already be empty, which
     * onPreExecute ensures.
     */
    public void Extension() {
        for (ModelClass modelClass : modelClassArrayList) {
            // These are case-sensitive substring tests: "clip.mp4.part" matches, "CLIP.MP4" does
            // not, and "3gp" has no dot, so any name holding those letters matches.
            if (modelClass.getName().contains(".mp4") || modelClass.getName().contains(".mkv") || modelClass.getName().contains("3gp")) {
        videomodelClassArrayList.add(modelClass);
            }
        }

    }
    public class Load_data_progressbar extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            recover_progressbar.setVisibility(View.VISIBLE);
            // Emptied on the main thread before the walk, so repeating the scan does not duplicate
            // entries.
            modelClassArrayList.clear();
            videomodelClassArrayList.clear();
            super.onPreExecute();
        }
        @Override
        protected String doInBackground(String... voids) {
            String root = Environment.getExternalStorageDirectory()
                    .getAbsolutePath();
            Log.d(TAG, "onCreate: " + root);
            File f = new File(root);


            load_Directory_files(f);
            // Must follow load_Directory_files, since it reads the full modelClassArrayList.
            Extension();

            return null;
        }
        @Override
        protected void onPostExecute(String s) {
            recover_progressbar.setVisibility(View.GONE);
            if (videoAdapter != null) {
                videoAdapter.notifyDataSetChanged();
            }
            super.onPostExecute(s);
        }
    }

    /**
     * Depth-first walk below directory: each subfolder recurses, and every other entry is stored
     * as a ModelClass with its path, name and byte length.
     */
    public void load_Directory_files(File directory) {


        // Null (not listable) and empty results add nothing, because of the check below.
        File[] flist = directory.listFiles();

        // Taken once from the directory itself; the per-file log line prints this value, not the
        // file's size.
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
     * Adds a 50dp banner using the R.string.fb_banners_ads unit to adContainer and requests an ad;
     * the listener only logs errors and successful loads.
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
