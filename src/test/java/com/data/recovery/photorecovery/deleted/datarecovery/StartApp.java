/*
 * Creates, resumes and shows MainActivity under Robolectric, lets the main looper run briefly,
 * then prints the screen's title and every visible text in its window.
 */
package com.data.recovery.photorecovery.deleted.datarecovery;

import static com.data.recovery.photorecovery.deleted.datarecovery.Screens.frames;
import static com.data.recovery.photorecovery.deleted.datarecovery.Screens.texts;

import com.data.recovery.photorecovery.deleted.datarecovery.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Starts the app as its launcher does, under Robolectric, and prints what its screen shows. */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() {
        MainActivity home = Robolectric.setupActivity(MainActivity.class);
        // Idles the main looper for 100 ms so work posted during startup runs before the texts are
        // read.
        frames();
        System.out.println(home.getTitle() + ": " + texts(home.getWindow().getDecorView()));
    }
}
