package bradezo.christmas.dress.util;

import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;

public class AdProvider
{
    /** The Constant BANNER_AD_WIDTH. */
    public static final int BANNER_AD_WIDTH = 320;

    /** The Constant BANNER_AD_HEIGHT. */
    public static final int BANNER_AD_HEIGHT = 50;

    /** The Constant IAB_LEADERBOARD_WIDTH. */
    public static final int IAB_LEADERBOARD_WIDTH = 728;

    /** The Constant IAB_LEADERBOARD_HEIGHT. */
    public static final int IAB_LEADERBOARD_HEIGHT = 90;

    /** The Constant MED_BANNER_WIDTH. */
    public static final int MED_BANNER_WIDTH = 480;

    /** The Constant MED_BANNER_HEIGHT. */
    public static final int MED_BANNER_HEIGHT = 60;

    /**
     * Determine if a banner ad will fit on the users screen.
     *
     * @param adWidth the width in dp
     * @param res     the res
     * @return true, if successful
     */
    public static boolean canFit(int adWidth, Resources res)
    {
        // Converts dp to pixels for this display; 320 dp at density 2.0 gives 640 px.
        int adWidthPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                adWidth, res.getDisplayMetrics());

        DisplayMetrics m = res.getDisplayMetrics();

        // A width exactly equal to the ad width still counts as fitting. Only width is checked,
        // never height.
        return m.widthPixels >= adWidthPx;
    }
}
