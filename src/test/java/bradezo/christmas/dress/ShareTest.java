/*
 * Share writes the scene to a numbered PNG in the EmojiMaker folder of external storage and offers
 * it through a chooser started for result; a second share waits until that result arrives. Nothing
 * is shared for an empty scene or after a failed write. Without the storage permission, share asks
 * for it again with request code 200.
 */
package bradezo.christmas.dress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

public class ShareTest extends AppTest {

    static final String STORAGE = "android.permission.WRITE_EXTERNAL_STORAGE";

    File folder() {
        return new File(Environment.getExternalStorageDirectory(), "EmojiMaker");
    }

    @Test
    public void shareSavesTheSceneAsPngAndSendsItOnePerResult() throws IOException {
        shadowOf(app).grantPermissions(STORAGE);
        play();
        pick(R.id.tree, 0);
        pick(R.id.ball, 1);
        ColorParts tree = MainSanta.puzzleView.ActiveItems.get(0);
        // Drops the grid starts queued by pick, so the next queued entry is the chooser.
        shadowOf(santa).clearNextStartedActivities();
        click(santa.findViewById(R.id.share));

        ShadowActivity.IntentForResult chooser = shadowOf(santa).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
        Intent send = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        File png = new File(MainSanta.LastSavedFile);
        assertEquals(folder(), png.getParentFile());
        assertTrue(png.getName().matches("EmojiMaker\\d+\\.png"));
        assertEquals(Uri.fromFile(png), send.getParcelableExtra(Intent.EXTRA_STREAM));
        byte[] bytes = Files.readAllBytes(png.toPath());
        Bitmap saved = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        assertEquals(MainSanta.dm.widthPixels, saved.getWidth());
        // The saved image is the full screen width and the screen height minus ballButton's
        // height.
        assertEquals(MainSanta.dm.heightPixels - MainSanta.ballButton.getHeight(), saved.getHeight());
        // The tree's own colour at the same coordinates shows that the scene is saved at screen
        // scale from its top-left corner.
        assertEquals(0xff1b7a2e, saved.getPixel(tree.getX() + tree.getWidth() / 2, tree.getY() + tree.getHeight() * 3 / 4));

        click(santa.findViewById(R.id.share));
        // While the chooser's result is pending, a second share starts nothing.
        assertNull(shadowOf(santa).getNextStartedActivityForResult());
        shadowOf(santa).receiveResult(chooser.intent, Activity.RESULT_OK, null);
        click(santa.findViewById(R.id.share));
        // Once the result has arrived, share runs again with request code 1.
        assertEquals(1, shadowOf(santa).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void anEmptySceneOrAFailedWriteSharesNothing() throws IOException {
        shadowOf(app).grantPermissions(STORAGE);
        play();
        click(santa.findViewById(R.id.share));
        assertNull(shadowOf(santa).getNextStartedActivityForResult());
        assertFalse(folder().exists());
        // A plain file takes the folder's path, so creating the folder and writing the PNG both
        // fail.
        assertTrue(folder().createNewFile());
        click(santa.findViewById(R.id.text));
        click(santa.findViewById(R.id.share));
        assertNull(shadowOf(santa).getNextStartedActivityForResult());
    }

    @Test
    public void withoutPermissionShareAsksAgainAndAGrantLetsItGo() {
        play();
        assertEquals(200, shadowOf(santa).getLastRequestedPermission().requestCode);
        // Play already asked for the permission with code 200 and stored false under its name in
        // settings, where the default read here is true.
        assertFalse(Start.settings.getBoolean(STORAGE, true));
        click(santa.findViewById(R.id.text));
        click(santa.findViewById(R.id.share));
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(santa.getString(R.string.request_write_permission), shadowOf(ask).getMessage().toString());
        shadowOf(santa).clearNextStartedActivities();
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(200, shadowOf(santa).getLastRequestedPermission().requestCode);
        assertNull(shadowOf(santa).getNextStartedActivityForResult());

        // Only after the grant arrives does share reach the chooser.
        santa.onRequestPermissionsResult(200, new String[] {STORAGE}, new int[] {PackageManager.PERMISSION_GRANTED});
        click(santa.findViewById(R.id.share));
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(santa).getNextStartedActivityForResult().intent.getAction());
    }
}
