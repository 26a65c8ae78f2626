/*
 * Plays one raw sound on loop as a service that is both started and bound, and pauses it while the
 * phone rings. onCreate prepares the player and registers a call-state listener. onStartCommand
 * starts playback when Start.SoundIsOn is true. onBind returns a Messenger whose IncomingHandler
 * turns the string commands "p", "r", "on" and "off" into pause or start. onDestroy releases the
 * player and unregisters the listener, and the player is not recreated afterwards.
 */
package bradezo.christmas.dress;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.PowerManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

public class BackgroundSoundService extends Service {
  MediaPlayer player;
  PhoneStateListener phoneStateListener;
  TelephonyManager mgr;
  final Messenger myMessenger = new Messenger(new IncomingHandler());

  /**
   * Uses isScreenOn below API 21 and isInteractive from API 21 on. The handler relies on it: "p"
   * pauses only while the screen is off, and "r" resumes only while it is on.
   */
  public boolean isScreenOn() {
    PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
    return Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP ? pm.isScreenOn() : pm.isInteractive();
  }

  @Override
  public IBinder onBind(Intent intent) {
    return myMessenger.getBinder();
  }

  @Override
  public void onCreate() {
    super.onCreate();
    player = MediaPlayer.create(this, R.raw.sound);
    player.setLooping(true);
    player.setVolume(100, 100);
    phoneStateListener = new PhoneStateListener() {
      @Override
      public void onCallStateChanged(int state, String incomingNumber) {
        // Ringing pauses playback, and idle resumes it only if sound is enabled. The off-hook
        // state is not handled, so playback stays paused during an answered call until the line
        // goes idle.
        if (state == TelephonyManager.CALL_STATE_RINGING) {
          player.pause();
        } else if (state == TelephonyManager.CALL_STATE_IDLE) {
          if (!player.isPlaying() && Start.SoundIsOn) {
            player.start();
          }
        }
        super.onCallStateChanged(state, incomingNumber);
      }
    };
    mgr = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
    if (mgr != null) {
      mgr.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
    }
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    if (Start.SoundIsOn) {
      player.start();
    }
    // The system recreates the service after killing it.
    return START_STICKY;
  }

  @Override
  public void onDestroy() {
    // After release the player cannot be used again, and nothing in this service creates a new
    // one.
    player.stop();
    player.release();

    if (mgr != null) {
      mgr.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
    }
  }

  class IncomingHandler extends Handler {

    @Override
    public void handleMessage(Message msg) {
      // An IllegalStateException thrown by a player call is printed and that message is dropped.
      try {
        String text = msg.getData().getString("MyString");

        if (text == "p") {
          if (player.isPlaying() && !isScreenOn()) {
            player.pause();
          }
        } else if (text == "r") {
          if (!player.isPlaying() && isScreenOn() && Start.SoundIsOn) {
            player.start();
          }
        } else if (text == "on") {
          if (!player.isPlaying()) {
            player.start();
          }
        } else if (text == "off") {
          if (player.isPlaying()) {
            player.pause();
          }
        }
      } catch (IllegalStateException e) {
        e.printStackTrace();
      }
    }
  }
}
