// Stand-in for the YouTube Android Player API: the player renders nothing; the view shows the
// cued videoId as plain text, so the screen tells which video is ready.
package com.google.android.youtube.player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class YouTubePlayerView extends TextView implements YouTubePlayer.Provider {
    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Ignores the key and always reports success at once, unlike the real view, which can fail to
     * initialize.
     */
    public void initialize(String key, YouTubePlayer.OnInitializedListener listener) {
        listener.onInitializationSuccess(this, new YouTubePlayer() {
            @Override
            public void setFullscreen(boolean fullscreen) {
            }

            @Override
            public void cueVideo(String videoId) {
                setText(videoId);
            }
        }, false);
    }
}
