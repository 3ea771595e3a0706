/*
 * Scans external storage in the background, sorts the files it finds into capped image, video,
 * document and audio lists, and opens a category activity when that category's tile is tapped.
 * onCreate finds the views, starts the banner ad and launches Load_data_progressbar. That task
 * clears the lists and disables the four category tiles on the UI thread, then walks storage on a
 * worker thread through get_Storage_Data, load_Directory_files and Extension, and finally
 * re-enables the tiles. The five lists are fields shared between the worker thread and the UI
 * thread, and the deep-scan tile is never disabled.
 */
package com.data.recovery.photorecovery.deleted.datarecovery.recoveryp;

import android.content.Intent;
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
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.data.recovery.photorecovery.deleted.datarecovery.R;
import com.data.recovery.photorecovery.deleted.datarecovery.modelclass.ModelClass;
import com.data.recovery.photorecovery.deleted.datarecovery.recoveryp.deepscanrecovery.DeepScanRecovery;
import com.data.recovery.photorecovery.deleted.datarecovery.recoveryp.documentsrecovery.DocumentActivity;
import com.data.recovery.photorecovery.deleted.datarecovery.recoveryp.imagerecovery.ImageActivity;
import com.data.recovery.photorecovery.deleted.datarecovery.recoveryp.musicrecovery.MusicsActivity;
import com.data.recovery.photorecovery.deleted.datarecovery.recoveryp.videorecovery.VideoActivity;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import java.io.File;
import java.util.ArrayList;

public class RecoveryMainActivity extends AppCompatActivity {
    ConstraintLayout constraintLayout_images, constraintLayout_deep_scan, constraintLayout_videos, constraintLayout_docs, constraintLayout_music;

    /**
     * Holds every file kept by load_Directory_files; Extension copies references from it into the
     * four category lists below.
     */
    public ArrayList<ModelClass> modelClassArrayList = new ArrayList();
    public ArrayList<ModelClass> imagemodelClassArrayList=new ArrayList<>();
    public ArrayList<ModelClass> videomodelClassArrayList=new ArrayList<>();
    public ArrayList<ModelClass> docsmodelClassArrayList=new ArrayList<>();
    public ArrayList<ModelClass> audiomodelClassArrayList=new ArrayList<>();
    ProgressBar image_progressbar;
    TextView deep_scan_textView;
    LinearLayout adContainer;
    AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before setContentView, because window features can't be requested once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.recovery_activity);
        constraintLayout_deep_scan = findViewById(R.id.deep_scan_images);
        constraintLayout_images = findViewById(R.id.delete_images_constraint);
        adContainer = findViewById(R.id.recovery_main_banner_container);
        constraintLayout_videos = findViewById(R.id.delete_video_constraint);
        constraintLayout_docs = findViewById(R.id.delete_docs_constraint);
        constraintLayout_music = findViewById(R.id.delete_music_constraint);
        image_progressbar = findViewById(R.id.main_progress);
        deep_scan_textView = findViewById(R.id.deep_scan_textview);
        // Called after adContainer is found, because Banner_Ads adds the banner to it.
        Banner_Ads();
        // Starts the storage scan. The click listeners below are attached right away, but the four
        // category tiles stay disabled until the scan finishes.
        new Load_data_progressbar().execute();

        // Deep scan can open at any point during the scan, since the task never disables this
        // tile.
        constraintLayout_deep_scan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent deepscan = new Intent(RecoveryMainActivity.this, DeepScanRecovery.class);
                startActivity(deepscan);

            }
        });
        constraintLayout_images.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent imageintent=new Intent(getApplicationContext(), ImageActivity.class);
                startActivity(imageintent);

            }
        });
        constraintLayout_videos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent videointent=new Intent(getApplicationContext(), VideoActivity.class);
                startActivity(videointent);
            }
        });
        constraintLayout_docs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent docintent=new Intent(getApplicationContext(), DocumentActivity.class);
                  startActivity(docintent);
            }
        });
        constraintLayout_music.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                 Intent musicintent=new Intent(getApplicationContext(),MusicsActivity.class);
                 startActivity(musicintent);
            }
        });
    }
    // A file whose category is already full falls through to the next category it matches
    public void Extension(){
        int imagecount=0;
        int videocount=0;
        int audiocount=0;
        int docs_count=0;
        // Matching uses contains, not endsWith, so a name like clip.mp4.jpg counts as an image.
        // The tests run in the order image, video, document, audio, with caps of 17, 12, 5 and 8
        // entries, and a name that matches none of them is dropped.
        for (ModelClass extension:modelClassArrayList){
            if ((extension.getName().contains(".png") || extension.getName().contains(".jpg")|| extension.getName().contains("jpeg")) && imagecount<17){
                imagecount = imagecount + 1;
                imagemodelClassArrayList.add(extension);
            }else if ((extension.getName().contains(".mp4") || extension.getName().contains(".3gp")|| extension.getName().contains(".mkv")) && videocount<12){
                videocount=videocount+1;
                videomodelClassArrayList.add(extension);
            }else if ((extension.getName().contains(".pdf") || extension.getName().contains(".zip")|| extension.getName().contains(".apk")|| extension.getName().contains(".rar")) && docs_count<5){
                docs_count = docs_count + 1;
                docsmodelClassArrayList.add(extension);
            }else if ((extension.getName().contains(".mp3") || extension.getName().contains(".opus")) && audiocount < 8) {
                audiocount=audiocount+1;
                audiomodelClassArrayList.add(extension);
            }
        }
    }
    /**
     * Walks path depth first, recursing into each subdirectory that passes the name filters and
     * adding every remaining file to modelClassArrayList with its absolute path, name and length
     * in bytes. A null or empty listing, as for an unreadable directory, simply returns.
     */
    public void load_Directory_files(File path) {
        File[] file = path.listFiles();
        if (file != null && file.length > 0) {
            for (File f : file) {
                // Entries named Android are skipped entirely, so nothing beneath them is scanned.
                if (f.getName().equals("Android")) {
                } else {
                    // Names starting with a dot and entries named journal are also skipped,
                    // whether they are files or folders.
                    if (f.getName().startsWith(".") || f.getName().equals("journal")) {
                    } else {
                        // These suffix checks run before the directory test, so a folder whose
                        // name ends in one of these suffixes is not entered either.
                        if (f.getName().endsWith(".cnt") || f.getName().endsWith(".db") || f.getName().endsWith(".hot") || f.getName().endsWith(".hoting") || f.getName().endsWith(".json") || f.getName().endsWith(".txt")) {
                        }else if (f.getName().endsWith(".log") || f.getName().endsWith(".db") || f.getName().endsWith(".hot") || f.getName().endsWith(".hoting")) {
                        } else {
                            if (f.isDirectory())
                                load_Directory_files(f);
                            else {
                                modelClassArrayList.add(new ModelClass(f.getAbsolutePath(), f.getName(),f.length()));
                            }
                        }
                    }
                }
            }
        }
    }
    /**
     * Runs on the worker thread. It clears all five lists so repeated scans don't pile up entries,
     * walks the external storage root, and then splits the results by type. Extension must run
     * after the walk, since it reads modelClassArrayList.
     */
    private void get_Storage_Data() {
        String path = Environment.getExternalStorageDirectory().getAbsolutePath();
        modelClassArrayList.clear();
        imagemodelClassArrayList.clear();
        videomodelClassArrayList.clear();
        docsmodelClassArrayList.clear();
        audiomodelClassArrayList.clear();
        load_Directory_files(new File(path));
        Extension();
    }
    /**
     * Creates a 50dp banner with the placement id from fb_banners_ads, adds it to adContainer and
     * requests an ad. The listener only logs success and errors.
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
        adView.loadAd(
                adView.buildLoadAdConfig()
                        .withAdListener(listener)
                        .build());
    }
    /**
     * Scan task whose onPreExecute and onPostExecute run on the UI thread, around doInBackground
     * on a worker thread. The result string is unused and always null.
     */
    public class Load_data_progressbar extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            // Shows the progress bar, hides the deep-scan label and disables the four category
            // tiles so that none of them opens mid-scan.
            image_progressbar.setVisibility(View.VISIBLE);
            deep_scan_textView.setVisibility(View.GONE);
            imagemodelClassArrayList.clear();
            videomodelClassArrayList.clear();
            modelClassArrayList.clear();
            docsmodelClassArrayList.clear();
            audiomodelClassArrayList.clear();
            constraintLayout_images.setEnabled(false);
            constraintLayout_music.setEnabled(false);
            constraintLayout_docs.setEnabled(false);
            constraintLayout_videos.setEnabled(false);
            super.onPreExecute();
        }
        @Override
        protected String doInBackground(String... strings) {
            // Does the filesystem walk off the UI thread and fills the same list fields the UI
            // thread cleared in onPreExecute.
            get_Storage_Data();
            return null;
        }
        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // Reports completion, then returns the progress bar, label and tiles to their idle
            // state.
            Toast.makeText(RecoveryMainActivity.this, "Scanning Complete", Toast.LENGTH_SHORT).show();
            image_progressbar.setVisibility(View.GONE);
            deep_scan_textView.setVisibility(View.VISIBLE);
            constraintLayout_docs.setEnabled(true);
            constraintLayout_videos.setEnabled(true);
            constraintLayout_music.setEnabled(true);
            constraintLayout_images.setEnabled(true);
        }
    }
}
