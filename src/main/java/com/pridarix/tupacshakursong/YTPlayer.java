/*
 * Plays one YouTube video full screen. It reads the "url" extra from the launching intent, starts
 * the player view with the API key from SplashActivity, and once the player is ready cues that
 * value with cueVideo, which loads the video without starting playback.
 */
package com.pridarix.tupacshakursong;

import android.os.Bundle;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;

public class YTPlayer extends YouTubeBaseActivity implements YouTubePlayer.OnInitializedListener {
    YouTubePlayerView youTubePlayerView;
    String key;
    String url;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ytplayer);
        Bundle bundle =getIntent().getExtras();
        // The intent must carry extras; VideoActivity always starts this screen with the "url"
        // extra set to the tapped video's value.
        url=bundle.getString("url");
        key= SplashActivity.yt_key;
        youTubePlayerView=(YouTubePlayerView)findViewById(R.id.playtube);
        youTubePlayerView.initialize(key,this);
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer, boolean b) {
        // Runs only after initialize succeeds, so url is already set from the intent.
        youTubePlayer.setFullscreen(true);
        youTubePlayer.cueVideo(url);
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult youTubeInitializationResult) {

    }
}
