package com.data.recovery.photorecovery.deleted.datarecovery;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Test helpers: files in external storage, screens started as the app starts them, their text. */
final class Screens {
    /** AsyncTask work waits here until {@link #finishScans} runs it. */
    static PausedExecutorService background;

    static File write(String relativePath, int bytes) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), relativePath);
        file.getParentFile().mkdirs();
        byte[] content = new byte[bytes];
        for (int i = 0; i < bytes; i++) {
            content[i] = (byte) (i * 7);
        }
        Files.write(file.toPath(), content);
        return file;
    }

    /** Starts a screen with its scans held back, as {@link #finishScans} will run them. */
    static <T extends Activity> T start(Class<T> screen, Intent intent) {
        background = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(background);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static <T extends Activity> T start(Class<T> screen) {
        return start(screen, null);
    }

    static void finishScans() {
        background.runAll();
        frames();
    }

    /** Runs the main looper, frames included, as the device would in a moment. */
    static void frames() {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** The class of the screen the activity asked to start next. */
    static String opened(Activity activity) {
        Intent next = shadowOf(activity.getApplication()).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /** The view and every view under it, in layout order. */
    static List<View> views(View view) {
        List<View> views = new ArrayList<>(List.of(view));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                views.addAll(views(((ViewGroup) view).getChildAt(i)));
            }
        }
        return views;
    }

    /** Every text shown under the view, in layout order. */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        for (View each : views(view)) {
            if (each instanceof TextView && each.isShown()) {
                texts.add(((TextView) each).getText().toString());
            }
        }
        return texts;
    }

    private Screens() {
    }
}
