package com.pridarix.tupacshakursong;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start under Robolectric: `mvn test -Dtest=Start` launches it from SplashActivity and
 * prints the titles that the grid then shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws Exception {
        VideoActivity video = Host.launch();
        for (int i = 0; i < video.recView.getChildCount(); i++) {
            View item = video.recView.getChildAt(i);
            System.out.println(((TextView) item.findViewById(R.id.vid_title)).getText());
        }
    }
}
