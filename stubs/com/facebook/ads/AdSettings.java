// Stand-in for the Audience Network ad SDK (com.facebook.ads): only what this app calls.
package com.facebook.ads;

public class AdSettings {
    public static void addTestDevice(String deviceIdHash) {
    }
}
