/*
 * Exercises a text item on the dressing view: adding it with the text button, editing it in an
 * alert dialog, and working the panel of buttons drawn along the bottom of the view for colour,
 * size, font, bring to front and delete. addText, panel and write are the shared steps. Items are
 * found through SantaView.ActiveItems, whose order each test relies on.
 */
package bradezo.christmas.dress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Typeface;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

public class TextTest extends AppTest {

    ColorParts addText() {
        play();
        click(santa.findViewById(R.id.text));
        SantaView view = MainSanta.puzzleView;
        // A newly added item is appended, so it is the last entry in ActiveItems.
        ColorParts text = view.ActiveItems.get(view.ActiveItems.size() - 1);
        assertEquals(AnalyticsMainApp.DRESSING_TYPE.text, text.getType());
        return text;
    }

    /** Taps the text panel's button in the given slot. */
    static void panel(int slot) {
        // Slots are one button width wide, and the tap lands in the slot's centre, half a button
        // above UsedHeight. For example, with w = 60, slot 2 is tapped at x 150 and y UsedHeight −
        // 30.
        int w = MainSanta.ButtonBitmapW;
        tap(MainSanta.puzzleView, slot * w + w / 2f, MainSanta.puzzleView.UsedHeight - w / 2f);
    }

    static void write(ColorParts text, String typed, int button) {
        // A short tap 10 pixels inside the item's corner opens the note dialog rather than
        // starting a drag.
        tap(MainSanta.puzzleView, text.getX() + 10, text.getY() + 10);
        AlertDialog note = ShadowAlertDialog.getLatestAlertDialog();
        EditText input = (EditText) shadowOf(note).getView();
        // The dialog must open prefilled with the item's current text.
        assertEquals(text.getText(), input.getText().toString());
        input.setText(typed);
        note.getButton(button).performClick();
        idle();
    }

    @Test
    public void aShortTapOnTheTextOpensTheNoteAndOkSetsIt() {
        ColorParts text = addText();
        assertEquals(app.getString(R.string.promt), text.getText());
        write(text, "Merry Christmas", AlertDialog.BUTTON_POSITIVE);
        assertEquals("Merry Christmas", text.getText());
        // The negative button must discard the typed text.
        write(text, "Happy", AlertDialog.BUTTON_NEGATIVE);
        assertEquals("Merry Christmas", text.getText());
    }

    @Test
    public void panelSetsColourAndSizeWithAFloorOfFive() {
        ColorParts text = addText();
        panel(0);
        pickHue(1 / 3f, true);
        render();
        assertEquals(0xff0000ff, text.getPaint().getColor());

        panel(1);
        render();
        // One press of slot 1 must leave the size at 26.
        assertEquals(26f, text.getFontSize(), 0f);
        // Twenty-five presses of slot 2 would go well below zero, but the size must stop at 5.
        for (int i = 0; i < 25; i++)
            panel(2);
        render();
        assertEquals(5f, text.getFontSize(), 0f);
    }

    @Test
    public void fontButtonOpensTheFontListAndAPickReachesTheItem() throws InterruptedException {
        ColorParts text = addText();
        panel(3);
        ShadowActivity.IntentForResult request = null;
        // The font list is started asynchronously, so the loop polls up to 30 times, 100 ms apart
        // (about three seconds), until a started-for-result request appears.
        for (int i = 0; i < 30 && request == null; i++) {
            Thread.sleep(100);
            idle();
            request = shadowOf(santa).getNextStartedActivityForResult();
        }
        assertNotNull(request);
        assertEquals(MainSanta.FONT_REQUEST, request.requestCode);
        // The font activity is built by hand from the recorded intent and then given a pick. The
        // pick must reach the item and finish that activity with RESULT_OK.
        choose_font fonts = Robolectric.buildActivity(choose_font.class, request.intent).setup().get();
        ListView list = (ListView) shadowOf(fonts).getContentView();
        shadowOf(list).performItemClick(2);
        assertSame(Typeface.SERIF, text.getFont());
        assertTrue(fonts.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(fonts).getResultCode());
    }

    @Test
    public void textDragsResizesComesToFrontAndDeletes() {
        ColorParts text = addText();
        SantaView view = MainSanta.puzzleView;
        click(santa.findViewById(R.id.text));
        // The second text is the newer one at index 1, and it is the one the touches below hit.
        ColorParts top = view.ActiveItems.get(1);
        touch(view, MotionEvent.ACTION_DOWN, 150, 150);
        touch(view, MotionEvent.ACTION_MOVE, 150, 250);
        touch(view, MotionEvent.ACTION_UP, 150, 250);
        render();
        // A drag of 100 pixels straight down must leave the item at y 200.
        assertEquals(200, top.getY());

        // This drag moves by −20 in x and +50 in y and must leave the item 180 wide and 50 high.
        touch(view, MotionEvent.ACTION_DOWN, 302, 198);
        touch(view, MotionEvent.ACTION_MOVE, 282, 248);
        touch(view, MotionEvent.ACTION_UP, 282, 248);
        render();
        assertEquals(180, top.getWidth());
        assertEquals(50, top.getHeight());

        tap(view, text.getX() + 10, text.getY() + 10);
        // Slot 4 must move the selected older text to the end of the list.
        panel(4);
        assertSame(text, view.ActiveItems.get(1));
        // Slot 5 must delete the selected text and leave only the other one, now at index 0.
        panel(5);
        assertEquals(1, view.ActiveItems.size());
        assertSame(top, view.ActiveItems.get(0));
    }

    @Test
    public void aDeselectedTextIgnoresItsHiddenPanel() {
        ColorParts text = addText();
        // A tap at 10,10 lands off the item and deselects it, so the delete slot tapped next must
        // do nothing.
        tap(MainSanta.puzzleView, 10, 10);
        assertFalse(text.isActiveItem());
        panel(5);
        assertSame(text, MainSanta.puzzleView.ActiveItems.get(0));
    }
}
