/*
 * Lists the image files found by a recursive scan of backup_directory in a three-column grid and
 * lets the user tick them. After a Google sign-in with the Drive file scope, it uploads each
 * ticked file through DriveServiceHelper. The scan runs in an AsyncTask that clears the static
 * modelClassArrayList, fills it off the main thread and then refreshes the adapter, which wraps
 * that same list. Subclasses change only the folder and the adapter, so the WhatsApp screen shares
 * the list, the tick count and the upload code.
 */
package com.data.recovery.photorecovery.deleted.datarecovery.backup.backupimage;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.data.recovery.photorecovery.deleted.datarecovery.R;
import com.data.recovery.photorecovery.deleted.datarecovery.adapter.ImageBackupAdapter;
import com.data.recovery.photorecovery.deleted.datarecovery.googledriveapi.DriveServiceHelper;
import com.data.recovery.photorecovery.deleted.datarecovery.modelclass.ModelClass;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.services.drive.Drive;
import com.google.api.services.drive.DriveScopes;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Shows the images under external storage in a grid. The ticked ones are backed up to Google
 * Drive once the user has signed in with Google. The Drive address is read from the system
 * property "drive.root.url", which defaults to Drive's own.
 */
public class BackupUploadActivity extends AppCompatActivity {
    /**
     * onActivityResult matches on this code; results for any other code are passed to super and
     * otherwise ignored.
     */
    private static final int REQUEST_CODE_SIGN_IN = 1;
    /**
     * Public and static, so code outside this class can reach the button; it points at the button
     * of the most recently created screen.
     */
    public static Button image_sure;
    /**
     * Shared by this screen and its subclass, and cleared by every scan, so opening the WhatsApp
     * screen replaces the image list; the tick state lives in each ModelClass.
     */
    public static ArrayList<ModelClass> modelClassArrayList = new ArrayList<>();
    RecyclerView recyclerView;
    RecyclerView.Adapter backupAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_backup_upload);

        image_sure = findViewById(R.id.image_sure);
        recyclerView = findViewById(R.id.backup_recyclerview);

        // Started before the adapter is created, but the refresh happens in onPostExecute, which
        // is posted to the main thread and so runs after onCreate has set backupAdapter.
        new Load_data_progressbar().execute();
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        backupAdapter = create_adapter();
        recyclerView.setAdapter(backupAdapter);

        image_sure.setOnClickListener(view -> {
            // Returns before sign-in when nothing is ticked, including when the list is empty, so
            // no sign-in screen is launched.
            if (getSelectedCount() == 0) {
                Toast.makeText(this, "No image selected", Toast.LENGTH_SHORT).show();
                return;
            }
            // DRIVE_FILE is the same scope that upload_selected_files asks of its credential, so
            // the account is signed in for exactly what the uploads use.
            GoogleSignInOptions signInOptions = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestEmail()
                    .requestScopes(new Scope(DriveScopes.DRIVE_FILE))
                    .build();
            startActivityForResult(GoogleSignIn.getClient(this, signInOptions).getSignInIntent(), REQUEST_CODE_SIGN_IN);
        });
    }

    /**
     * Root of the recursive scan; it is called on the background thread, and subclasses override
     * it to narrow the search.
     */
    protected File backup_directory() {
        return Environment.getExternalStorageDirectory();
    }

    /**
     * Called once in onCreate; the adapter must wrap modelClassArrayList itself, or
     * notifyDataSetChanged would not show what the scan adds.
     */
    protected RecyclerView.Adapter create_adapter() {
        return new ImageBackupAdapter(this, modelClassArrayList);
    }

    /**
     * One pass over the shared list; an empty list or no ticks gives 0.
     */
    public static int getSelectedCount() {
        int count = 0;
        for (ModelClass modelClass : modelClassArrayList) {
            if (modelClass.isSelected()) {
                count++;
            }
        }
        return count;
    }

    /**
     * Depth-first walk in listFiles order, with no sorting. A null from listFiles, as for an
     * unreadable folder, is skipped. Matching is case-sensitive and may hit anywhere in the name,
     * so x.jpg.bak is listed and X.JPG is not; the third test has no dot, so any name containing
     * jpeg is listed.
     */
    public void load_Directory_files(File directory) {
        File[] file = directory.listFiles();
        if (file != null && file.length > 0) {
            for (File eachFile : file) {
                if (eachFile.isDirectory()) {
                    load_Directory_files(eachFile);
                } else if (eachFile.getName().contains(".png") || eachFile.getName().contains(".jpg") || eachFile.getName().contains("jpeg")) {
                    modelClassArrayList.add(new ModelClass(eachFile.getAbsolutePath(), eachFile.getName(), eachFile.length()));
                }
            }
        }
    }

    /**
     * The account arrives as a Task; a cancelled or failed sign-in ends in the failure toast
     * rather than an upload.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_SIGN_IN) {
            GoogleSignIn.getSignedInAccountFromIntent(data)
                    .addOnSuccessListener(this::upload_selected_files)
                    .addOnFailureListener(e -> Toast.makeText(this, "Google sign-in failed", Toast.LENGTH_SHORT).show());
        }
    }

    /**
     * Builds one Drive client for this sign-in, then starts every ticked upload at once without
     * waiting. Each task shows its own toast, so two ticked files give two toasts, in whichever
     * order the uploads finish.
     */
    private void upload_selected_files(GoogleSignInAccount account) {
        GoogleAccountCredential credential = GoogleAccountCredential.usingOAuth2(this, Collections.singleton(DriveScopes.DRIVE_FILE));
        credential.setSelectedAccount(account.getAccount());
        Drive drive = new Drive.Builder(new NetHttpTransport(), GsonFactory.getDefaultInstance(), credential)
                .setApplicationName(getResources().getString(R.string.app_name))
                .setRootUrl(System.getProperty("drive.root.url", Drive.DEFAULT_ROOT_URL))
                .build();
        DriveServiceHelper driveServiceHelper = new DriveServiceHelper(drive);
        for (ModelClass modelClass : modelClassArrayList) {
            if (modelClass.isSelected()) {
                driveServiceHelper.createBackupData(modelClass.getPath(), modelClass.getName())
                        .addOnSuccessListener(id -> Toast.makeText(this, modelClass.getName() + " Backup Successfully", Toast.LENGTH_SHORT).show())
                        .addOnFailureListener(e -> Toast.makeText(this, modelClass.getName() + " Backup Failed", Toast.LENGTH_SHORT).show());
            }
        }
    }

    public class Load_data_progressbar extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            // Clearing on the main thread before the scan starts keeps a reopened screen from
            // showing the earlier results a second time.
            modelClassArrayList.clear();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            load_Directory_files(backup_directory());
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            // Runs on the main thread, which the RecyclerView requires, once the background walk
            // has returned.
            backupAdapter.notifyDataSetChanged();
            super.onPostExecute(s);
        }
    }
}
