package bradezo.christmas.dress;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.util.DataSource;

/**
 * Launches the app as a user does: the manifest's launcher entry, with the music service that
 * Start starts and binds. Robolectric creates no service by itself, so the host's part is done
 * here: the sound's media info is registered and the service is created for the binding. The
 * clip is said to last an hour, as idling past the end of a looping clip never returns.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    Application app;
    Start start;
    BackgroundSoundService service;
    MainSanta santa;
    ActivityController<MainSanta> dressing;
    Intent startedService;

    @Before
    public void launch() {
        app = RuntimeEnvironment.getApplication();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://bradezo.christmas.dress/" + R.raw.sound),
                new ShadowMediaPlayer.MediaInfo(3_600_000, 0));
        service = Robolectric.buildService(BackgroundSoundService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, BackgroundSoundService.class), service.onBind(null));
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        start = Robolectric.buildActivity(Start.class, launcher).setup().get();
        startedService = shadowOf(app).getNextStartedService();
        service.onStartCommand(startedService, 0, 1);
        idle();
    }

    @After
    public void quitDressing() {
        if (santa != null && !santa.isFinishing())
            santa.quit();
        Start.SoundIsOn = true;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A user's tap comes well after the last one: the toolbar ignores taps within a second. */
    static void click(View v) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        v.performClick();
        idle();
    }

    /** Play on the start screen, then the screen it starts. */
    MainSanta play() {
        click(start.findViewById(R.id.play));
        Intent intent = shadowOf(start).getNextStartedActivity();
        dressing = Robolectric.buildActivity(MainSanta.class, intent).setup();
        santa = dressing.get();
        idle();
        shadowOf(santa).clearNextStartedActivities();
        return santa;
    }

    /** Opens the category's grid from its toolbar button and taps the cell at position. */
    choose_book pick(int button, int position) {
        click(santa.findViewById(button));
        Intent intent = shadowOf(santa).getNextStartedActivity();
        choose_book grid = Robolectric.buildActivity(choose_book.class, intent).setup().get();
        idle();
        RecyclerView cells = grid.findViewById(R.id.recycler_view);
        View cell = cells.getLayoutManager().findViewByPosition(position);
        tap(cells, cell.getLeft() + cell.getWidth() / 2f, cell.getTop() + cell.getHeight() / 2f);
        idle();
        return grid;
    }

    /** A touch on the dressing view meets it as last drawn, as on a screen. */
    static void touch(View v, int action, float x, float y) {
        if (v == MainSanta.puzzleView)
            render();
        long now = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    static void tap(View v, float x, float y) {
        touch(v, MotionEvent.ACTION_DOWN, x, y);
        touch(v, MotionEvent.ACTION_UP, x, y);
    }

    /**
     * In the open colour picker, touches the hue bar at a height (0 top, 1 bottom) and the full
     * saturation and brightness corner, then presses OK or cancel.
     */
    static void pickHue(float height, boolean ok) {
        idle();
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        View hue = picker.findViewById(yuku.ambilwarna.R.id.ambilwarna_viewHue);
        touch(hue, MotionEvent.ACTION_DOWN, hue.getWidth() / 2f, hue.getHeight() * height);
        View square = picker.findViewById(yuku.ambilwarna.R.id.ambilwarna_viewSatBri);
        touch(square, MotionEvent.ACTION_DOWN, square.getWidth(), 0);
        picker.getButton(ok ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
    }

    /** Draws the dressing view as the screen would, selection frame and panel included. */
    static Bitmap render() {
        SantaView view = MainSanta.puzzleView;
        Bitmap b = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(b));
        return b;
    }
}
