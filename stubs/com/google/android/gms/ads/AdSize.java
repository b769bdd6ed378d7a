// Stand-in for Google's mobile ads SDK, which is not served here: no network and no ads, only the members the app calls.
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize SMART_BANNER = new AdSize();
}
