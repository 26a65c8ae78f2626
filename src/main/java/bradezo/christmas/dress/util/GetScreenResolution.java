package bradezo.christmas.dress.util;

import android.util.DisplayMetrics;
import android.view.WindowManager;

public class GetScreenResolution
{
    /**
     * Metrics of the default display: its size in pixels and its density.
     */
    public static DisplayMetrics GetDispMetrics(WindowManager wm)
    {
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        return dm;
    }
}
