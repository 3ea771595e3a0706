/*
 * Checks the recovery screens under Robolectric. The quick lists ImageActivity, VideoActivity,
 * MusicsActivity and DocumentActivity stop at a cap, while the deep scan Finish lists keep every
 * match. LISTS holds them so that index i and i + 4 cover the same file kind. Each test writes
 * files under external storage, starts a screen and drains its background scan with finishScans.
 * It then reads row names from imagerecyclerview and checks the toasts, started intents and copied
 * files.
 */
package com.data.recovery.photorecovery.deleted.datarecovery;

import static android.os.Looper.getMainLooper;
import static com.data.recovery.photorecovery.deleted.datarecovery.Screens.finishScans;
import static com.data.recovery.photorecovery.deleted.datarecovery.Screens.frames;
import static com.data.recovery.photorecovery.deleted.datarecovery.Screens.opened;
import static com.data.recovery.photorecovery.deleted.datarecovery.Screens.start;
import static com.data.recovery.photorecovery.deleted.datarecovery.Screens.texts;
import static com.data.recovery.photorecovery.deleted.datarecovery.Screens.write;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.data.recovery.photorecovery.deleted.datarecovery.modelclass.ModelClass;
import com.data.recovery.photorecovery.deleted.datarecovery.recoveryp.RecoveryMainActivity;
import com.data.recovery.photorecovery.deleted.datarecovery.recoveryp.deepscanrecovery.DeepScanFinished;
import com.data.recovery.photorecovery.deleted.datarecovery.recoveryp.deepscanrecovery.DeepScanRecovery;
import com.data.recovery.photorecovery.deleted.datarecovery.recoveryp.deepscanrecovery.DocumentFinishActivity;
import com.data.recovery.photorecovery.deleted.datarecovery.recoveryp.deepscanrecovery.ImageFinishedActivity;
import com.data.recovery.photorecovery.deleted.datarecovery.recoveryp.deepscanrecovery.MusicsFinishActivity;
import com.data.recovery.photorecovery.deleted.datarecovery.recoveryp.deepscanrecovery.VideoFinishActivity;
import com.data.recovery.photorecovery.deleted.datarecovery.recoveryp.documentsrecovery.DocumentActivity;
import com.data.recovery.photorecovery.deleted.datarecovery.recoveryp.imagerecovery.ImageActivity;
import com.data.recovery.photorecovery.deleted.datarecovery.recoveryp.musicrecovery.MusicsActivity;
import com.data.recovery.photorecovery.deleted.datarecovery.recoveryp.videorecovery.VideoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class RecoveryTest {
    /**
     * Order matters: tests pair names, folders and types with LISTS by i % 4 or i < 4, so the
     * first four must stay image, video, music, document.
     */
    private static final Class<?>[] LISTS = {ImageActivity.class, VideoActivity.class, MusicsActivity.class,
            DocumentActivity.class, ImageFinishedActivity.class, VideoFinishActivity.class,
            MusicsFinishActivity.class, DocumentFinishActivity.class};

    /**
     * The index fills the pattern; DCIM/img%02d.png with 18 gives img00.png to img17.png, each 300
     * bytes.
     */
    private static void writeAll(String pattern, int count) throws Exception {
        for (int i = 0; i < count; i++) {
            write(String.format(pattern, i), 300);
        }
    }

    /**
     * Reads only laid-out children, so it gives the visible rows; itemCount gives the adapter's
     * full size instead.
     */
    private static List<String> rowNames(Activity screen) {
        RecyclerView list = screen.findViewById(R.id.imagerecyclerview);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.junk_path_text)).getText().toString());
        }
        return names;
    }

    private static int itemCount(Activity screen) {
        return ((RecyclerView) screen.findViewById(R.id.imagerecyclerview)).getAdapter().getItemCount();
    }

    @Test
    public void quickScanFillsEachCategoryUpToItsCap() throws Exception {
        // The counts sit one past the main screen's caps: 18 images keep 17 and 13 videos keep 12.
        // Documents stop at 5, and music gets the 7 songs plus one .zip.mp3, giving 8.
        writeAll("DCIM/img%02d.png", 18);
        writeAll("Movies/vid%02d.mp4", 13);
        writeAll("Download/doc%d.zip.mp3", 6);
        writeAll("Music/song%d.mp3", 7);
        write("notes.txt", 300);
        RecoveryMainActivity screen = start(RecoveryMainActivity.class);
        int[] tiles = {R.id.delete_images_constraint, R.id.delete_video_constraint, R.id.delete_docs_constraint,
                R.id.delete_music_constraint};
        // The tiles must be disabled while the scan runs and enabled once finishScans has drained
        // it.
        for (int tile : tiles) {
            assertFalse(screen.findViewById(tile).isEnabled());
        }
        finishScans();
        assertEquals("Scanning Complete", ShadowToast.getTextOfLatestToast());
        for (int tile : tiles) {
            assertTrue(screen.findViewById(tile).isEnabled());
        }
        assertEquals(17, screen.imagemodelClassArrayList.size());
        assertEquals(12, screen.videomodelClassArrayList.size());
        assertEquals(5, screen.docsmodelClassArrayList.size());
        // The sixth .zip.mp3 finds the documents full and falls through to music.
        assertEquals(8, screen.audiomodelClassArrayList.size());
        assertEquals(1, screen.audiomodelClassArrayList.stream()
                .filter(model -> model.getName().contains(".zip")).count());
    }

    @Test
    public void categoryTilesOpenTheirScreens() {
        RecoveryMainActivity screen = start(RecoveryMainActivity.class);
        finishScans();
        int[] tiles = {R.id.deep_scan_images, R.id.delete_images_constraint, R.id.delete_video_constraint,
                R.id.delete_docs_constraint, R.id.delete_music_constraint};
        Class<?>[] screens = {DeepScanRecovery.class, ImageActivity.class, VideoActivity.class,
                DocumentActivity.class, MusicsActivity.class};
        for (int i = 0; i < tiles.length; i++) {
            // opened reports the latest started screen, so each click is checked before the next.
            screen.findViewById(tiles[i]).performClick();
            assertEquals(screens[i].getName(), opened(screen));
        }
    }

    /** Case-sensitive contains: "d.jpg.bak" counts, "E.JPG" does not. */
    @Test
    public void eachListShowsTheRowsItMatches() throws Exception {
        for (String name : new String[] {"a.png", "b.jpg", "c.jpeg", "d.jpg.bak", "E.JPG", "v.mp4", "w.mkv",
                "x.3gp", "Y.MP4", "m.mp3", "N.MP3", "p.pdf", "q.zip", "r.apk", "s.rar", "T.PDF", "notes.txt"}) {
            write("Files/" + name, 300);
        }
        // Entry i is what LISTS[i] keeps. The quick documents list matches pdf, zip, apk and rar,
        // but the deep scan list matches only pdf and zip. Upper-case names never match. Compared
        // sorted, since scan order is not fixed.
        String[][] expected = {{"a.png", "b.jpg", "c.jpeg", "d.jpg.bak"}, {"v.mp4", "w.mkv", "x.3gp"}, {"m.mp3"},
                {"p.pdf", "q.zip", "r.apk", "s.rar"}, {"a.png", "b.jpg", "c.jpeg", "d.jpg.bak"},
                {"v.mp4", "w.mkv", "x.3gp"}, {"m.mp3"}, {"p.pdf", "q.zip"}};
        for (int i = 0; i < LISTS.length; i++) {
            Activity screen = start(LISTS[i].asSubclass(Activity.class));
            finishScans();
            assertArrayEquals(LISTS[i].getName(), expected[i], new TreeSet<>(rowNames(screen)).toArray());
            // Every file is 300 bytes, under 1 KB, so the size text reads in bytes.
            assertTrue(texts(screen.findViewById(R.id.imagerecyclerview)).contains("300 Bytes"));
        }
    }

    @Test
    public void quickListsStopAtTheirCapsAndFullListsDoNot() throws Exception {
        // Each count is one past the quick cap, so the quick lists hold 30, 12, 17 and 15 while
        // the deep lists keep all 31, 13, 18 and 16.
        writeAll("DCIM/p%02d.jpg", 31);
        writeAll("Movies/v%02d.mp4", 13);
        writeAll("Music/m%02d.mp3", 18);
        writeAll("Docs/d%02d.pdf", 16);
        int[] counts = {30, 12, 17, 15, 31, 13, 18, 16};
        for (int i = 0; i < LISTS.length; i++) {
            Activity screen = start(LISTS[i].asSubclass(Activity.class));
            finishScans();
            assertEquals(LISTS[i].getName(), counts[i], itemCount(screen));
        }
    }

    /** A screen started again while its first scan still runs, as on a rotation, lists each file once. */
    @Test
    public void aScreenStartedAgainMidScanListsEachFileOnce() throws Exception {
        String[] names = {"a.jpg", "v.mp4", "m.mp3", "p.pdf"};
        for (String name : names) {
            write("Files/" + name, 300);
        }
        for (int i = 0; i < LISTS.length; i++) {
            // A second instance is built before the first one's scan is drained; together they
            // must still leave exactly one row.
            start(LISTS[i].asSubclass(Activity.class));
            Activity screen = Robolectric.buildActivity(LISTS[i].asSubclass(Activity.class)).setup().get();
            finishScans();
            assertEquals(LISTS[i].getName(), List.of(names[i % 4]), rowNames(screen));
        }
    }

    /** Taps the row of the named file and gives the dialog it opens. */
    private static Dialog openRow(Activity screen, String name) {
        // Picks the laid-out child at the name's position in rowNames; an absent name gives -1,
        // getChildAt returns null and the click throws a NullPointerException.
        RecyclerView list = screen.findViewById(R.id.imagerecyclerview);
        list.getChildAt(rowNames(screen).indexOf(name)).performClick();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void recoverCopiesTheFileIntoItsTypeFolder() throws Exception {
        String[] names = {"a.jpg", "v.mp4", "m.mp3", "p.pdf"};
        String[] folders = {"Images", "Videos", "Music", "Documents"};
        for (int i = 0; i < 4; i++) {
            // 2500 bytes, larger than the other tests' files, so a partial copy would fail the
            // byte comparison.
            File file = write("Files/" + names[i], 2500);
            Activity screen = start(LISTS[i].asSubclass(Activity.class));
            finishScans();
            openRow(screen, names[i]).findViewById(R.id.recover_image).performClick();
            // Recovered files go to Deleted Data Recovery/<kind folder> under their own name,
            // apart from the watcher's Data Recovery Folder.
            File copy = new File(Environment.getExternalStorageDirectory(),
                    "Deleted Data Recovery/" + folders[i] + "/" + names[i]);
            assertArrayEquals(Files.readAllBytes(file.toPath()), Files.readAllBytes(copy.toPath()));
            assertEquals("Recover Successfully", ShadowToast.getTextOfLatestToast());

            // The row stays after the file is removed outside the app, and recovering from it must
            // then report failure.
            assertTrue(file.delete());
            openRow(screen, names[i]).findViewById(R.id.recover_image).performClick();
            assertEquals("Recover Failed", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void shareOffersTheFileToOtherApps() throws Exception {
        String[] names = {"a.jpg", "v.mp4", "m.mp3", "p.pdf"};
        // The MIME type is a wildcard for each kind, and the stream extra is Uri.parse of the
        // absolute path.
        String[] types = {"image/*", "video/*", "audio/*", "application/*"};
        for (int i = 0; i < 4; i++) {
            File file = write("Files/" + names[i], 300);
            Activity screen = start(LISTS[i].asSubclass(Activity.class));
            finishScans();
            openRow(screen, names[i]).findViewById(R.id.share_image).performClick();
            Intent chooser = shadowOf(screen.getApplication()).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, send.getAction());
            assertEquals(types[i], send.getType());
            assertEquals(Uri.parse(file.getAbsolutePath()), send.getParcelableExtra(Intent.EXTRA_STREAM));
        }
    }

    @Test
    public void deleteRemovesTheFileAndItsRowUnlessTheFileCannotGo() throws Exception {
        String[] names = {"a.jpg", "v.mp4", "m.mp3", "p.pdf"};
        for (int i = 0; i < 4; i++) {
            File file = write("Files/" + names[i], 300);
            // A second file keeps one row on screen after the first is deleted, and later serves
            // for the failing case.
            File gone = write("Files/gone" + names[i], 300);
            Activity screen = start(LISTS[i].asSubclass(Activity.class));
            finishScans();
            openRow(screen, names[i]).findViewById(R.id.delete_image).performClick();
            frames();
            assertFalse(file.exists());
            assertEquals(List.of("gone" + names[i]), rowNames(screen));

            // Removing the file first makes the screen's delete fail, and its row must then stay.
            assertTrue(gone.delete());
            openRow(screen, "gone" + names[i]).findViewById(R.id.delete_image).performClick();
            frames();
            assertEquals(List.of("gone" + names[i]), rowNames(screen));
        }
    }

    @Test
    public void deepScanCountsEachKindThenOpensTheResults() throws Exception {
        writeAll("DCIM/p%d.jpg", 2);
        writeAll("Movies/v%d.mp4", 3);
        writeAll("Music/m%d.mp3", 4);
        writeAll("Docs/d%d.pdf", 5);
        write("notes.txt", 300);
        // The scan is driven by hand rather than with finishScans, so the counts can be read and
        // the test can check that no screen has opened yet.
        DeepScanRecovery screen = Robolectric.buildActivity(DeepScanRecovery.class).setup().get();
        CountDownLatch scanned = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(scanned::countDown); // runs once the scan's doInBackground is done
        assertTrue(scanned.await(10, TimeUnit.SECONDS));
        // Idling the main looper delivers the results the scan posted back to the main thread.
        shadowOf(getMainLooper()).idle();
        List<String> shown = texts(screen.getWindow().getDecorView());
        // Two jpg, three mp4, four mp3 and five pdf files give these counts; notes.txt is counted
        // under none of them.
        assertTrue(shown.toString(), shown.containsAll(List.of("2  Images Found ", "3  Videos Found ",
                "4  Musics Found ", "5  Documents Found ")));
        // The results screen opens only after a delay, so the test polls up to 100 x 50 ms for it.
        assertNull(opened(screen));
        String next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(50);
            next = opened(screen);
        }
        assertEquals(DeepScanFinished.class.getName(), next);
    }

    @Test
    public void deepScanResultTilesOpenTheFullListsAndBackGoesHome() {
        DeepScanFinished screen = start(DeepScanFinished.class);
        int[] tiles = {R.id.deep_scan_images2, R.id.deep_scan_videos2, R.id.deep_scan_docs2, R.id.deep_scan_musics2};
        Class<?>[] screens = {ImageFinishedActivity.class, VideoFinishActivity.class, DocumentFinishActivity.class,
                MusicsFinishActivity.class};
        for (int i = 0; i < tiles.length; i++) {
            screen.findViewById(tiles[i]).performClick();
            assertEquals(screens[i].getName(), opened(screen));
        }
        // Back must open RecoveryMainActivity and finish this screen.
        screen.onBackPressed();
        assertEquals(RecoveryMainActivity.class.getName(), opened(screen));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void sizesStepUpThroughTheUnits() {
        // Each unit step divides by 1024: 512 stays in bytes, 1536 / 1024 = 1.5 KB, 1.5 x 1024 x
        // 1024 gives 1.5 MB, and 2 x 1024 x 1024 x 1024 gives 2 GB, with whole numbers shown
        // without a decimal.
        assertEquals("512 Bytes", new ModelClass("p", "n", 512).getSizeInMbs());
        assertEquals("1.5 KB", new ModelClass("p", "n", 1536).getSizeInMbs());
        assertEquals("1.5 MB", new ModelClass("p", "n", 1.5 * 1024 * 1024).getSizeInMbs());
        assertEquals("2 GB", new ModelClass("p", "n", 2.0 * 1024 * 1024 * 1024).getSizeInMbs());
    }
}
