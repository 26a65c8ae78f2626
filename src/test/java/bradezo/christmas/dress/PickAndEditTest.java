/*
 * Drives the dressing screen by touch. Cells picked from a category grid become items and are
 * remembered per category, and items can be selected, dragged, resized from a corner and pinched.
 * The option panel's buttons rotate, flip, reorder and delete the active item. Touches on the
 * dressing view go through AppTest's helpers, so the view is drawn before each one.
 */
package bradezo.christmas.dress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Matrix;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;

public class PickAndEditTest extends AppTest {

    /**
     * Samples the item's bitmap in the middle column, three quarters of the way down, so two
     * pictures can be told apart by a single pixel.
     */
    static int centreColour(ColorParts part) {
        return part.getBitmap().getPixel(part.getWidth() / 2, part.getHeight() * 3 / 4);
    }

    @Test
    public void aTappedCellAddsThatPictureAndIsRemembered() {
        play();
        choose_book grid = pick(R.id.tree, 1);
        assertTrue(grid.isFinishing());
        // ChooseInd keeps the last picked cell for each category, indexed by the type's ordinal.
        assertEquals(1, MainSanta.ChooseInd[AnalyticsMainApp.DRESSING_TYPE.tree.ordinal()]);
        pick(R.id.tree, 0);
        SantaView view = MainSanta.puzzleView;
        assertEquals(2, view.ActiveItems.size());
        assertEquals(0xff0d4d5c, centreColour(view.ActiveItems.get(0)));
        assertEquals(0xff1b7a2e, centreColour(view.ActiveItems.get(1)));
        assertEquals(0, MainSanta.ChooseInd[AnalyticsMainApp.DRESSING_TYPE.tree.ordinal()]);
    }

    @Test
    public void anEmptyCategoryAndAQuickSecondTapOpenNothing() {
        play();
        AnalyticsMainApp.Gifts.clear();
        click(santa.findViewById(R.id.gift));
        assertNull(shadowOf(santa).getNextStartedActivity());
        click(santa.findViewById(R.id.ball));
        // performClick skips click's two-second advance and so lands inside the one-second guard,
        // which makes the garland tap ignored: ActiveType stays ball and exactly one grid start is
        // queued.
        santa.findViewById(R.id.garland).performClick();
        assertEquals(AnalyticsMainApp.DRESSING_TYPE.ball, AnalyticsMainApp.ActiveType);
        assertNotNull(shadowOf(santa).getNextStartedActivity());
        assertNull(shadowOf(santa).getNextStartedActivity());
    }

    static float angle(ColorParts part) {
        float[] v = new float[9];
        part.matrix.getValues(v);
        // For a matrix rotated by θ and scaled by s, MSCALE_X is s·cosθ and MSKEW_Y is s·sinθ, so
        // atan2 gives θ whatever the scale; a horizontal flip gives scale -1 and skew 0, and so
        // 180.
        return (float) Math.toDegrees(Math.atan2(v[Matrix.MSKEW_Y], v[Matrix.MSCALE_X]));
    }

    @Test
    public void selectDragResizeAndDeselect() {
        play();
        pick(R.id.ball, 0);
        SantaView view = MainSanta.puzzleView;
        ColorParts ball = view.ActiveItems.get(0);
        int x = ball.getX(), y = ball.getY();
        tap(view, 10, 10);
        assertFalse(ball.isActiveItem());
        tap(view, x + 10, y + 10);
        assertTrue(ball.isActiveItem());

        touch(view, MotionEvent.ACTION_DOWN, x + 10, y + 10);
        // A drag of 50, 30 starting inside the ball moves it by exactly that amount.
        touch(view, MotionEvent.ACTION_MOVE, x + 60, y + 40);
        touch(view, MotionEvent.ACTION_UP, x + 60, y + 40);
        assertEquals(x + 50, ball.getX());
        assertEquals(y + 30, ball.getY());

        int right = ball.getX() + ball.getWidth(), top = ball.getY();
        // Grabbing just outside the top-right corner and moving it 20 right and 20 up resizes the
        // ball: the asserts expect a 68 px square whose top has risen by 20.
        touch(view, MotionEvent.ACTION_DOWN, right + 4, top - 4);
        touch(view, MotionEvent.ACTION_MOVE, right + 24, top - 24);
        touch(view, MotionEvent.ACTION_UP, right + 24, top - 24);
        assertEquals(68, ball.getWidth());
        assertEquals(68, ball.getHeight());
        assertEquals(top - 20, ball.getY());

        touch(view, MotionEvent.ACTION_DOWN, ball.getX() + 10, ball.getY() + 10);
        // A second finger that goes down and lifts without moving must leave the size unchanged.
        secondFinger(view, MotionEvent.ACTION_POINTER_DOWN, ball.getX() + 10, ball.getY() + 10);
        secondFinger(view, MotionEvent.ACTION_POINTER_UP, ball.getX() + 10, ball.getY() + 10);
        touch(view, MotionEvent.ACTION_UP, ball.getX() + 10, ball.getY() + 10);
        assertEquals(68, ball.getWidth());
        assertEquals(68, ball.getHeight());
    }

    /** A second finger goes down or up 40 px right of the first, which stays at x, y. */
    static void secondFinger(View v, int action, float x, float y) {
        MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[2];
        MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[2];
        for (int i = 0; i < 2; i++) {
            ids[i] = new MotionEvent.PointerProperties();
            ids[i].id = i;
            at[i] = new MotionEvent.PointerCoords();
            at[i].x = x + 40 * i;
            at[i].y = y;
        }
        long now = SystemClock.uptimeMillis();
        // OR-ing index 1 into the pointer-index bits marks the second pointer as the one going
        // down or up.
        MotionEvent e = MotionEvent.obtain(now, now, action | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
                2, ids, at, 0, 0, 1, 1, 0, 0, 0, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    @Test
    public void panelRotatesFlipsBringsToFrontAndDeletes() {
        play();
        pick(R.id.ball, 0);
        pick(R.id.ball, 1);
        SantaView view = MainSanta.puzzleView;
        ColorParts first = view.ActiveItems.get(0), second = view.ActiveItems.get(1);
        int w = MainSanta.ButtonBitmapW;
        // Panel buttons are w wide and sit side by side; button k is tapped at k·w + w/2, on the
        // middle of the row.
        float panel = view.ImageOptionPannelTop + w / 2f;

        tap(view, w / 2f, panel);
        // The last pick is the active item: button 0 turns it by -10°, button 1 turns it back to
        // 0, and button 3 flips it.
        assertEquals(-10f, angle(second), 0.01f);
        tap(view, w + w / 2f, panel);
        assertEquals(0f, angle(second), 0.01f);
        tap(view, 3 * w + w / 2f, panel);
        assertEquals(180f, Math.abs(angle(second)), 0.01f);

        touch(view, MotionEvent.ACTION_DOWN, second.getX() + 5, second.getY() + 5);
        // Dragging the second ball 100 px left uncovers the first, so the next tap selects the
        // first.
        touch(view, MotionEvent.ACTION_MOVE, second.getX() - 95, second.getY() + 5);
        touch(view, MotionEvent.ACTION_UP, second.getX() - 95, second.getY() + 5);
        tap(view, first.getX() + 5, first.getY() + 5);
        assertTrue(first.isActiveItem());
        assertFalse(second.isActiveItem());
        tap(view, 2 * w + w / 2f, panel);
        // Button 2 moves the active item to the end of ActiveItems, and button 4 removes it.
        assertSame(first, view.ActiveItems.get(1));
        tap(view, 4 * w + w / 2f, panel);
        assertEquals(1, view.ActiveItems.size());
        assertSame(second, view.ActiveItems.get(0));
    }
}
