/*
 * Uploads a local file to Google Drive under a caller-chosen name and returns the created file's
 * id through a Task. Each upload runs on a cached thread pool that belongs to this helper. The
 * file name is logged before the request is built.
 */
package com.data.recovery.photorecovery.deleted.datarecovery.googledriveapi;

import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.api.client.http.FileContent;
import com.google.api.services.drive.Drive;
import com.google.api.services.drive.model.File;

import java.io.IOException;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class DriveServiceHelper {


    /**
     * A cached pool makes threads as needed and reuses idle ones, so several calls can upload at
     * the same time.
     */
    private final Executor mexecutor = Executors.newCachedThreadPool();
    private Drive mdriveservice;
    private static final String TAG = "RecoveryLog";


    public DriveServiceHelper(Drive driveService) {
        mdriveservice = driveService;


    }


    public Task<String> createBackupData(String filepath, final String filename) {

        return Tasks.call(mexecutor, () -> {
            // upload the local file to Drive and return the new file id
            Log.d(TAG, "createBackupData56: "+filename);
            File metaData = new File();
            metaData.setName(filename);

            java.io.File file = new java.io.File(filepath);
            // Every upload is labelled "image/png", regardless of the file's real content.
            FileContent mediaContent = new FileContent("image/png", file);

            File file1 = null;
            try {
                file1 = mdriveservice.files().create(metaData, mediaContent).execute();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A request that threw leaves file1 null here, so the Task fails with this IOException
            // rather than completing with a null id.
            if (file1 == null) {
                throw new IOException("Null result when requesting file operation");
            }
            return file1.getId();
        });


    }

}
