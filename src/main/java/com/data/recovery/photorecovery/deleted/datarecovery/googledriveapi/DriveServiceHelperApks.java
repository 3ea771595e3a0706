/*
 * Uploads a single local file to Google Drive and returns the created file's id through a Task.
 * Unlike the other upload helpers, this one takes only a path, and the Drive name is derived from
 * that path. The work runs on a cached pool owned by the helper.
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

public class DriveServiceHelperApks {
        private final Executor mexecutor= Executors.newCachedThreadPool();
        private Drive mdriveservice;
        private static final String TAG = "RecoveryLog";



        public DriveServiceHelperApks(Drive driveService) {
            mdriveservice=driveService;


        }


        public Task<String> createBackupData(String filepath) {

            return Tasks.call(mexecutor, () -> {
                // upload the local file to Drive and return the new file id

                File metaData=new File();
                // Only the length of the path string is logged, not the path itself.
                Log.d(TAG, "createBackupData: "+filepath.length());
                // The whole local path, such as "/storage/emulated/0/app.apk", becomes the Drive
                // file name, not just its last segment.
                metaData.setName(filepath);
                java.io.File file=new java.io.File(filepath);
                // The content type is fixed as "file/apk" for every upload.
                FileContent mediaContent = new FileContent("file/apk", file);

                File file1 = null;
                try {
                    file1 = mdriveservice.files().create(metaData,mediaContent).execute();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // file1 stays null when the create request threw above, and this turns that into a
                // failed Task.
                if (file1 == null) {
                    throw new IOException("Null result when requesting file operation");
                }

                return file1.getId();
            });
        }



}
