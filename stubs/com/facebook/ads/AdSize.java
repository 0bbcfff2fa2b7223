// Stand-in for the Audience Network ad SDK (com.facebook.ads): only what this app calls.
package com.facebook.ads;

public class AdSize {
    public static final AdSize BANNER_HEIGHT_90 = new AdSize(90);

    /** In dp. */
    final int height;

    private AdSize(int height) {
        this.height = height;
    }
}
