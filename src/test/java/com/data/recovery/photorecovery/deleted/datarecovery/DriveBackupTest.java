/*
 * Checks the Drive backup screens and the Drive helper classes under Robolectric. Each uploading
 * test starts a server with a byte quota and points the drive.root.url system property at it, so
 * the app's Drive client sends its requests there. Files are written under external storage, the
 * screen is started and its scan drained, and results are read back from the server's files and
 * ids maps and from the toasts shown. The @After method clears the property and closes the server,
 * so no test sees another's server.
 */
package com.data.recovery.photorecovery.deleted.datarecovery;

import static android.os.Looper.getMainLooper;
import static com.data.recovery.photorecovery.deleted.datarecovery.Screens.finishScans;
import static com.data.recovery.photorecovery.deleted.datarecovery.Screens.frames;
import static com.data.recovery.photorecovery.deleted.datarecovery.Screens.start;
import static com.data.recovery.photorecovery.deleted.datarecovery.Screens.write;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.data.recovery.photorecovery.deleted.datarecovery.backup.backupimage.BackupUploadActivity;
import com.data.recovery.photorecovery.deleted.datarecovery.backup.backupwhatsapp.WhatsAppUploadActivity;
import com.data.recovery.photorecovery.deleted.datarecovery.googledriveapi.DriveDateServiceHelper;
import com.data.recovery.photorecovery.deleted.datarecovery.googledriveapi.DriveServiceHelperApks;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.services.drive.Drive;
import com.google.api.services.drive.DriveScopes;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Map;

import standin.DriveStandInServer;

@RunWith(RobolectricTestRunner.class)
public class DriveBackupTest {
    /**
     * One account serves both the sign-in result and driveService's credential.
     */
    private static final Account ACCOUNT = new Account("user@example.com", "com.google");
    private DriveStandInServer drive;

    @After
    public void stopDrive() {
        // Cleared first, so a later Drive client built without startDrive falls back to
        // Drive.DEFAULT_ROOT_URL.
        System.clearProperty("drive.root.url");
        if (drive != null) {
            drive.close();
        }
    }

    /**
     * The server is kept in the field, so stopDrive closes it even when the test fails partway.
     */
    private DriveStandInServer startDrive(long quotaBytes) throws IOException {
        drive = new DriveStandInServer(quotaBytes);
        System.setProperty("drive.root.url", drive.rootUrl());
        return drive;
    }

    /**
     * Polls for up to 200 x 25 ms, about 5 s, because the helper tasks complete on another thread.
     * A failed or unfinished task yields null, so callers use getException to tell the two apart.
     */
    private static <T> T await(Task<T> task) throws InterruptedException {
        for (int i = 0; i < 200 && !task.isComplete(); i++) {
            Thread.sleep(25);
        }
        return task.isSuccessful() ? task.getResult() : null;
    }

    /** Lists three images, ticks the first two, presses Sure and signs in as Play services would. */
    private void backUpTwoOfThree(Class<? extends BackupUploadActivity> screen, String folder) throws Exception {
        // A quota of 1 << 20 = 1048576 bytes leaves ample room for the 300 and 400 byte uploads.
        DriveStandInServer drive = startDrive(1 << 20);
        // One file per accepted extension, in three sizes; scan order is not sorted, so the test
        // ticks whichever two rows come first and later compares by list position 0 and 1, not by
        // name.
        File[] images = {write(folder + "/a.jpg", 300), write(folder + "/b.png", 400), write(folder + "/c.jpeg", 500)};
        BackupUploadActivity backup = start(screen);
        finishScans();
        RecyclerView grid = backup.findViewById(R.id.backup_recyclerview);
        assertEquals(3, grid.getAdapter().getItemCount());
        for (int i = 0; i < 2; i++) {
            grid.getChildAt(i).findViewById(R.id.image_checkbox).performClick();
            frames();
        }
        TextView sure = backup.findViewById(R.id.image_sure);
        assertEquals("Sure(2)", sure.getText().toString());
        sure.performClick();

        // No real sign-in screen runs: the test takes the recorded sign-in intent and answers it
        // with a result whose extras carry the account and a success status.
        ShadowActivity.IntentForResult signIn = shadowOf(backup).getNextStartedActivityForResult();
        Intent result = new Intent()
                .putExtra("googleSignInAccount", GoogleSignInAccount.fromAccount(ACCOUNT))
                .putExtra("googleSignInStatus", Status.RESULT_SUCCESS);
        shadowOf(backup).receiveResult(signIn.intent, Activity.RESULT_OK, result);
        // Each upload's listener posts its toast to the main thread, so the loop sleeps and idles
        // the looper until both toasts are shown or about 5 s pass.
        for (int i = 0; i < 200 && ShadowToast.shownToastCount() < 2; i++) {
            Thread.sleep(25);
            shadowOf(getMainLooper()).idle();
        }
        // Exactly two stored files shows that the unticked third image was not sent.
        assertEquals(2, drive.files.size());
        for (int i = 0; i < 2; i++) {
            File ticked = new File(BackupUploadActivity.modelClassArrayList.get(i).getPath());
            // The server keys files by the name given to createBackupData, which here is the
            // file's own name.
            assertArrayEquals(Files.readAllBytes(ticked.toPath()), drive.files.get(ticked.getName()));
        }
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("Backup Successfully"));
    }

    @Test
    public void imageBackupUploadsTheTickedImages() throws Exception {
        // notes.txt lies inside the scanned root but has no accepted extension, so the grid still
        // holds exactly three rows.
        write("notes.txt", 10);
        backUpTwoOfThree(BackupUploadActivity.class, "DCIM");
    }

    @Test
    public void whatsAppBackupUploadsTheTickedWhatsAppImages() throws Exception {
        // A jpg outside the WhatsApp folder must not be listed; the three-row check in
        // backUpTwoOfThree confirms it.
        write("DCIM/elsewhere.jpg", 10);
        backUpTwoOfThree(WhatsAppUploadActivity.class, "WhatsApp/Media/WhatsApp Images");
    }

    @Test
    public void nothingTickedUploadsNothing() throws Exception {
        write("DCIM/a.jpg", 10);
        BackupUploadActivity backup = start(BackupUploadActivity.class);
        finishScans();
        backup.findViewById(R.id.image_sure).performClick();
        assertEquals("No image selected", ShadowToast.getTextOfLatestToast());
        // No started sign-in intent shows the click returned early, before GoogleSignIn was asked.
        assertNull(shadowOf(backup).getNextStartedActivityForResult());
    }

    /**
     * Builds a Drive client the same way upload_selected_files does but points it straight at the
     * given server, so the helpers can be tested without a screen.
     */
    private static Drive driveService(DriveStandInServer server) {
        GoogleAccountCredential credential = GoogleAccountCredential.usingOAuth2(
                RuntimeEnvironment.getApplication(), Collections.singleton(DriveScopes.DRIVE_FILE));
        credential.setSelectedAccount(ACCOUNT);
        return new Drive.Builder(new NetHttpTransport(), GsonFactory.getDefaultInstance(), credential)
                .setRootUrl(server.rootUrl()).build();
    }

    @Test
    public void driveHelpersGiveTheNewFileIdOrFail() throws Exception {
        // A quota of 1000 bytes: 600 + 300 = 900 fits, and a second 600 byte upload would reach
        // 1500, so the server must refuse it.
        DriveStandInServer server = startDrive(1000);
        File notes = write("notes.txt", 600);
        File app = write("app.apk", 300);
        Drive service = driveService(server);

        String notesId = await(new DriveDateServiceHelper(service).createBackupData(notes.getPath(), "notes-backup.txt"));
        String appId = await(new DriveServiceHelperApks(service).createBackupData(app.getPath()));
        // DriveServiceHelperApks takes only a path, and the server records that whole path as the
        // file name, while DriveDateServiceHelper stores the name it is given.
        assertEquals(Map.of("notes-backup.txt", notesId, app.getPath(), appId), server.ids);
        assertArrayEquals(Files.readAllBytes(notes.toPath()), server.files.get("notes-backup.txt"));

        // The over-quota upload must fail with an IOException and store nothing under the new
        // name.
        Task<String> overQuota = new DriveDateServiceHelper(service).createBackupData(notes.getPath(), "again.txt");
        assertNull(await(overQuota));
        assertTrue(overQuota.getException() instanceof IOException);
        assertFalse(server.files.containsKey("again.txt"));
    }
}
