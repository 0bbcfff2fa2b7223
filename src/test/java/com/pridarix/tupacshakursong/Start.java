/*
 * Uses Host.launch, so the printed list is the same one the tests check; it is empty when the
 * search is refused.
 */
package com.pridarix.tupacshakursong;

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
        for (String title : Host.titles(Host.launch())) {
            System.out.println(title);
        }
    }
}
