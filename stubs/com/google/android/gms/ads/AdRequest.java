// Stand-in for Google's mobile ads SDK, which is not served here: no network and no ads, only the members the app calls.
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
