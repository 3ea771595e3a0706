/*
 * Scans external storage on a background task and shows, in a one-column list, up to 30 files
 * whose names look like PNG or JPEG images, with a banner ad alongside. onCreate starts
 * Load_data_progressbar, which clears both lists, collects every file under the storage root into
 * modelClassArrayList, then has Extension copy the matches into imagemodelClassArrayList. The
 * adapter holds that same list object and is refreshed once in onPostExecute. Unlike the other
 * recovery screens, no text is set on recovery_text, so it keeps whatever the layout gives it.
 */
package com.data.recovery.photorecovery.deleted.datarecovery.recoveryp.imagerecovery;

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
import com.data.recovery.photorecovery.deleted.datarecovery.adapter.ImageAdapter;
import com.data.recovery.photorecovery.deleted.datarecovery.modelclass.ModelClass;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import java.io.File;
import java.util.ArrayList;

public class ImageActivity extends AppCompatActivity {

    ImageAdapter imageAdapter;
    RecyclerView imagerecyclerView;
    GridLayoutManager gridLayoutManager;
    ProgressBar recover_progressbar;
    TextView recovery_text;
    /**
     * Each screen has its own lists, so a scan left running by an earlier instance fills only
     * that instance's lists. The scan task clears both on start and then refills them from a
     * background thread.
     */
    public ArrayList<ModelClass> modelClassArrayList = new ArrayList<>();
    public ArrayList<ModelClass> imagemodelClassArrayList = new ArrayList<>();
    String TAG;
    com.facebook.ads.AdView adView;
    LinearLayout adContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come before setContentView, or requesting the window feature fails.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_image_recover);

        recovery_text = findViewById(R.id.recovery_text);
        recover_progressbar = findViewById(R.id.recovery_progressbar);

        adContainer = findViewById(R.id.documents_finish_banner_container);
        imagerecyclerView = findViewById(R.id.imagerecyclerview);

        // execute() runs onPreExecute synchronously here, so both lists are cleared before the
        // adapter below receives imagemodelClassArrayList.
        new Load_data_progressbar().execute();

        Banner_Ads();
        gridLayoutManager = new GridLayoutManager(this, 1);
        imagerecyclerView.setLayoutManager(gridLayoutManager);
        imageAdapter = new ImageAdapter(ImageActivity.this, imagemodelClassArrayList);
        imagerecyclerView.setAdapter(imageAdapter);

    }

    /**
     * Adds the first 30 matches in scan order, then skips the rest. Matching is a case-sensitive
     * substring test, and "jpeg" has no leading dot, so "jpegs_list.txt" matches while "IMG.JPG"
     * does not.
     */
    public void Extension() {
        int count = 0;

        for (ModelClass modelClass : modelClassArrayList) {

            if ((modelClass.getName().contains(".png")) || (modelClass.getName().contains(".jpg")) || (modelClass.getName().contains("jpeg"))) {

                if (count < 30) {

                    imagemodelClassArrayList.add(modelClass);
                    count++;
                }
            }

        }
    }


    /**
     * Recurses into each subdirectory and records every other entry's path, name and length in
     * modelClassArrayList. A null from listFiles, for an unreadable or non-directory path, and an
     * empty folder both add nothing. Recursion depth follows folder nesting depth.
     */
    public void load_Directory_files(File directory) {
        File[] file = directory.listFiles();
        long realSize = directory.length();

        if (file != null && file.length > 0) {
            for (File eachFile : file) {
                if (eachFile.isDirectory()) {

                    load_Directory_files(eachFile);
                } else {
                    modelClassArrayList.add(new ModelClass(eachFile.getAbsolutePath(), eachFile.getName(), eachFile.length()));
                    // realSize is the length of the enclosing directory, not of the file just
                    // added.
                    Log.d("dev_user", "load_Directory_files: " + realSize);
                }


            }
        }
    }

    /**
     * doInBackground runs on a worker thread, between onPreExecute and onPostExecute on the main
     * thread.
     */
    public class Load_data_progressbar extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            recover_progressbar.setVisibility(View.VISIBLE);
            modelClassArrayList.clear();
            imagemodelClassArrayList.clear();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {

            String parentdirectory = Environment.getExternalStorageDirectory().getAbsolutePath();
            Log.d(TAG, "onCreate: " + parentdirectory);

            File directory = new File(parentdirectory);
            load_Directory_files(directory);


            // Runs only after the whole tree is collected, since it filters the complete list.
            Extension();

            return null;
        }

        @Override
        protected void onPostExecute(String s) {


            recover_progressbar.setVisibility(View.GONE);
            // The adapter already holds imagemodelClassArrayList, so notifying it shows the filled
            // list.
            imageAdapter.notifyDataSetChanged();

            super.onPostExecute(s);
        }
    }


    /**
     * Puts a 50dp banner into adContainer, which must already be found, and loads it with a
     * listener that only logs.
     */
    public void Banner_Ads() {
        adView = new com.facebook.ads.AdView(this, getResources().getString(R.string.fb_banners_ads), AdSize.BANNER_HEIGHT_50);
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

        adView.loadAd(adView.buildLoadAdConfig()
                .withAdListener(adListener)
                .build());

    }
}
