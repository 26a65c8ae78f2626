/*
 * Covers actions on the whole scene: picking a background colour, clearing and quitting with Back
 * after a confirmation, and a screen closed by its own timer, which must stop ticking once
 * destroyed.
 */
package bradezo.christmas.dress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Color;
import android.view.KeyEvent;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class SceneTest extends AppTest {

    /**
     * Checks the message of the latest dialog, presses the given button and runs the queued work.
     */
    static AlertDialog answer(String message, int button) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(message, shadowOf(dialog).getMessage().toString());
        dialog.getButton(button).performClick();
        idle();
        return dialog;
    }

    @Test
    public void backgroundColourOkRecoloursTheSceneAndCancelKeepsIt() {
        play();
        click(santa.findViewById(R.id.backColor));
        // With the picker's hue running from 360 at the top to 0 at the bottom, one third of the
        // way down is 240, which at full saturation and brightness is pure blue.
        pickHue(1 / 3f, true);
        // PrepareSavePicture renders the scene into toFile; with the scene empty, pixel 5, 5 shows
        // the background.
        MainSanta.PrepareSavePicture();
        assertEquals(Color.BLUE, MainSanta.toFile.getPixel(5, 5));
        click(santa.findViewById(R.id.backColor));
        pickHue(0.5f, false);
        MainSanta.PrepareSavePicture();
        assertEquals(Color.BLUE, MainSanta.toFile.getPixel(5, 5));
    }

    @Test
    public void clearAsksFirstAndYesEmptiesTheScene() {
        play();
        click(santa.findViewById(R.id.text));
        click(santa.findViewById(R.id.clear));
        answer(santa.getString(R.string.erase_msg), AlertDialog.BUTTON_NEGATIVE);
        assertEquals(1, MainSanta.puzzleView.ActiveItems.size());
        click(santa.findViewById(R.id.clear));
        answer(santa.getString(R.string.erase_msg), AlertDialog.BUTTON_POSITIVE);
        assertEquals(0, MainSanta.puzzleView.ActiveItems.size());
    }

    @Test
    public void backAsksFirstAndYesQuits() {
        play();
        // onKeyDown returning true means Back is consumed and the dialog is shown instead of
        // leaving.
        assertTrue(santa.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        answer(santa.getString(R.string.exit_msg), AlertDialog.BUTTON_NEGATIVE);
        assertFalse(santa.isFinishing());
        santa.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        answer(santa.getString(R.string.exit_msg), AlertDialog.BUTTON_POSITIVE);
        assertTrue(santa.isFinishing());
        assertNull(MainSanta.puzzleView);
        assertNull(MainSanta.bTrash);
        assertTrue(MainSanta.isMainFinished);
    }

    @Test
    public void aScreenClosedByItsTimerStopsTicking() throws InterruptedException {
        play();
        MainSanta.AccsesoriesType = 2;
        // Real sleeps with looper idles, up to 30 rounds of 100 ms, wait for the timer to finish
        // the screen.
        for (int i = 0; i < 30 && !santa.isFinishing(); i++) {
            Thread.sleep(100);
            idle();
        }
        assertTrue(santa.isFinishing());
        dressing.pause().stop().destroy();
        // Type 1 is set after destroy; 700 ms later it must still be 1, with no activity started
        // for result, showing that no timer acted on it.
        MainSanta.AccsesoriesType = 1;
        Thread.sleep(700);
        idle();
        int type = MainSanta.AccsesoriesType;
        // The value is read first and the static is reset to 0 before asserting, so a failure
        // leaves no state behind for later tests.
        MainSanta.AccsesoriesType = 0;
        assertNull(shadowOf(santa).getNextStartedActivityForResult());
        assertEquals(1, type);
    }
}
