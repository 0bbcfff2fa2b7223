/*
 * Robolectric tests of the whole app against the local search server and the stub ad and player
 * SDKs. Host starts SplashActivity and the grid, then steps the main loop until the loading dialog
 * has come and gone. Each test first restores the static keys and ad count that other tests
 * overwrite. Taps are sent as real down and up events, so they pass through RecyclerTouchListener
 * just as on a device.
 */
package com.pridarix.tupacshakursong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.concurrent.Semaphore;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    /**
     * Read at class load, before any test writes to them, so reset can put back the values the app
     * ships with.
     */
    private static final String KEY = SplashActivity.yt_key;
    private static final String INTER = SplashActivity.vid_inter;

    /**
     * Runs before each test: tests overwrite these statics, and adShowing is static, so it
     * outlives a single activity.
     */
    @Before
    public void reset() {
        VideoActivity.adShowing = 0;
        SplashActivity.yt_key = KEY;
        SplashActivity.vid_inter = INTER;
    }

    @Test
    public void splashOpensTheGridAndFinishes() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(VideoActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void gridShowsTheArtistsVideosOnceTheFirstAdIsDismissed() throws Exception {
        VideoActivity video = Host.launch();
        // These are the server's matches in the order it returns them, and the order in which the
        // grid lays them out.
        assertEquals(Arrays.asList("Tupac Shakur - Dear Mama", "Tupac Shakur - Changes",
                "Tupac Shakur - California Love", "I Get Around - Tupac Shakur"), Host.titles(video));
        assertFalse(video.dialog.isShowing());
    }

    @Test
    public void gridLoadsWhenTheFirstAdFailsToLoad() throws Exception {
        // An empty placement id makes the stub interstitial report onError instead of onAdLoaded,
        // so this covers the grid loading on that path.
        SplashActivity.vid_inter = "";
        assertEquals(4, Host.titles(Host.launch()).size());
    }

    @Test
    public void fetchedVideosReachTheGridOnlyOnTheMainThread() throws Exception {
        Semaphore gate = new Semaphore(0), fetched = new Semaphore(0);
        // Holds the serial executor's only worker until gate is released, so an AsyncTask started
        // with execute() waits behind it.
        AsyncTask.SERIAL_EXECUTOR.execute(gate::acquireUninterruptibly);
        VideoActivity video = Host.open();
        // Runs the main loop in 10 ms steps until the activity has created its dialog.
        while (video.dialog == null) {
            Host.run(10);
        }
        // Queued behind the fetch, so fetched is released only once the fetch's background work
        // has finished.
        AsyncTask.SERIAL_EXECUTOR.execute(fetched::release);
        gate.release();
        fetched.acquire();
        // The main loop has not run since the fetch finished, so an empty adapter shows that
        // results reach the grid only through the main thread.
        assertEquals(0, video.recView.getAdapter().getItemCount());
    }

    @Test
    public void refusedSearchLeavesTheGridEmptyAndClosesTheDialog() throws Exception {
        // The search server answers 403 to an empty key, so the grid must stay empty and the
        // dialog must still close.
        SplashActivity.yt_key = "";
        VideoActivity video = Host.launch();
        assertEquals(0, video.recView.getAdapter().getItemCount());
        assertFalse(video.dialog.isShowing());
    }

    @Test
    public void tapOpensThePlayerCuedOnThatVideo() throws Exception {
        VideoActivity video = Host.launch();
        tap(video.recView, 1);
        Intent intent = shadowOf(video).getNextStartedActivity();
        assertEquals(YTPlayer.class.getName(), intent.getComponent().getClassName());
        assertEquals("tpc0Change2", intent.getStringExtra("url"));
        // Builds the player from the same intent; the stub view's text proves that cueVideo
        // received the videoId from the extra.
        YTPlayer player = Robolectric.buildActivity(YTPlayer.class, intent).setup().get();
        assertEquals("tpc0Change2", ((TextView) player.findViewById(R.id.playtube)).getText().toString());
    }

    @Test
    public void thirdTapOpensThePlayerOnlyOnceTheInterstitialIsDismissed() throws Exception {
        VideoActivity video = Host.launch();
        // The first two taps open the player at once; Host.run(1000) lets posted ad callbacks run
        // between taps.
        for (int i = 0; i < 2; i++) {
            tap(video.recView, 0);
            assertEquals("tpc0DearMa1", shadowOf(video).getNextStartedActivity().getStringExtra("url"));
            Host.run(1000);
        }
        tap(video.recView, 2);
        // On the third tap nothing starts yet: the player waits until the stub has posted the
        // dismissal, which the next run delivers.
        assertNull(shadowOf(video).getNextStartedActivity());
        Host.run(1000);
        assertEquals("tpc0CaLove4", shadowOf(video).getNextStartedActivity().getStringExtra("url"));
        assertEquals(0, VideoActivity.adShowing);
    }

    @Test
    public void spacingKeepsTheColumnsEvenWithAndWithoutEdges() throws Exception {
        VideoActivity video = Host.launch();
        RecyclerView.ItemDecoration withEdges = video.new GridSpacingItemDecoration(2, 20, true);
        RecyclerView.ItemDecoration withoutEdges = video.new GridSpacingItemDecoration(2, 20, false);
        // Rect takes left, top, right, bottom. With edges, each of the two columns gets 20 on its
        // outer side and 10 on its inner side, so every gap is 20, and only the first row gets a
        // top of 20. Without edges the outer sides are 0 and the inner ones 10, and only rows
        // after the first get 20 on top.
        Rect[] expectedWith = {new Rect(20, 20, 10, 20), new Rect(10, 20, 20, 20), new Rect(20, 0, 10, 20)};
        Rect[] expectedWithout = {new Rect(0, 0, 10, 0), new Rect(10, 0, 0, 0), new Rect(0, 20, 10, 0)};
        for (int position = 0; position < 3; position++) {
            View item = video.recView.getLayoutManager().findViewByPosition(position);
            Rect with = new Rect();
            Rect without = new Rect();
            withEdges.getItemOffsets(with, item, video.recView, null);
            withoutEdges.getItemOffsets(without, item, video.recView, null);
            assertEquals(expectedWith[position], with);
            assertEquals(expectedWithout[position], without);
        }
    }

    /** A tap as the screen sends it: a down and an up at the middle of the item. */
    private static void tap(RecyclerView grid, int position) {
        View item = grid.getLayoutManager().findViewByPosition(position);
        float x = item.getLeft() + item.getWidth() / 2f;
        float y = item.getTop() + item.getHeight() / 2f;
        // A down and an up at the same time and place are a single tap for GestureDetector, which
        // RecyclerTouchListener turns into onClick.
        long now = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
    }
}
