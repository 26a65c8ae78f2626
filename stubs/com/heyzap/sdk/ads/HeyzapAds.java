/*
 * Stand-in for the Heyzap SDK entry point. No ad is ever on screen here, so back is never taken.
 */
package com.heyzap.sdk.ads;

public class HeyzapAds {
    public static boolean onBackPressed() {
        return false;
    }
}
