package com.data.recovery.photorecovery.deleted.datarecovery.fileobserver;

import android.content.Context;
import android.os.Environment;
import android.os.FileObserver;
import android.util.Log;
import android.view.ViewGroup;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Watches one file path. When a delete event arrives, it copies the file into "Data Recovery
 * Folder/Images" under external storage. The delete event comes after the file is gone, so the
 * copy reads from a stream opened while the file still existed.
 */
public final class SingleFileObserver extends FileObserver {
    FileObserver imagefileobserver;


    private Context context;
    private String output_ImagePath;
    ViewGroup parent;

     String mpath;
    private InputStream source;

    private static final String TAG = "RecoveryLog";


    SingleFileObserver(Context context, String path) {
        // set up a file observer to watch this file
        super(path);
        this.context = context;
        this.mpath = path;
        try {
            source = new FileInputStream(path);
        } catch (IOException e) {
            Log.e("**", e.getMessage());
        }
        Log.d(TAG, "SingleFileObserver11: " + path);
    }

    @Override
    public void onEvent(int event, String path) {
        // when the watched file is deleted, copy it into the recovery folder
        if (event == DELETE || event == DELETE_SELF) {
            File file=new File(mpath);
            Log.d(TAG, "onEvent12: "+file);

                Log.d(TAG, "source_filname: "+file.getName());
                // Every watched type goes to the Images folder, including mp4, pdf and zip.
                copy_file(file.getAbsolutePath(),Environment.getExternalStorageDirectory().getAbsolutePath()+"/Data Recovery Folder/Images",file.getName());
        }

    }
    private void copy_file(String source_path, String destination_path,String name) {

        try {

            File fold = new File(destination_path);
            Log.d(TAG, "copy_file: " + fold);

            Log.d(TAG, "copy_file: " + source_path);

            if (!fold.exists()) {
                fold.mkdirs();
            }
            // Only the bare name is used, so two files with the same name from different folders
            // map to one target, and FileOutputStream overwrites it.
            File mfile = new File(fold.getAbsolutePath() + "/" + name);

            try (InputStream ins = source != null ? source : new FileInputStream(source_path);
                 OutputStream out = new FileOutputStream(mfile)) {

                byte[] buff = new byte[1024];
                int length = 0;

                // The last read may fill only part of the 1024-byte buffer, so only length bytes
                // are written.
                while ((length = ins.read(buff)) != -1) {
                    out.write(buff, 0, length);
                }
                out.flush();
            }

        }
        catch (Exception e) {
            // Any failure is logged and swallowed, and the caller gets no signal.
            Log.e("**", e.getMessage());
            e.printStackTrace();
        }
    }

}
