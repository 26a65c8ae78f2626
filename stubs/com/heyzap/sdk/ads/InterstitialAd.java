/*
 * Stand-in for the Heyzap interstitial. No ad network is reached here, so none is ever available.
 */
package com.heyzap.sdk.ads;

import android.app.Activity;

public class InterstitialAd {
    public static boolean isAvailable() {
        return false;
    }

    public static void display(Activity activity) {
    }
}
