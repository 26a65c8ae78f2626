/*
 * Stand-in for the Heyzap banner view. No ad network is reached here, so it stays empty.
 */
package com.heyzap.sdk.ads;

import android.app.Activity;
import android.view.View;

public class BannerAdView extends View {
    public BannerAdView(Activity activity) {
        super(activity);
    }

    public void load() {
    }

    public void destroy() {
    }
}
