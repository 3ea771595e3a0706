/*
 * Walks all of shared external storage, keeps the files whose names look like images, and lists
 * them in a one-column RecyclerView, with a banner ad in the layout's ad container. onCreate
 * starts Load_data_progressbar. It clears both lists on the main thread, then off that thread
 * fills modelClassArrayList through load_Directory_files and filters it into
 * imagemodelClassArrayList through Extension. onPostExecute then hides the progress bar and
 * refreshes the adapter that was given imagemodelClassArrayList.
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
import com.data.recovery.photorecovery.deleted.datarecovery.adapter.ImageAdapter;
import com.data.recovery.photorecovery.deleted.datarecovery.modelclass.ModelClass;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import java.io.File;
import java.util.ArrayList;

public class ImageFinishedActivity extends AppCompatActivity {

    RecyclerView imagerecyclerView;
    TextView recovery_text;
    ProgressBar recover_progressbar;
    /**
     * Every file found by this screen's scan. It is cleared at the start of each scan.
     */
    public ArrayList<ModelClass> modelClassArrayList = new ArrayList<>();
    /**
     * Image entries that Extension picks out of modelClassArrayList; this is the list handed to
     * the adapter below.
     */
    public ArrayList<ModelClass> imagemodelClassArrayList = new ArrayList<>();
    GridLayoutManager gridLayoutManager;
    ImageAdapter imageAdapter;
    LinearLayout adContainer;
    AdView adView;
    private String TAG;


    @SuppressLint("MissingInflatedId")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so this call has to stay ahead
        // of the layout inflation.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_image_recover);

        recovery_text = findViewById(R.id.recovery_text);

        adContainer = findViewById(R.id.documents_finish_banner_container);
        recovery_text.setText("Recover Images");

        recover_progressbar = findViewById(R.id.recovery_progressbar);

        imagerecyclerView = findViewById(R.id.imagerecyclerview);
        // The task starts before the adapter is built. onPostExecute is posted to the main thread,
        // so it cannot run until onCreate has returned and imageAdapter is set.
        new Load_data_progressbar().execute();
       Banner_Ads();

        // A span count of 1 puts one item on each row.
        gridLayoutManager = new GridLayoutManager(getApplicationContext(), 1);
        imagerecyclerView.setLayoutManager(gridLayoutManager);
        imageAdapter = new ImageAdapter(this, imagemodelClassArrayList);
        imagerecyclerView.setAdapter(imageAdapter);


    }

    /**
     * Appends matches in walk order without clearing first, so a caller must empty
     * imagemodelClassArrayList beforehand, as onPreExecute does.
     */
    public void Extension() {

        for (ModelClass modelClass : modelClassArrayList) {

            // This is a case-sensitive substring test, not an ending check: "a.png.bak" passes
            // while "IMG.JPG" does not, and "jpeg" carries no dot.
            if (modelClass.getName().contains(".png") || modelClass.getName().contains(".jpg") || modelClass.getName().contains("jpeg")) {

                imagemodelClassArrayList.add(modelClass);

            }

        }

    }

    public class Load_data_progressbar extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            recover_progressbar.setVisibility(View.VISIBLE);
            // Clearing here, before the background walk begins, keeps a rerun from adding a second
            // copy of every file.
            modelClassArrayList.clear();
            imagemodelClassArrayList.clear();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... voids) {
            String root = Environment.getExternalStorageDirectory()
                    .getAbsolutePath();

            Log.d(TAG, "onCreate: " + root);
            File f = new File(root);
            load_Directory_files(f);
            // Filtering has to follow the walk, because it reads the finished modelClassArrayList.
            Extension();

            return null;
        }


        @Override
        protected void onPostExecute(String s) {
            recover_progressbar.setVisibility(View.GONE);
            if (imageAdapter != null) {
                imageAdapter.notifyDataSetChanged();
            }
            super.onPostExecute(s);
        }
    }

    /**
     * Depth-first walk that adds one ModelClass (absolute path, name, length in bytes) for each
     * non-directory entry and recurses into each subfolder.
     */
    public void load_Directory_files(File directory) {


        // listFiles returns null for a path it cannot list and an empty array for an empty folder;
        // in both cases nothing is added.
        File[] flist = directory.listFiles();

        // This is the directory's own length, read once; the log line below prints it for every
        // file.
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
     * Builds a 50dp banner from the R.string.fb_banners_ads unit id and adds it to adContainer,
     * then requests an ad whose listener only logs errors and loads.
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
