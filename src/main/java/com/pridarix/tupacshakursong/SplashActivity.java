/*
 * The keys are public static and not final, so other classes read them and the tests can swap them
 * before a launch; onCreate only forwards to VideoActivity.
 */
package com.pridarix.tupacshakursong;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * The launcher: holds the owner's keys (placeholders here) and opens the video grid at once.
 */
public class SplashActivity extends AppCompatActivity {
    /** The YouTube Data API key, used by the search and the player. */
    public static String yt_key = "YOUR-YOUTUBE-DATA-API-KEY";
    /** The Audience Network placement id of the banner. */
    public static String vid_banner = "YOUR-BANNER-PLACEMENT-ID";
    /** The Audience Network placement id of the interstitials. */
    public static String vid_inter = "YOUR-INTERSTITIAL-PLACEMENT-ID";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, VideoActivity.class));
        // finish() drops the splash from the back stack, so Back from the grid leaves the app
        // instead of coming back here.
        finish();
    }
}
