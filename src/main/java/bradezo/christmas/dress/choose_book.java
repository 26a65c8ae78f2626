/*
 * Shows a full-screen grid picker of preview images for the category named by
 * AnalyticsMainApp.ActiveType, and records the user's pick. onCreate sets up the window, then
 * initRecyclerViews builds the items through prepareData, attaches a tap handler and scrolls to
 * the previous pick. A tap passes the position to MainSanta.puzzleView when it exists, stores it
 * in MainSanta.ChooseInd under the category's ordinal and closes the activity. Lifecycle callbacks
 * send "r", "p", "on" or "off" through Start.sendMessage, and the static isHomePress flag decides
 * whether leaving sends "off".
 */
package bradezo.christmas.dress;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.util.ArrayList;

public class choose_book extends Activity
{

    /**
     * Static, so every instance shares it; onUserLeaveHint sends "off" only while it is true.
     */
    private static boolean isHomePress = false;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The title feature has to be requested before setContentView; requesting it afterwards
        // throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.choose_book_noad);

        initRecyclerViews();
    }

    private void initRecyclerViews()
    {
        RecyclerView mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mRecyclerView.setHasFixedSize(true);

        // Four columns, so position 5 lands in the second row, second column.
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(this.getApplicationContext(), 4);
        mRecyclerView.setLayoutManager(mLayoutManager);

        ArrayList<AndroidVersion> av = prepareData();
        // prepareData returns null only when building the list threw NullPointerException; an
        // empty preview list still gives a non-null, empty grid.
        if(av == null)
        {
            isHomePress = false;
            finish();
        }
        AndroidDataAdapter mAdapter = new AndroidDataAdapter(this.getApplicationContext(), av);
        mRecyclerView.setAdapter(mAdapter);

        mRecyclerView.addOnItemTouchListener(
                new RecyclerItemClickListener(this.getApplicationContext(), new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // With no puzzleView the pick is only stored, not applied.
                        if(MainSanta.puzzleView != null)
                            MainSanta.puzzleView.CreateItem(position);
                        isHomePress = false;
                        // Keeps one remembered pick per category, indexed by the enum ordinal, so
                        // reopening the picker for the same category scrolls back to it.
                        MainSanta.ChooseInd[AnalyticsMainApp.ActiveType.ordinal()] = position;
                        finish();
                    }
                })
        );

        // After a tap on the eighth image, for example, the stored value is 7 and the grid opens
        // there next time.
        mRecyclerView.scrollToPosition(MainSanta.ChooseInd[AnalyticsMainApp.ActiveType.ordinal()] );
    }

    private ArrayList<AndroidVersion> prepareData()
    {
        ArrayList<AndroidVersion> android_version = null;
        try {
            android_version = new ArrayList<>();
            // There is no default branch, so an ActiveType outside these five cases returns an
            // empty list rather than null.
            switch (AnalyticsMainApp.ActiveType)
            {
                case tree:
                    for(int i = 0; i < AnalyticsMainApp.Trees_preview.size(); i++)
                    {
                        AndroidVersion mAndroidVersion = new AndroidVersion();
                        mAndroidVersion.setrecyclerViewImage(AnalyticsMainApp.Trees_preview.get(i));
                        android_version.add(mAndroidVersion);
                    }
                    break;
                case ball:
                    for(int i = 0; i < AnalyticsMainApp.Balls_preview.size(); i++)
                    {
                        AndroidVersion mAndroidVersion = new AndroidVersion();
                        mAndroidVersion.setrecyclerViewImage(AnalyticsMainApp.Balls_preview.get(i));
                        android_version.add(mAndroidVersion);
                    }
                    break;
                case gift:
                    for(int i = 0; i < AnalyticsMainApp.Gifts_preview.size(); i++)
                    {
                        AndroidVersion mAndroidVersion = new AndroidVersion();
                        mAndroidVersion.setrecyclerViewImage(AnalyticsMainApp.Gifts_preview.get(i));
                        android_version.add(mAndroidVersion);
                    }
                    break;
                case garland:
                    for(int i = 0; i < AnalyticsMainApp.Garlands_preview.size(); i++)
                    {
                        AndroidVersion mAndroidVersion = new AndroidVersion();
                        mAndroidVersion.setrecyclerViewImage(AnalyticsMainApp.Garlands_preview.get(i));
                        android_version.add(mAndroidVersion);
                    }
                    break;

                case special:
                    for(int i = 0; i < AnalyticsMainApp.Specials_preview.size(); i++)
                    {
                        AndroidVersion mAndroidVersion = new AndroidVersion();
                        mAndroidVersion.setrecyclerViewImage(AnalyticsMainApp.Specials_preview.get(i));
                        android_version.add(mAndroidVersion);
                    }
                    break;
            }
        }
        catch(NullPointerException e) {
            // Any NullPointerException in the loops, such as from a missing preview list, discards
            // the partly built entries.
            android_version = null;
        }

        return android_version;
    }

    @Override
    protected void onResume() {
        super.onResume();
        Start.sendMessage("r");
        // Set on each resume; a tap on an item clears it before finish, so only leaving without
        // picking sends "off".
        isHomePress = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        Start.sendMessage("p");
    }

    @Override
    protected void onUserLeaveHint()
    {
        super.onUserLeaveHint();
        if(isHomePress)
            Start.sendMessage("off");
    }

    @Override
    protected void onRestoreInstanceState(Bundle outState) {
        super.onRestoreInstanceState(outState);
        Start.sendMessage("on");
    }
}
