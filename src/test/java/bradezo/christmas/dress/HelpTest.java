/*
 * Follows the help tour opened from the start screen. The showcase first rests on the clear
 * button, each press of its button moves it to the next entry of TOUR, and the last press brings
 * it back to clear.
 */
package bradezo.christmas.dress;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Point;
import android.os.Looper;

import com.github.amlcurran.showcaseview.targets.ViewTarget;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;

public class HelpTest extends AppTest {

    /**
     * Expected targets in tour order after the opening one; ending on clear shows that the tour
     * wraps round.
     */
    static final int[] TOUR = {R.id.tree, R.id.ball, R.id.garland, R.id.gift, R.id.special, R.id.text, R.id.share,
            R.id.RotateLeft, R.id.RotateRight, R.id.BringToFront, R.id.Reflect, R.id.Delete, R.id.clear};

    MainHelp help;

    void assertShowcaseOn(int id) {
        // Lets the showcase finish moving before its position is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Point target = new ViewTarget(id, help).getPoint();
        // The resource entry name is the failure message, so a mismatch names the button.
        assertEquals(help.getResources().getResourceEntryName(id), target.x, help.show_v.getShowcaseX());
        assertEquals(target.y, help.show_v.getShowcaseY());
    }

    @Test
    public void helpWalksThroughEveryButtonAndWrapsRound() {
        click(start.findViewById(R.id.help));
        Intent intent = shadowOf(start).getNextStartedActivity();
        assertEquals(MainHelp.class.getName(), intent.getComponent().getClassName());
        help = Robolectric.buildActivity(MainHelp.class, intent).setup().get();
        assertShowcaseOn(R.id.clear);
        for (int id : TOUR) {
            help.findViewById(com.github.amlcurran.showcaseview.R.id.showcase_button).performClick();
            assertShowcaseOn(id);
        }
        // Coming back round to clear must also leave sv scrolled back to x 0.
        assertEquals(0, help.sv.getScrollX());
    }
}
