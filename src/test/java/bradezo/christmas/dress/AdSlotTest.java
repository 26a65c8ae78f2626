/*
 * Checks the banner slot on the dressing screen. Its backfill is visible, the ad container stays
 * gone while still holding an AdView, and the slot height in dp grows with screen width: 50 by
 * default, 60 at 500 dp and 90 at 800 dp. A tap on the backfill must open a store page for one of
 * the promoted packages.
 */
package bradezo.christmas.dress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.annotation.Config;

public class AdSlotTest extends AppTest {

    int slotHeightDp() {
        play();
        ViewGroup backfill = santa.findViewById(R.id.ad_backfill);
        assertEquals(View.VISIBLE, backfill.getVisibility());
        // Converts the slot's pixel height to dp; for example, 180 px at xhdpi density 2 gives 90.
        return Math.round(backfill.getLayoutParams().height / santa.getResources().getDisplayMetrics().density);
    }

    @Test
    public void aNarrowScreenGetsTheBackfillFiftyHighAndItsTapOpensAStorePage() {
        assertEquals(50, slotHeightDp());
        ViewGroup ad = santa.findViewById(R.id.ad);
        assertEquals(View.GONE, ad.getVisibility());
        assertTrue(ad.getChildAt(0) instanceof AdView);

        click(((ViewGroup) santa.findViewById(R.id.ad_backfill)).getChildAt(0));
        Intent store = shadowOf(santa).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        String uri = store.getDataString();
        assertTrue(uri.startsWith("market://details?id="));
        // Strips the market prefix so that the remaining package id can be matched against
        // PromoPackages.
        assertTrue(Arrays.asList(AnalyticsMainApp.PromoPackages).contains(uri.substring("market://details?id=".length())));
    }

    @Test
    @Config(qualifiers = "w500dp-h800dp")
    public void aMediumScreenGetsSixty() {
        assertEquals(60, slotHeightDp());
    }

    @Test
    @Config(qualifiers = "w800dp-h1280dp-xhdpi")
    public void aWideScreenGetsNinety() {
        assertEquals(90, slotHeightDp());
    }
}
