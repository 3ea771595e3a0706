/*
 * Walks all of external storage on an AsyncTask and counts files by name pattern in four
 * categories, showing the tallies as they rise, then opens DeepScanFinished. onCreate binds the
 * views, loads a banner and a looping progress GIF, then starts Load_data_progressbar. Its
 * onPreExecute hides the result tiles, doInBackground runs get_docs, get_images, get_musics and
 * get_videos in that order, and onPostExecute reveals the tiles and schedules DeepScanFinished
 * after 2500 ms. Each get_ method fills the shared modelClassArrayList with the whole tree and
 * then counts matches in it, so storage is walked four times.
 */
package com.data.recovery.photorecovery.deleted.datarecovery.recoveryp.deepscanrecovery;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.data.recovery.photorecovery.deleted.datarecovery.R;
import com.data.recovery.photorecovery.deleted.datarecovery.modelclass.ModelClass;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import java.io.File;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class DeepScanRecovery extends AppCompatActivity {
    /**
     * The four counters only grow and nothing here resets them, so they start at 0 only in a new
     * instance of this screen.
     */
    int counter_image = 0;
    int counter_video = 0;
    int abc = 12;
    int counter_music = 0;
    int counter_documents = 0;
    /**
     * Shared by all four passes; get_images, get_musics and get_videos clear it before walking,
     * while get_docs relies on onPreExecute having cleared it.
     */
    ArrayList<ModelClass> modelClassArrayList = new ArrayList<>();
    TextView counter_images,counter_videos,counter_musics,counter_docs,deep_scan_text;
    ConstraintLayout constraintLayout_images,constraintLayout_videos,constraintLayout_docs,constraintLayout_musics,constraintLayout_btm;
    LinearLayout adContainer;
    ImageView progressbar_image;
    AdView adView;
    private String TAG;
    /**
     * Assigned only in onPostExecute, so it is null until the scan finishes, which is why
     * onDestroy checks it.
     */
    Timer timer;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
         requestWindowFeature(Window.FEATURE_NO_TITLE);
         getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                 WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_deep_scan_recovery);
        counter_images = findViewById(R.id.deep_scan_images_text);
        counter_videos = findViewById(R.id.deep_scan_videos_text);
        constraintLayout_btm = findViewById(R.id.btm);
        counter_musics = findViewById(R.id.deep_scan_musics_text);
        counter_docs = findViewById(R.id.deep_scan_docs_text);
        constraintLayout_images = findViewById(R.id.deep_scan_video1);
        adContainer = findViewById(R.id.deep_scan_recovery_banner_container);
        constraintLayout_videos = findViewById(R.id.deep_scan_images1);
        constraintLayout_docs = findViewById(R.id.deep_scan_docs1);
        constraintLayout_musics = findViewById(R.id.deep_scan_music1);
        deep_scan_text = findViewById(R.id.deep_scan_textview1);
        progressbar_image = findViewById(R.id.progressbar_image);
        // Runs after adContainer is bound above, because the banner view is added to it straight
        // away.
        Banner_Ads();

        constraintLayout_images.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // The GIF is loaded with both the disk cache and the memory cache turned off, so it is
        // decoded afresh each time this screen opens.
        Glide.with(this).asGif().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).load(R.drawable.progress_gif).into(progressbar_image);

        // Started after every view is bound, because execute runs onPreExecute at once on the UI
        // thread and it touches the tiles and progress views.
        new Load_data_progressbar().execute();
    }
 /**
  * Runs on the background thread: it replaces the list with every file under external storage,
  * then image_Extension adds the matches to counter_image.
  */
 public  void get_images(){
        String absolutePath = Environment.getExternalStorageDirectory().getAbsolutePath();
        modelClassArrayList.clear();
        load_images_files(new File(absolutePath));
        image_Extension();
    }


    public void image_Extension() {
        for (ModelClass mc:modelClassArrayList){
            // The test is a case-sensitive substring match, so "a.png.bak" and "xjpeg" count while
            // "photo.JPG" does not.
            if (mc.getName().contains(".png")||mc.getName().contains(".jpg")||mc.getName().contains("jpeg")){
                counter_image++;
                // Called from the background thread, so the TextView is updated through post; the
                // lambda reads counter_image when it runs, so several queued updates can show the
                // same later total.
                counter_images.post(() -> counter_images.setText(counter_image+"  Images Found "));
            }

        }
    }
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
                Log.d("banner_add", "onAdLoaded_banner: "+ad);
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
        adView.loadAd(adView.buildLoadAdConfig().withAdListener(adListener).build());
    }

    /**
     * Depth-first recursion that adds every non-directory file with its path, name and length;
     * listFiles returns null for folders it cannot read, and those are skipped.
     */
    public void load_images_files(File Directory) {
        File[] file = Directory.listFiles();
        if (file != null && file.length > 0) {
            for (File f : file) {
                if (f.isDirectory()) {
                    load_images_files(f);
                } else {
                    modelClassArrayList.add(new ModelClass(f.getAbsolutePath(), f.getName(), f.length()));
                }
            }
        }
    }
    /**
     * Same three steps as get_images, but counting names that contain ".mp4" into counter_video.
     */
    public void get_videos(){
        String absolutePath = Environment.getExternalStorageDirectory().getAbsolutePath();
        modelClassArrayList.clear();
        load_videos_files(new File(absolutePath));
        video_Extension();
    }
    public void video_Extension() {
        for (ModelClass mc:modelClassArrayList){
            // Only ".mp4" is matched, so "clip.MP4" or "clip.mkv" are not counted.
            if (mc.getName().contains(".mp4")){
                counter_video++;
                counter_videos.post(() -> counter_videos.setText(counter_video+"  Videos Found "));
            }

        }
    }
    public void load_videos_files(File Directory) {
        File[] file = Directory.listFiles();
        if (file != null && file.length > 0) {
            for (File f : file) {
                if (f.isDirectory()) {
                    load_videos_files(f);
                } else {
                    modelClassArrayList.add(new ModelClass(f.getAbsolutePath(), f.getName(), f.length()));
                }
            }
        }
    }
    public void get_musics(){
        String absolutePath = Environment.getExternalStorageDirectory().getAbsolutePath();
        modelClassArrayList.clear();
        load_musics_files(new File(absolutePath));
        musics_Extension();
    }
    public void musics_Extension() {
        for (ModelClass mc:modelClassArrayList){
            // Only ".mp3" is matched, case-sensitive, so "song.MP3" is not counted.
            if (mc.getName().contains(".mp3")){
                counter_music++;
                counter_musics.post(() -> counter_musics.setText(counter_music+"  Musics Found "));
            }
        }
    }
    public void load_musics_files(File Directory) {
        File[] file = Directory.listFiles();
        if (file != null && file.length > 0) {
            for (File f : file) {
                if (f.isDirectory()) {
                    load_musics_files(f);
                } else {
                    modelClassArrayList.add(new ModelClass(f.getAbsolutePath(), f.getName(), f.length()));
                }
            }
        }
    }
    /**
     * Unlike the other three passes this does not clear the list first, so it counts correctly
     * only while it is the first pass after onPreExecute empties the list.
     */
    public void get_docs(){
        String absolutePath = Environment.getExternalStorageDirectory().getAbsolutePath();
        load_docs_files(new File(absolutePath));
        docs_Extension();
    }
    public void docs_Extension() {
        for (ModelClass mc:modelClassArrayList){
            // A name containing ".pdf" or ".zip" anywhere counts once, e.g. "report.pdf.zip" adds
            // 1, not 2.
            if (mc.getName().contains(".pdf")||mc.getName().contains(".zip")){
                counter_documents++;
                counter_docs.post(() -> counter_docs.setText(counter_documents+" "+" Documents Found "));
            }

        }
    }
    public void load_docs_files(File Directory) {
        File[] file = Directory.listFiles();
        if (file != null && file.length > 0) {
            for (File f : file) {
                if (f.isDirectory()) {
                    load_docs_files(f);
                } else {
                    modelClassArrayList.add(new ModelClass(f.getAbsolutePath(), f.getName(), f.length()));
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // A scan that ends after the user left opens no results screen.
        if (timer != null) {
            // Drops the pending TimerTask if it has not fired yet, so leaving within the 2500 ms
            // keeps DeepScanFinished from opening.
            timer.cancel();
        }
        super.onDestroy();
    }

    /**
     * An inner class, so its callbacks reach the activity's views, list and timer directly; the
     * String parameter and result are not used.
     */
    public class Load_data_progressbar extends AsyncTask<String,Void,String> {

        @Override
        protected void onPreExecute() {
            progressbar_image.setVisibility(View.VISIBLE);
            deep_scan_text.setVisibility(View.VISIBLE);
            // Emptied on the UI thread before the background walk starts; get_docs depends on
            // this.
            modelClassArrayList.clear();
            // The tiles stay hidden while counting runs and are shown again only in onPostExecute.
            constraintLayout_btm.setVisibility(View.GONE);
            constraintLayout_docs.setVisibility(View.GONE);
            constraintLayout_images.setVisibility(View.GONE);
            constraintLayout_musics.setVisibility(View.GONE);
            constraintLayout_videos.setVisibility(View.GONE);
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            // The order matters: get_docs must run first because it does not clear the list
            // itself.
            get_docs();
            get_images();
            get_musics();
            get_videos();
             return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // Runs on the UI thread after all four passes, so the counters are final when the
            // tiles reappear.
            progressbar_image.setVisibility(View.GONE);
            deep_scan_text.setVisibility(View.GONE);
            constraintLayout_btm.setVisibility(View.VISIBLE);
            constraintLayout_docs.setVisibility(View.VISIBLE);
            constraintLayout_images.setVisibility(View.VISIBLE);
            constraintLayout_musics.setVisibility(View.VISIBLE);
            constraintLayout_videos.setVisibility(View.VISIBLE);

            // Open the results screen shortly after the scan summary is shown
            timer = new Timer();
            // The TimerTask runs on the Timer's own thread after 2500 ms, and it calls
            // startActivity from there.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // DeepScanRecovery.this is needed because a bare this inside the anonymous
                    // TimerTask would refer to the task.
                    Intent intent = new Intent(DeepScanRecovery.this, DeepScanFinished.class);
                    startActivity(intent);
                }

            }, 2500);

        }
    }
}
