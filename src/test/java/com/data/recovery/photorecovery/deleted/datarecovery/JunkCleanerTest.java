/*
 * Checks the junk cleaner flow under Robolectric. Both entry screens open AnalyzeActivity, which
 * lists empty folders by full path, or shows the no-junk text when there are none. Its clean
 * button deletes the listed folders and opens DataCleanUpActivity with the freed size. The fixture
 * makes Empty and Nested/Inner as empty folders next to Full, which holds one file. Nested is not
 * junk because it holds Inner. Background work is drained with finishScans before any view is
 * read.
 */
package com.data.recovery.photorecovery.deleted.datarecovery;

import static com.data.recovery.photorecovery.deleted.datarecovery.Screens.finishScans;
import static com.data.recovery.photorecovery.deleted.datarecovery.Screens.opened;
import static com.data.recovery.photorecovery.deleted.datarecovery.Screens.start;
import static com.data.recovery.photorecovery.deleted.datarecovery.Screens.texts;
import static com.data.recovery.photorecovery.deleted.datarecovery.Screens.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.data.recovery.photorecovery.deleted.datarecovery.activity.MainActivity;
import com.data.recovery.photorecovery.deleted.datarecovery.junkcleaner.AnalyzeActivity;
import com.data.recovery.photorecovery.deleted.datarecovery.junkcleaner.AnalyzizMainActivity;
import com.data.recovery.photorecovery.deleted.datarecovery.junkcleaner.DataCleanUpActivity;
import com.data.recovery.photorecovery.deleted.datarecovery.junkcleaner.JunkCleaner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.List;
import java.util.TreeSet;

@RunWith(RobolectricTestRunner.class)
public class JunkCleanerTest {
    private final File root = Environment.getExternalStorageDirectory();
    private final File empty = new File(root, "Empty");
    private final File nested = new File(root, "Nested");
    private final File inner = new File(nested, "Inner");

    private AnalyzeActivity analyzeWithJunk() throws Exception {
        // mkdirs is false for a folder that already exists, so this also checks that storage
        // starts clean for each test.
        assertTrue(empty.mkdirs() && inner.mkdirs());
        write("Full/a.txt", 10);
        AnalyzeActivity analyze = start(AnalyzeActivity.class);
        finishScans();
        return analyze;
    }

    @Test
    public void entryScreensOpenTheAnalysis() {
        JunkCleaner junkCleaner = start(JunkCleaner.class);
        junkCleaner.findViewById(R.id.btn_analyze).performClick();
        assertEquals(AnalyzeActivity.class.getName(), opened(junkCleaner));
        AnalyzizMainActivity analyziz = start(AnalyzizMainActivity.class);
        analyziz.findViewById(R.id.btn_analyziz).performClick();
        assertEquals(AnalyzeActivity.class.getName(), opened(analyziz));
    }

    @Test
    public void analysisListsTheEmptyFoldersByPath() throws Exception {
        // Compared as sets, so the order of the rows does not matter.
        AnalyzeActivity analyze = analyzeWithJunk();
        assertEquals(new TreeSet<>(List.of(empty.getPath(), inner.getPath())),
                new TreeSet<>(texts(analyze.findViewById(R.id.junk_file_recyclerView))));
        assertEquals(View.GONE, analyze.findViewById(R.id.no_junk_text).getVisibility());
    }

    @Test
    public void analysisWithoutEmptyFoldersSaysThereIsNoJunk() throws Exception {
        write("Full/a.txt", 10);
        AnalyzeActivity analyze = start(AnalyzeActivity.class);
        finishScans();
        assertTrue(analyze.findViewById(R.id.no_junk_text).isShown());
        assertEquals(View.GONE, analyze.findViewById(R.id.junk_file_recyclerView).getVisibility());
    }

    @Test
    public void cleanDeletesTheListedFoldersThenShowsTheSaving() throws Exception {
        AnalyzeActivity analyze = analyzeWithJunk();
        // The expected label is computed with the screen's own formatter from the folders' length
        // values, so the test does not depend on how the file system reports directory sizes.
        String junk = analyze.getSizeInMbs(empty.length() + inner.length());
        assertEquals(junk, ((TextView) analyze.findViewById(R.id.btn_analyziz)).getText().toString());
        analyze.findViewById(R.id.btn_clean).performClick();
        finishScans();
        // Only listed folders go: Nested survives even after its only child is deleted, because it
        // was not empty when analysed.
        assertFalse(empty.exists() || inner.exists());
        assertTrue(nested.exists() && new File(root, "Full/a.txt").exists());

        // The test starts DataCleanUpActivity with the intent the clean step recorded, which
        // checks that the saved size travels in that intent.
        Intent cleanUp = shadowOf(analyze.getApplication()).getNextStartedActivity();
        assertEquals(DataCleanUpActivity.class.getName(), cleanUp.getComponent().getClassName());
        DataCleanUpActivity saved = start(DataCleanUpActivity.class, cleanUp);
        assertEquals(junk + " Saved", ((TextView) saved.findViewById(R.id.text_show_view)).getText().toString());
        saved.findViewById(R.id.btn_goback).performClick();
        assertEquals(MainActivity.class.getName(), opened(saved));
        // Back must also lead home, the same as the go-back button.
        saved.onBackPressed();
        assertEquals(MainActivity.class.getName(), opened(saved));
    }
}
