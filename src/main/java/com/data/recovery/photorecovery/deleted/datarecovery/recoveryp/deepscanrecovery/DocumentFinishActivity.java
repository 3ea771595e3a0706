/*
 * Lists the files under external storage whose names contain ".pdf" or ".zip" in a single-column
 * RecyclerView. onCreate starts Load_data_progressbar, which shows a progress bar, walks the whole
 * storage tree in the background into modelClassArrayList, copies the name matches into
 * docsmodelClassArrayList, then hides the bar and notifies docsAdapter. The adapter is built from
 * docsmodelClassArrayList, which changes only in onPreExecute and in the background pass, and
 * notifyDataSetChanged is called once, when the pass ends.
 */
package com.data.recovery.photorecovery.deleted.datarecovery.recoveryp.deepscanrecovery;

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
import com.data.recovery.photorecovery.deleted.datarecovery.adapter.DocumentsAdapter;
import com.data.recovery.photorecovery.deleted.datarecovery.modelclass.ModelClass;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import java.io.File;
import java.util.ArrayList;

public class DocumentFinishActivity extends AppCompatActivity {
    /**
     * Each screen has its own lists, so a scan left running by an earlier instance fills only
     * that instance's lists. onPreExecute empties both before each scan. This list holds every file found;
     * docsmodelClassArrayList holds only the matches.
     */
    public ArrayList<ModelClass> modelClassArrayList = new ArrayList<>();
    public ArrayList<ModelClass> docsmodelClassArrayList = new ArrayList<>();
    GridLayoutManager gridLayoutManager;
    ProgressBar recover_progressbar;
    TextView  recovery_text;
    LinearLayout adContainer;
    RecyclerView imagerecyclerView;
    DocumentsAdapter docsAdapter;
    private String TAG;
    AdView adView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
         requestWindowFeature(Window.FEATURE_NO_TITLE);
         getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                 WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Uses the same layout as the image results screen, with its heading text replaced below.
        setContentView(R.layout.activity_image_recover);
        recovery_text = findViewById(R.id.recovery_text);
        adContainer = findViewById(R.id.documents_finish_banner_container);
        recovery_text.setText("Recover Documents");
        adContainer = findViewById(R.id.main_banner_container);
        recover_progressbar = findViewById(R.id.recovery_progressbar);
        imagerecyclerView = findViewById(R.id.imagerecyclerview);
        // Started before the adapter exists; this works because onPostExecute is posted to the UI
        // thread and cannot run until onCreate has returned and docsAdapter is set.
        new Load_data_progressbar().execute();
        Banner_Ads();
        // A span count of 1 makes the grid a single column.
        gridLayoutManager = new GridLayoutManager(getApplicationContext(), 1);
        imagerecyclerView.setLayoutManager(gridLayoutManager);
        docsAdapter = new DocumentsAdapter(this, docsmodelClassArrayList);
        imagerecyclerView.setAdapter(docsAdapter);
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
    public class Load_data_progressbar extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            recover_progressbar.setVisibility(View.VISIBLE);
           // Both lists are cleared on the UI thread before the walk begins, so results
           // from an earlier scan are not kept.
           modelClassArrayList.clear();
           docsmodelClassArrayList.clear();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... uri) {
            // The walk starts at the root of external storage and covers every folder it can list.
            String absolutePath = Environment.getExternalStorageDirectory().getAbsolutePath();
            Log.d(TAG, "onCreate: "+absolutePath);
            load_Directory_files(new File(absolutePath));
            // Runs after the walk has finished, so it sees the complete list.
            Extension();
            return null;
        }

        @Override
        protected void onPostExecute(String results) {
            recover_progressbar.setVisibility(View.GONE);
            // Called once on the UI thread after the background pass; the matches appear all at
            // once when it runs.
            docsAdapter.notifyDataSetChanged();
            super.onPostExecute(results);
        }
    }
    /**
     * Case-sensitive substring test, so "notes.pdf.txt" is added while "A.PDF" is not; the same
     * ModelClass objects are added, not copies.
     */
    public void Extension() {
        for (ModelClass mc:modelClassArrayList){
            if (mc.getName().contains(".pdf") || mc.getName().contains(".zip")){
                docsmodelClassArrayList.add(mc);
            }
        }
    }

    public void load_Directory_files(File Directory) {
        File[] file = Directory.listFiles();
        // Holds the directory's own length, which java.io.File leaves unspecified for directories;
        // the log line below prints this same value for every file in the folder.
        long message = Directory.length();

        if (file != null && file.length > 0) {
            for (File f : file) {
                // Subfolders are walked depth-first before the remaining entries of this folder,
                // and folders that listFiles cannot read yield null and are skipped.
                if (f.isDirectory()) {
                    load_Directory_files(f);
                } else {
                    modelClassArrayList.add(new ModelClass(f.getAbsolutePath(), f.getName(), f.length()));
                    Log.d("scanner", "load_Directory_files: "+message);
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
