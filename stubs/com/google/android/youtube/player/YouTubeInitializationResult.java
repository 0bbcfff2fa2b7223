// Stand-in for the YouTube Android Player API: why a player failed to start (never, here).
package com.google.android.youtube.player;

public class YouTubeInitializationResult {
}
