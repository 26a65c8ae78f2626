/*
 * Checks that the service's music player follows the sound button, screen state on pause, leaving
 * with home, state restore and phone call state. Each test begins with the music already playing,
 * as the first assertion of the launch test shows. The static Start.SoundIsOn flag is what the
 * resume path consults.
 */
package bradezo.christmas.dress;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.PowerManager;
import android.telephony.TelephonyManager;
import android.widget.Button;

import org.junit.Test;
import org.robolectric.shadows.ShadowTelephonyManager;

public class SoundTest extends AppTest {

    @Test
    public void launchPlaysAndTheSoundButtonSwitchesTheMusic() {
        assertTrue(service.player.isPlaying());
        Button sound = start.findViewById(R.id.sound);
        click(sound);
        // A click turns the static flag off as well as stopping the player, and the button label
        // changes to mention "off".
        assertFalse(Start.SoundIsOn);
        assertFalse(service.player.isPlaying());
        assertTrue(sound.getText().toString().contains("off"));
        click(sound);
        assertTrue(service.player.isPlaying());
    }

    @Test
    public void screensPauseOnlyWithTheScreenOffAndResumeOnlyWithSoundOn() {
        MainSanta santa = play();
        PowerManager pm = (PowerManager) app.getSystemService(Context.POWER_SERVICE);
        // A pause with the screen still on, as when another screen opens, must leave the music
        // playing.
        santa.onPause();
        idle();
        assertTrue(service.player.isPlaying());
        shadowOf(pm).turnScreenOn(false);
        santa.onPause();
        idle();
        assertFalse(service.player.isPlaying());
        shadowOf(pm).turnScreenOn(true);
        // The flag is set directly rather than through the button. It is static, so it outlives
        // the activity instance and must be put back to true before the next resume.
        Start.SoundIsOn = false;
        santa.onResume();
        idle();
        assertFalse(service.player.isPlaying());
        Start.SoundIsOn = true;
        santa.onResume();
        idle();
        assertTrue(service.player.isPlaying());
    }

    @Test
    public void leavingWithHomeStopsTheMusicAndRestoringStartsIt() {
        MainSanta santa = play();
        // Pressing home reaches the activity as a user-leave hint, which must stop the music even
        // though no pause is called here.
        santa.onUserLeaveHint();
        idle();
        assertFalse(service.player.isPlaying());
        santa.onRestoreInstanceState(new android.os.Bundle());
        idle();
        assertTrue(service.player.isPlaying());
    }

    @Test
    public void aRingingCallPausesAndIdleResumes() {
        ShadowTelephonyManager phone = shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE));
        // There is no idle() between the state change and the assertion, so the pause must happen
        // within setCallState itself.
        phone.setCallState(TelephonyManager.CALL_STATE_RINGING);
        assertFalse(service.player.isPlaying());
        phone.setCallState(TelephonyManager.CALL_STATE_IDLE);
        assertTrue(service.player.isPlaying());
    }
}
