// Stand-in for Google's mobile ads SDK, which is not served here: no network and no ads, only the members the app calls.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static void initialize(Context context, String applicationCode) {
    }
}
