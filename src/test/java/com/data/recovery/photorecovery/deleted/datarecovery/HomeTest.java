/*
 * Checks the home screen and app-wide behaviour under Robolectric through the Screens helpers,
 * which start activities, write files under external storage and read back view texts or the last
 * screen opened. Each home button is clicked in turn and its target compared, and every activity
 * in the manifest is started while no ad ever fills. An AppsAdapter list is filled from packages
 * installed through the shadow package manager. Deleting a watched photo must leave a copy in the
 * recovery folder.
 */
package com.data.recovery.photorecovery.deleted.datarecovery;

import static com.data.recovery.photorecovery.deleted.datarecovery.Screens.frames;
import static com.data.recovery.photorecovery.deleted.datarecovery.Screens.opened;
import static com.data.recovery.photorecovery.deleted.datarecovery.Screens.start;
import static com.data.recovery.photorecovery.deleted.datarecovery.Screens.texts;
import static com.data.recovery.photorecovery.deleted.datarecovery.Screens.views;
import static com.data.recovery.photorecovery.deleted.datarecovery.Screens.write;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.widget.Button;
import android.widget.ListView;

import com.data.recovery.photorecovery.deleted.datarecovery.activity.MainActivity;
import com.data.recovery.photorecovery.deleted.datarecovery.adapter.AppsAdapter;
import com.data.recovery.photorecovery.deleted.datarecovery.adsclass.AdsManagerClass;
import com.facebook.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Test
    public void homeButtonsOpenTheirScreens() {
        MainActivity home = start(MainActivity.class);
        // onCreate must have created the shared interstitial, even though no ad fills here.
        assertNotNull(AdsManagerClass.interstitialAd);
        int[] buttons = {R.id.btn_recover, R.id.btn_junk_cleaner, R.id.btn_image_backup, R.id.btn_whatsapp_backup};
        // Suffixes appended to the package name, so they match the full class name that opened
        // reports.
        String[] screens = {".recoveryp.RecoveryMainActivity", ".junkcleaner.JunkCleaner",
                ".backup.backupimage.BackupUploadActivity", ".backup.backupwhatsapp.WhatsAppUploadActivity"};
        for (int i = 0; i < buttons.length; i++) {
            Button button = home.findViewById(buttons[i]);
            // Non-empty text shows each button's label resource was resolved.
            assertFalse(button.getText().toString().isEmpty());
            button.performClick();
            assertEquals(home.getPackageName() + screens[i], opened(home));
        }
    }

    /** Every screen of the manifest starts; those with a banner hold it while no ad ever fills. */
    @Test
    public void everyScreenStartsWhileAdsNeverFill() throws Exception {
        start(MainActivity.class);
        PackageInfo app = RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), PackageManager.GET_ACTIVITIES);
        for (ActivityInfo screen : app.activities) {
            if (!screen.name.startsWith(app.packageName)) {
                continue; // Play services' own sign-in screen
            }
            Intent intent = new Intent().putExtra("values1", 12.0);
            Activity started = start(Class.forName(screen.name).asSubclass(Activity.class), intent);
            frames();
            // Only the recovery and junk cleaner screens should carry a banner. The search covers
            // the whole view tree, and a banner that is missing or extra fails with that screen's
            // name.
            boolean banner = screen.name.contains("recoveryp") || screen.name.contains("junkcleaner");
            assertEquals(screen.name, banner,
                    views(started.getWindow().getDecorView()).stream().anyMatch(view -> view instanceof AdView));
        }
        // Showing without a loaded ad must do nothing; the first log line under the tag is
        // onError's no-fill message.
        AdsManagerClass.showFbInterstitial();
        assertTrue(ShadowLog.getLogsForTag("interstitial_add").get(0).msg.contains("No fill"));
    }

    @Test
    public void installedAppsListShowsEachLabel() throws Exception {
        MainActivity activity = start(MainActivity.class);
        PackageManager packageManager = activity.getPackageManager();
        List<ApplicationInfo> apps = new ArrayList<>();
        // Each installed package gets a nonLocalizedLabel, and the rows must show these labels in
        // the order the packages were added.
        for (String name : new String[] {"Camera Plus", "Notes Pro"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = "com.example." + name.replace(" ", "").toLowerCase();
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = info.packageName;
            info.applicationInfo.nonLocalizedLabel = name;
            shadowOf(packageManager).installPackage(info);
            apps.add(packageManager.getApplicationInfo(info.packageName, 0));
        }
        // The list is placed in the activity, so it is laid out and its rows bound before texts
        // reads them.
        ListView listView = new ListView(activity);
        listView.setAdapter(new AppsAdapter(activity, R.layout.all_apps_from_device, apps));
        activity.setContentView(listView);
        frames();
        assertEquals(List.of("Camera Plus", "Notes Pro"), texts(listView));
    }

    @Test
    public void aDeletedWatchedFileIsCopiedToTheRecoveryFolder() throws Exception {
        // All three files exist before the home screen starts. The RecoveryLog lines show the
        // photo and the song being watched and the text file not.
        File photo = write("DCIM/photo.jpg", 300);
        File song = write("Music/song.mp3", 300);
        File notes = write("notes.txt", 300);
        start(MainActivity.class);
        String observed = ShadowLog.getLogsForTag("RecoveryLog").toString();
        assertTrue(observed.contains("SingleFileObserver11: " + photo));
        assertTrue(observed.contains("SingleFileObserver11: " + song));
        assertFalse(observed.contains("SingleFileObserver11: " + notes));

        // Read before deleting, because the copy must match byte for byte.
        byte[] content = Files.readAllBytes(photo.toPath());
        assertTrue(photo.delete());
        File copy = new File(Environment.getExternalStorageDirectory(), "Data Recovery Folder/Images/photo.jpg");
        // The copy may still be in progress when delete returns, so the test polls up to 100 x 50
        // ms, about 5 s, until the copy reaches full length.
        for (int i = 0; i < 100 && copy.length() < content.length; i++) {
            Thread.sleep(50);
        }
        assertArrayEquals(content, Files.readAllBytes(copy.toPath()));
    }
}
