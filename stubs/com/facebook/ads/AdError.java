// Stand-in for the Audience Network ad SDK (com.facebook.ads): only what this app calls.
package com.facebook.ads;

public class AdError {
}
