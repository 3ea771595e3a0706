/*
 * Uploads one local file to Google Drive on a background thread and hands back the new Drive
 * file's id through a Task. The caller supplies the local path and the name to use on Drive. A
 * create call that yields no file turns the Task into a failure.
 */
package com.data.recovery.photorecovery.deleted.datarecovery.googledriveapi;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.api.client.http.FileContent;
import com.google.api.services.drive.Drive;
import com.google.api.services.drive.model.File;

import java.io.IOException;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class DriveDateServiceHelper {
    private final Executor mexecutor = Executors.newCachedThreadPool();
    private Drive mdriveservice;
    private static final String TAG = "RecoveryLog";


    public DriveDateServiceHelper(Drive driveService) {
        mdriveservice = driveService;


    }


    public Task<String> createBackupData(String filepath, final String filename) {

        // Tasks.call runs the lambda on mexecutor, and any exception thrown inside it completes
        // the Task as failed instead of reaching the caller.
        return Tasks.call(mexecutor, () -> {
            // upload the local file to Drive and return the new file id

            File metaData = new File();
            metaData.setName(filename);
            java.io.File file = new java.io.File(filepath);
            // The content is always sent with the type "file/txt", whatever the file holds.
            FileContent mediaContent = new FileContent("file/txt", file);

            File file1 = null;
            // Any exception from the request is printed and swallowed, which leaves file1 null so
            // the check below reports it as an IOException.
            try {
                file1 = mdriveservice.files().create(metaData, mediaContent).execute();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (file1 == null) {
                throw new IOException("Null result when requesting file operation");
            }

            return file1.getId();
        });
    }

}
