/*
 * launch drives a fresh VideoActivity until its dialog has appeared and closed, stepping
 * Robolectric's main looper by hand. open starts the search server once per JVM before each
 * launch. run alternates a short real-time sleep, for the background threads, with simulated
 * main-loop time.
 */
package com.pridarix.tupacshakursong;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import org.robolectric.Robolectric;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import search.YouTubeSearch;

/**
 * Does the host's part for the tests and the start: points the search at the replacement in
 * stubs/, launches SplashActivity, starts the activity that it starts and runs the main loop.
 */
class Host {
    static VideoActivity launch() throws IOException {
        VideoActivity video = open();
        // Stops when the dialog exists and is no longer showing, or after 1000 rounds of at least
        // 10 ms each, without failing.
        for (int i = 0; i < 1000 && (video.dialog == null || video.dialog.isShowing()); i++) {
            run(10);
        }
        // A further 500 ms of main-loop time lets work posted after the dialog closed run before
        // the tests assert.
        run(500);
        return video;
    }

    /** Launches SplashActivity and creates the activity that it starts. */
    static VideoActivity open() throws IOException {
        // The property is set only once, so every test in the JVM shares one server on one port.
        if (System.getProperty("youtube.api") == null) {
            System.setProperty("youtube.api", YouTubeSearch.start());
        }
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        return Robolectric.buildActivity(VideoActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
    }

    /** The titles that the grid shows, in its order. */
    static List<String> titles(VideoActivity video) {
        List<String> titles = new ArrayList<>();
        // Reads only the children laid out now, so titles scrolled off screen are not in the list.
        for (int i = 0; i < video.recView.getChildCount(); i++) {
            titles.add(((TextView) video.recView.getChildAt(i).findViewById(R.id.vid_title)).getText().toString());
        }
        return titles;
    }

    /** Gives the background threads 10 ms, then runs the main loop for the given time. */
    static void run(long millis) {
        try {
            // The sleep is real time and lets other threads finish their network work; idleFor
            // only advances the main looper's simulated clock.
            Thread.sleep(10);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
