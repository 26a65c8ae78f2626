/*
 * Smoke test of launch: the launcher intent targets Start, the tree lists hold two entries with
 * treep2 as the second preview, and the music service was started. Play must then open a laid-out
 * dressing screen, whose screenshot with one created item is written to
 * target/dressing-screen.png.
 */
package bradezo.christmas.dress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;

public class LaunchTest extends AppTest {

    @Test
    public void launcherOpensStartAndPlayOpensTheDressingScreen() throws Exception {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(Start.class.getName(), launcher.getComponent().getClassName());
        assertEquals(2, AnalyticsMainApp.Trees.size());
        assertEquals(app.getResources().getIdentifier("treep2", "drawable", app.getPackageName()),
                (int) AnalyticsMainApp.Trees_preview.get(1));
        assertEquals(BackgroundSoundService.class.getName(), startedService.getComponent().getClassName());

        MainSanta santa = play();
        assertNotNull(MainSanta.puzzleView);
        assertTrue(MainSanta.puzzleView.getHeight() > 0);
        assertNotNull(santa.findViewById(R.id.share));
        // Adds one item so that the screenshot shows more than an empty scene.
        MainSanta.puzzleView.CreateItem(0);
        View screen = santa.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(shot));
        // The PNG is only written, never compared; its path is relative to the working directory,
        // and try-with-resources closes the stream.
        try (FileOutputStream out = new FileOutputStream("target/dressing-screen.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
