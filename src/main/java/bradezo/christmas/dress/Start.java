package bradezo.christmas.dress;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.heyzap.sdk.ads.InterstitialAd;

import bradezo.christmas.dress.util.AdProvider;

/**
 * Launcher with the start screen (Play, Help, Sound). It starts and binds the music service and
 * holds the state that every other screen reads: the sound switch, the ad providers, the
 * preferences and the application context.
 */
public class Start extends Activity {

    public static enum AD_BANNER_PROVIDER {ADMOB, HEYZAP}

    public static enum AD_INTERSTITIAL_PROVIDER {HEYZAP}

    public static boolean SoundIsOn = true;
    public static AD_BANNER_PROVIDER ActiveBannerProvider = AD_BANNER_PROVIDER.ADMOB;
    public static AD_INTERSTITIAL_PROVIDER ActiveInterstitialProvider = AD_INTERSTITIAL_PROVIDER.HEYZAP;
    public static String AdMobBannerId;
    public static Context MainContext;
    public static SharedPreferences settings;
    public static SharedPreferences.Editor editor;
    /**
     * Messenger of the bound BackgroundSoundService; null until the connection arrives.
     */
    private static Messenger mService;

    private final ServiceConnection mConnection = new ServiceConnection() {
        public void onServiceConnected(ComponentName name, IBinder service) {
            mService = new Messenger(service);
        }

        public void onServiceDisconnected(ComponentName name) {
            mService = null;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        MainContext = getApplicationContext();
        settings = getSharedPreferences(getPackageName(), MODE_PRIVATE);
        editor = settings.edit();
        AdMobBannerId = getString(R.string.admob_banner_id);
        setContentView(R.layout.start_layout);

        Intent music = new Intent(this, BackgroundSoundService.class);
        startService(music);
        bindService(music, mConnection, Context.BIND_AUTO_CREATE);

        findViewById(R.id.play).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                startActivity(new Intent(Start.this, MainSanta.class));
            }
        });
        findViewById(R.id.help).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                startActivity(new Intent(Start.this, MainHelp.class));
            }
        });
        final Button sound = (Button) findViewById(R.id.sound);
        sound.setText(SoundIsOn ? R.string.sound_on : R.string.sound_off);
        sound.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                SoundIsOn = !SoundIsOn;
                sendMessage(SoundIsOn ? "on" : "off");
                sound.setText(SoundIsOn ? R.string.sound_on : R.string.sound_off);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        sendMessage("r");
    }

    @Override
    protected void onPause() {
        super.onPause();
        sendMessage("p");
    }

    @Override
    protected void onDestroy() {
        unbindService(mConnection);
        mService = null;
        stopService(new Intent(this, BackgroundSoundService.class));
        super.onDestroy();
    }

    /**
     * Sends a command to the music service under "MyString"; the service compares it by
     * reference, so callers pass the literals "p", "r", "on" and "off".
     */
    public static void sendMessage(String text) {
        if (mService == null)
            return;
        Message msg = Message.obtain();
        Bundle data = new Bundle();
        data.putString("MyString", text);
        msg.setData(data);
        try {
            mService.send(msg);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public static boolean canFit(int adWidth, Resources res) {
        return AdProvider.canFit(adWidth, res);
    }

    public static Context getAppContext() {
        return MainContext;
    }

    /**
     * Shows an interstitial over the dressing screen when the provider has one loaded.
     */
    public static void ShowInterstitial() {
        if (ActiveInterstitialProvider == AD_INTERSTITIAL_PROVIDER.HEYZAP && InterstitialAd.isAvailable())
            InterstitialAd.display(MainSanta.activity);
    }

    /**
     * Asks for the text of a text item over the dressing screen. OK sets it and redraws; cancel
     * keeps the old text.
     */
    public static void addNote(final ColorParts part) {
        final EditText input = new EditText(MainSanta.activity);
        input.setText(part.getText());
        AlertDialog.Builder builder = new AlertDialog.Builder(MainSanta.activity);
        builder.setView(input);
        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                part.setText(input.getText().toString());
                MainSanta.puzzleView.invalidate();
            }
        });
        builder.setNegativeButton(android.R.string.cancel, null);
        builder.create().show();
    }
}
