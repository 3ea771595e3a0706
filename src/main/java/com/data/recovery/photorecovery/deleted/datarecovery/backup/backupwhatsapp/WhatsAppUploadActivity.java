/*
 * Reuses the whole image backup flow and overrides only the scan root and the adapter. Only files
 * under WhatsApp/Media/WhatsApp Images in external storage are listed and uploaded, and the grid's
 * WhatsAppBackupAdapter works on the same shared list.
 */
package com.data.recovery.photorecovery.deleted.datarecovery.backup.backupwhatsapp;

import android.os.Environment;

import androidx.recyclerview.widget.RecyclerView;

import com.data.recovery.photorecovery.deleted.datarecovery.adapter.WhatsAppBackupAdapter;
import com.data.recovery.photorecovery.deleted.datarecovery.backup.backupimage.BackupUploadActivity;

import java.io.File;

/**
 * The image backup screen for the images WhatsApp keeps, with the same Drive upload.
 */
public class WhatsAppUploadActivity extends BackupUploadActivity {

    @Override
    protected File backup_directory() {
        return new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/WhatsApp Images");
    }

    @Override
    protected RecyclerView.Adapter create_adapter() {
        return new WhatsAppBackupAdapter(this, modelClassArrayList);
    }
}
