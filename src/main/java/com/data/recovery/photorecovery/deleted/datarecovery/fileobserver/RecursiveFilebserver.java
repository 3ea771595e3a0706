/*
 * Starts watching every file under the external storage root whose name ends in one of nine media,
 * document or archive extensions, and gives each file its own SingleFileObserver. All the work
 * happens in the constructor. It walks the tree depth-first and starts each observer as soon as
 * the file is found, so watching is already active when construction returns.
 */
package com.data.recovery.photorecovery.deleted.datarecovery.fileobserver;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class RecursiveFilebserver {
    private String mPath;
    private  Context context;
    // FileObserver keeps only weak references, so an observer that nothing holds stops watching
    // once it is collected.
    private final List<SingleFileObserver> observers = new ArrayList<>();




    private static final String TAG = "RecoveryLog";

    public RecursiveFilebserver(Context context,String mPath) {
        super();

        this.context=context;
        this.mPath = mPath;
        // The walk runs on the calling thread, so the constructor blocks until every directory has
        // been listed.
        startSingleFileObservers();
        Log.d(TAG, "RecursiveFilebserver: "+mPath);
    }

    private void startSingleFileObservers() {

        File directory = new File(Environment.getExternalStorageDirectory().getAbsolutePath());

        load_Directory_files(directory);
    }


    // walks a directory tree and starts an observer on every matching media or document file
    private void load_Directory_files(File directory) {

        // listFiles returns null for a directory that cannot be read, and both that case and an
        // empty directory fall through with nothing done.
        File[] files = directory.listFiles();
        Log.d(TAG, "load_Directory_files1111: "+directory);
        if (files != null && files.length > 0) {
            for (final File file : files) {
                if (file.isDirectory()) {
                    load_Directory_files(file);
                }
                else {
                    // endsWith is case-sensitive, so "a.jpg" matches while "a.JPG" does not.
                    if (file.getName().endsWith(".jpg")||file.getName().endsWith(".png")||
                            file.getName().endsWith(".jpeg")||file.getName().endsWith(".mp4")||
                            file.getName().endsWith(".mkv")||file.getName().endsWith(".3gp")||
                            file.getName().endsWith(".mp3")||file.getName().endsWith(".pdf")||file.getName().endsWith(".zip")){

                        // Each SingleFileObserver opens an input stream on its file in its
                        // constructor, so one stream stays open for each matched file.
                        SingleFileObserver observer = new SingleFileObserver( context,file.getAbsolutePath());
                        observer.startWatching();
                        observers.add(observer);
                        Log.d(TAG, "load_Directory_files11: "+files);
                    }
                }
            }
        }
    }

}
