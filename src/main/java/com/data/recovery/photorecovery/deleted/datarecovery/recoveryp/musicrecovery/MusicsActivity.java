/*
 * Scans external storage on a background task and shows, in a one-column list, up to 17 files
 * whose names contain ".mp3", with a banner ad alongside. Load_data_progressbar clears both lists
 * on the main thread, then on a worker thread gathers every file under the storage root with
 * load_Directory_files. It then lets Extension pick the matches into audiomodelClassArrayList. The
 * adapter wraps that same list, so onPostExecute only hides the progress bar and notifies it.
 */
package com.data.recovery.photorecovery.deleted.datarecovery.recoveryp.musicrecovery;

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

public class MusicsActivity extends AppCompatActivity {

    RecyclerView imagerecyclerView;
    MusicsAdapter audiosAdapter;
    GridLayoutManager gridLayoutManager;
    ProgressBar recover_progressbar;
    TextView recovery_text;
    public ArrayList<ModelClass>modelClassArrayList = new ArrayList<>();
    /**
     * audiomodelClassArrayList holds the ".mp3" matches. Both lists belong to this screen
     * alone, and they are cleared by the scan task before each refill.
     */
    public ArrayList<ModelClass>audiomodelClassArrayList = new ArrayList<>();
    private String TAG;
    com.facebook.ads.AdView adView;
    LinearLayout adContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features have to be requested before setContentView, so this setup precedes it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_image_recover);

        recovery_text = findViewById(R.id.recovery_text);
        recovery_text.setText("Recovered Musics");

        // Found before Banner_Ads runs, because that method adds the banner view to this container
        // at once.
        adContainer = findViewById(R.id.documents_finish_banner_container);



        recover_progressbar = findViewById(R.id.recovery_progressbar);
        imagerecyclerView = findViewById(R.id.imagerecyclerview);

        // execute() runs onPreExecute on this thread first, so both lists are empty when the
        // adapter below receives audiomodelClassArrayList. The scan completes later on a worker
        // thread.
        new Load_data_progressbar().execute();



        Banner_Ads();


        gridLayoutManager = new GridLayoutManager(getApplicationContext(), 1);
        imagerecyclerView.setLayoutManager(gridLayoutManager);




        audiosAdapter = new MusicsAdapter(MusicsActivity.this, audiomodelClassArrayList);
        imagerecyclerView.setAdapter(audiosAdapter);

    }

    /**
     * Copies at most 17 files into audiomodelClassArrayList, taking the earliest matches in scan
     * order. The check is a case-sensitive substring test, so "song.mp3.part" is included and
     * "SONG.MP3" is not.
     */
    public void Extension() {
        int count = 0;

        for (ModelClass modelClass : modelClassArrayList) {

            if ((modelClass.getName().contains(".mp3"))) {

                if (count < 17) {
                    audiomodelClassArrayList.add(modelClass);
                    count++;
                }
            }

        }
    }

    /**
     * Recursive depth-first walk: folders are descended into, and every other entry is stored with
     * its absolute path, name and length. When listFiles returns null (an unreadable or
     * non-directory path) or an empty array, the call adds nothing. Listing order is not fixed, so
     * which 17 files Extension keeps can differ between runs.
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
                    // Logs the parent directory's length, repeated once per file added.
                    Log.d("dev_user", "load_Directory_files: " + realSize);
                }

            }
        }
    }

    public class Load_data_progressbar extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            recover_progressbar.setVisibility(View.VISIBLE);
            modelClassArrayList.clear();
            audiomodelClassArrayList.clear();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {

            String parentdirectory = Environment.getExternalStorageDirectory().getAbsolutePath();
            Log.d(TAG, "onCreate: " + parentdirectory);

            File directory = new File(parentdirectory);
            load_Directory_files(directory);
            // Must follow load_Directory_files, because it filters the fully collected list.
            Extension();
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            // Runs on the main thread after the scan, so touching the views and adapter here is
            // allowed.
            recover_progressbar.setVisibility(View.GONE);
            audiosAdapter.notifyDataSetChanged();
            super.onPostExecute(s);
        }
    }


    /**
     * Builds a 50dp banner from the fb_banners_ads placement string, attaches it to adContainer
     * and starts loading; errors and loads are only logged.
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
