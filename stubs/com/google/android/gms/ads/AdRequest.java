/*
 * Stand-in for the ads service's request, which is not rebuilt here: nothing is sent anywhere.
 */
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {

        /**
         * The device id is dropped here, whereas the library's builder records it so that device
         * is served test ads.
         */
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
