/*
 * Scans external storage for empty directories, lists them with their total size, and on request
 * deletes them and opens a result screen. onCreate shows an interstitial and a banner, starts the
 * scan task, and wires the clean button to the delete task. Both tasks share modelClassArrayList:
 * the scan fills it on a worker thread and the adapter reads it, while the delete step empties it.
 * Each task hides the result views while it runs. Afterwards it shows either the empty-state text
 * or the list, size and buttons, depending on whether entries remain.
 */
package com.data.recovery.photorecovery.deleted.datarecovery.junkcleaner;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.data.recovery.photorecovery.deleted.datarecovery.R;
import com.data.recovery.photorecovery.deleted.datarecovery.adapter.JunkfileAdapter;
import com.data.recovery.photorecovery.deleted.datarecovery.adsclass.AdsManagerClass;
import com.data.recovery.photorecovery.deleted.datarecovery.modelclass.ModelClass;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class AnalyzeActivity extends AppCompatActivity {

    RecyclerView recyclerView;
    GridLayoutManager gridLayoutManager;
    JunkfileAdapter junkfileAdapter;
    /**
     * Total in bytes of the listed entries' sizes. It is set when a scan finishes and read again
     * after deletion to report the freed amount.
     */
    double junk_size = 0.00;
    private static final String TAG = "RecoveryLog";
    /**
     * The adapter is built over this same list object, so notifyDataSetChanged shows whatever the
     * tasks left in it.
     */
    ArrayList<ModelClass> modelClassArrayList = new ArrayList<>();
    TextView junktext,no_junk_text;
    LinearLayout linearLayout, adContainer;
    ImageView progressbar_image, junkimage;
    Button btn_clean, btn_analyze;
    int size;
    AdView adView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestWindowFeature has to come before setContentView, or the window throws because
        // content has already been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_analyze);
        AdsManagerClass.showFbInterstitial();

        adContainer = findViewById(R.id.analyze_banner_container);
        no_junk_text=findViewById(R.id.no_junk_text);

        progressbar_image = findViewById(R.id.progressbar_image1);
        recyclerView = findViewById(R.id.junk_file_recyclerView);
        linearLayout = findViewById(R.id.empty_arraylist);
        junktext = findViewById(R.id.junk_text);

        // Needs adContainer, which is looked up above, to be set before it runs.
        Banner_Ads();

        junkimage = findViewById(R.id.junk_images);
        btn_clean = findViewById(R.id.btn_clean);
        btn_analyze = findViewById(R.id.btn_analyziz);

        // onPostExecute is posted to the main thread, so it runs after onCreate returns, when the
        // adapter below is already in place.
        new Load_data_progressbar().execute();
        gridLayoutManager = new GridLayoutManager(getApplicationContext(), 1);
        recyclerView.setLayoutManager(gridLayoutManager);

        // The GIF skips both disk and memory caching, so it is decoded afresh each time the screen
        // opens.
        Glide.with(this).asGif().diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true).load(R.drawable.progress_gif).into(progressbar_image);

        junkfileAdapter = new JunkfileAdapter(AnalyzeActivity.this, modelClassArrayList);
        recyclerView.setAdapter(junkfileAdapter);


        btn_clean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new Load_deleted_data_progressbar().execute();
            }
        });
    }

    //    load banner ad
    public void Banner_Ads() {
        String Ad_id = getResources().getString(R.string.fb_banners_ads);

        adView = new AdView(this, Ad_id, AdSize.BANNER_HEIGHT_50);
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

    /**
     * Formats a byte count in base-1024 units with at most one decimal; for example 1536 gives
     * "1.5 KB" and 5242880 gives "5 MB". Zero and negative values fall into the Bytes branch, and
     * the final else is reached only for NaN.
     */
    public String getSizeInMbs(double size) {

        String hrSize = null;

        if (size < 1024) {
            DecimalFormat dec = new DecimalFormat("##.#");
            hrSize = dec.format(size).concat(" Bytes");


        } else if (size >= 1024 && size < (1024 * 1024)) {
            DecimalFormat dec = new DecimalFormat("##.#");
            hrSize = dec.format(size / 1024).concat(" KB");

        } else if (size >= (1024 * 1024) && size < (1024 * 1024 * 1024)) {
            DecimalFormat dec = new DecimalFormat("##.#");
            hrSize = dec.format(size / (1024 * 1024)).concat(" MB");

        } else if (size >= (1024 * 1024 * 1024)) {
            DecimalFormat dec = new DecimalFormat("##.#");
            hrSize = dec.format(size / (1024 * 1024 * 1024)).concat(" GB");

        } else {
            hrSize = String.valueOf(size);
        }

        return hrSize;

    }

    // collects empty directories below the given directory as junk entries
    public void load_Directory_files(File directory) {

        // A null listing from an unreadable directory is treated like an empty one and skipped.
        File[] files = directory.listFiles();

        if (files != null && files.length > 0) {
            for (final File file : files) {
                Log.d(TAG, "load_Directory_files: " + file.getName());

                // && binds tighter than ||, so this reads "directory with a null listing" or
                // "directory with zero entries", and the second half lists the directory again.
                if (file.isDirectory() && file.listFiles() == null||file.isDirectory() && file.listFiles().length == 0) {
                    Log.d(TAG, "load_Directory_files1: " + file.getName());
                    // The recorded size is File.length of a directory, whose value depends on the
                    // filesystem.
                    modelClassArrayList.add(new ModelClass(file.getAbsolutePath(), file.getName(), file.length()));

                } else if (file.isDirectory()) {
                    // Non-empty directories are descended into, and plain files are never added as
                    // entries.
                    load_Directory_files(file);
                }
            }
        }
    }


    public class Load_data_progressbar extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            progressbar_image.setVisibility(View.VISIBLE);
            // Clearing on the main thread before the worker fills the list keeps a rescan from
            // doubling the entries.
            modelClassArrayList.clear();

            btn_clean.setVisibility(View.GONE);
            btn_analyze.setVisibility(View.GONE);
            junkimage.setVisibility(View.GONE);
            no_junk_text.setVisibility(View.GONE);
            junktext.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {

            String path = Environment.getExternalStorageDirectory().getAbsolutePath();
            Log.d(TAG, "onCreate: " + path);
            // Fills modelClassArrayList from the external storage root. The returned string is not
            // used, so null is returned.
            load_Directory_files(new File(path));
            Log.d(TAG, "onCreate123123: " + modelClassArrayList.size());
            return null;

        }

        @Override
        protected void onPostExecute(String s) {

            super.onPostExecute(s);

            // Zero entries means only the no-junk text stays visible.
            if(modelClassArrayList.size()==0)
            {
                no_junk_text.setVisibility(View.VISIBLE);
                progressbar_image.setVisibility(View.GONE);
                btn_clean.setVisibility(View.GONE);
                btn_analyze.setVisibility(View.GONE);
                junkimage.setVisibility(View.GONE);
                junktext.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);

            }
            else {
                no_junk_text.setVisibility(View.GONE);
                progressbar_image.setVisibility(View.GONE);
                btn_clean.setVisibility(View.VISIBLE);
                btn_analyze.setVisibility(View.VISIBLE);
                junkimage.setVisibility(View.VISIBLE);
                junktext.setVisibility(View.VISIBLE);


                recyclerView.setVisibility(View.VISIBLE);

            }
            // The junk size is the total size of the entries found.
            junk_size = 0;
            for (ModelClass c : modelClassArrayList) {
                junk_size += c.getSize();
            }
            // For example, three entries of 4096 bytes add up to 12288, which the button shows as
            // "12 KB".
            btn_analyze.setText(getSizeInMbs(junk_size));
        }
    }

    /**
     * Deletes the listed entries on a worker thread, then refreshes the visibility of the views
     * and the adapter, and opens DataCleanUpActivity.
     */
    public class Load_deleted_data_progressbar extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            progressbar_image.setVisibility(View.VISIBLE);

            btn_clean.setVisibility(View.GONE);
            btn_analyze.setVisibility(View.GONE);
            junkimage.setVisibility(View.GONE);
            no_junk_text.setVisibility(View.GONE);
            junktext.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {

            delete_files();
            return null;
        }

        @Override
        protected void onPostExecute(String s) {

            super.onPostExecute(s);

            Toast.makeText(getApplicationContext(), "Data Deleted Successfully", Toast.LENGTH_SHORT).show();

            // delete_files ends by clearing the list, so unless it threw, this check finds the
            // list empty and shows the no-junk text.
            if(modelClassArrayList.size()==0)
            {
                no_junk_text.setVisibility(View.VISIBLE);
                progressbar_image.setVisibility(View.GONE);
                btn_clean.setVisibility(View.GONE);
                btn_analyze.setVisibility(View.GONE);
                junkimage.setVisibility(View.GONE);
                junktext.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);

            }
            else {
                no_junk_text.setVisibility(View.GONE);
                progressbar_image.setVisibility(View.GONE);
                btn_clean.setVisibility(View.VISIBLE);
                btn_analyze.setVisibility(View.VISIBLE);
                junkimage.setVisibility(View.VISIBLE);
                junktext.setVisibility(View.VISIBLE);


                recyclerView.setVisibility(View.VISIBLE);

            }


            junkfileAdapter.notifyDataSetChanged();
            // junk_size still holds the scan total here, because deleting does not recompute it.
            Intent intent = new Intent(AnalyzeActivity.this, DataCleanUpActivity.class);
            // Passed on as text, such as "8 KB", under the key "values1".
            intent.putExtra("values1", getSizeInMbs(junk_size));
            startActivity(intent);
        }
    }

    /**
     * Iterates over a copy, so clearing the shared list inside the loop cannot cause a
     * ConcurrentModificationException. Each path gets one delete and, if it still exists, a second
     * attempt. The list is emptied at the end in every case, so entries whose deletion failed are
     * dropped from it too.
     */
    public void delete_files() {
        for (ModelClass c : new ArrayList<>(modelClassArrayList)) {
            File file1 = new File(c.getPath());
            // File.delete removes a directory only when it is empty, which fits the
            // empty-directory entries collected by the scan.
            file1.delete();
            if (file1.exists()) {
                if (file1.delete()) {
                    modelClassArrayList.clear();
                }
            }
        }
        // System.gc is only a request, and the runtime may ignore it.
        System.gc();
        modelClassArrayList.clear();


    }

}
