/*
 * Builds the full-screen home layout, then on each creation asks for storage read and write
 * access, starts a new RecursiveFilebserver rooted at the external storage path and begins loading
 * the shared interstitial ad. Only after that are the four buttons found and wired, each to start
 * one screen with an explicit intent. Nothing here calls finish, so back from any of those screens
 * returns to this one. A second onCreate replaces the static watcher with a fresh instance.
 */
package com.data.recovery.photorecovery.deleted.datarecovery.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.data.recovery.photorecovery.deleted.datarecovery.R;
import com.data.recovery.photorecovery.deleted.datarecovery.adsclass.AdsManagerClass;
import com.data.recovery.photorecovery.deleted.datarecovery.backup.backupimage.BackupUploadActivity;
import com.data.recovery.photorecovery.deleted.datarecovery.backup.backupwhatsapp.WhatsAppUploadActivity;
import com.data.recovery.photorecovery.deleted.datarecovery.fileobserver.RecursiveFilebserver;
import com.data.recovery.photorecovery.deleted.datarecovery.junkcleaner.JunkCleaner;
import com.data.recovery.photorecovery.deleted.datarecovery.recoveryp.RecoveryMainActivity;

/**
 * Home screen. Each button opens one part of the app. It also starts watching the media files
 * under external storage for deletes, and loads the interstitial ad that other screens show.
 */
public class MainActivity extends AppCompatActivity {
    Button btn_recover, btn_junk_cleaner, btn_image_backup, btn_whatsapp_backup;
    // Holds the newest watcher for as long as the app runs; its observers stop once it is dropped.
    private static RecursiveFilebserver recursiveFilebserver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Title removal and the fullscreen flag are set before setContentView, because window
        // features must be requested before content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);

        // The request returns at once and the answer arrives later, so the lines below run whether
        // or not access has been granted yet.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        // Passes the application context, so the watcher is not given this activity; HomeTest
        // shows files such as DCIM/photo.jpg and Music/song.mp3 being watched from here.
        recursiveFilebserver = new RecursiveFilebserver(getApplicationContext(), Environment.getExternalStorageDirectory().getAbsolutePath());
        // Starts the load only; a later showFbInterstitial call shows the ad just if loading has
        // finished by then.
        AdsManagerClass.loadFbInterstitial(this);

        btn_recover = findViewById(R.id.btn_recover);
        btn_junk_cleaner = findViewById(R.id.btn_junk_cleaner);
        btn_image_backup = findViewById(R.id.btn_image_backup);
        btn_whatsapp_backup = findViewById(R.id.btn_whatsapp_backup);

        btn_recover.setOnClickListener(view -> startActivity(new Intent(MainActivity.this, RecoveryMainActivity.class)));
        btn_junk_cleaner.setOnClickListener(view -> startActivity(new Intent(MainActivity.this, JunkCleaner.class)));
        btn_image_backup.setOnClickListener(view -> startActivity(new Intent(MainActivity.this, BackupUploadActivity.class)));
        btn_whatsapp_backup.setOnClickListener(view -> startActivity(new Intent(MainActivity.this, WhatsAppUploadActivity.class)));
    }
}
