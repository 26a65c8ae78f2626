/*
 * Runs the main dressing screen. It sets up the layout and its banner ad slot, and wires the
 * toolbar buttons that either open a chooser activity for a category or act directly on the
 * SantaView kept in the static puzzleView field. Colors, scaled control bitmaps, buttons and
 * display metrics are static fields, so SantaView and other activities can read them while this
 * instance is alive. A half-second timer polls AccsesoriesType on the UI thread and opens the font
 * chooser or closes the screen on request. Sharing renders the scene into a PNG on external
 * storage and sends it through a chooser, and quit() releases the static state before finishing.
 */
package bradezo.christmas.dress;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.text.TextPaint;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.heyzap.sdk.ads.BannerAdView;
import com.heyzap.sdk.ads.HeyzapAds;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import bradezo.christmas.dress.util.AdProvider;
import bradezo.christmas.dress.util.GetScreenResolution;
import bradezo.christmas.dress.util.SingleMediaScanner;

import yuku.ambilwarna.AmbilWarnaDialog;
import yuku.ambilwarna.AmbilWarnaDialog.OnAmbilWarnaListener;

public class MainSanta
  extends Activity
{
    /**
     * Created only on the ADMOB path or the fallback path of SetContentViewAD, so it stays null
     * with other providers; the lifecycle methods check for null before using it.
     */
    public AdView admob_adview;
    private BannerAdView bannerAdView;
    /**
     * Layout params of whichever ad container is currently shown; every path that shows a
     * container sets its height to adparams_height.
     */
    static ViewGroup.LayoutParams adparams;
    /**
     * Banner height in pixels, chosen in SetContentViewAD as 50dp by default, 60dp when 480dp fits
     * and 90dp when 728dp fits.
     */
    public static int adparams_height;
    /**
     * Request code that onActivityResult answers by clearing isShare and showing an interstitial.
     */
    private final int SHARE_REQUEST = 1;
    /**
     * Request code passed by Timer_Tick when it starts choose_font; the result only triggers a
     * redraw.
     */
    public static final int FONT_REQUEST = 2;
    /**
     * Fires every 500 ms from onCreate on. Cancelling its task through tt in quit() is what stops
     * the ticks.
     */
    private Timer myTimer;
    public static Button treeButton,ballButton,textButton,shareButton;
    private Button garlandButton,giftButton,specialButton;
    public static View clearButton,backgroundButton;
    /**
     * Background color of the scene. It starts as white in onCreate and changes only through the
     * color picker in changeBackgroundColor.
     */
    public static int DrawColor;
    public static int PaintColor;
    /**
     * Set to true only in quit(), just before the activity finishes.
     */
    public static  boolean isMainFinished=false;
    public static SantaView puzzleView;
    /**
     * Reallocated in onCreate with AnalyticsMainApp.TypeNumber entries, so each new screen starts
     * from an all-zero array.
     */
    public static int ChooseInd[];
    /**
     * Shared debounce timestamp for the category, text and share buttons. A tap counts only if at
     * least 1000 ms have passed since the last accepted one: accepted at 5000, a tap at 5800 is
     * ignored, a tap at 6000 is accepted.
     */
    private long mLastClickTime=0;
    HorizontalScrollView sv;
    LinearLayout l_ad, l_backfill;
    public View backfill_adview;
    public static DisplayMetrics dm;
    public static int TreesActiveInd;
    /**
     * The 64 is only an initial value; switchToTriSantaView overwrites it with the toolbar height
     * in pixels before any bitmap is scaled.
     */
    public static int ButtonBitmapW=64;  //Размер кнопок
    public static Bitmap bResize,bRotateR,bRotateL,bBringToFront,bReflect,bTrash;
    public static Bitmap FontPlus,FontMinus,FontColor,FontStyle ;
    /**
     * Full path of the PNG last written by StoreByteImage; DoShare reads it to build the shared
     * URI.
     */
    public static String LastSavedFile;
    /**
     * Polled by Timer_Tick: 1 opens the font chooser, 2 finishes the screen, any other value does
     * nothing. It is reset to 0 before acting, so each request is handled once.
     */
    public static int AccsesoriesType;
    Configuration PortraitConfig ;
    /**
     * Blocks a second share from starting while one is in progress; onResume and the SHARE_REQUEST
     * result clear it.
     */
    boolean isShare=false;


    TextPaint paint;
    /**
     * Holds the same toolbar height that is copied into ButtonBitmapW.
     */
    static int hsv;
    public static boolean IsNotNewItem;
    /**
     * Set to true in onResume and to false before every exit this screen starts itself (store
     * link, finish, back). onUserLeaveHint therefore sends "off" only when the user leaves some
     * other way, for example with Home.
     */
    public static boolean isHomePress;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Passes the configuration captured in onCreate instead of newConfig, so the activity
        // keeps working with the configuration it started with.
        super.onConfigurationChanged(PortraitConfig);
    }

    /**
     * Static reference to the running instance. It is assigned in onCreate before the layout is
     * built, because the HEYZAP branch uses it as context, and quit() clears it.
     */
    static Activity activity;


    /**
     * Inflates santa_layout_admob on every path, so the views that switchToTriSantaView looks up
     * always exist. It then fills the ad slot according to Start.ActiveBannerProvider. If provider
     * setup throws, it falls back to a plain AdMob banner; if that also throws, the activity
     * finishes.
     */
    private void SetContentViewAD(){
        try{
            try {
                // Converts density-independent units to pixels. On a screen with density 2.0, for
                // example, 50dp becomes 100 px and 90dp becomes 180 px.
                adparams_height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, AdProvider.BANNER_AD_HEIGHT, getResources().getDisplayMetrics());
                // The wider test runs first, so a screen where 728dp fits gets 90dp even though
                // 480dp fits too.
                if (Start.canFit(AdProvider.IAB_LEADERBOARD_WIDTH,getResources())) //Если экран широкий
                {
                    adparams_height=(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, AdProvider.IAB_LEADERBOARD_HEIGHT, getResources().getDisplayMetrics());
                }
                else if (Start.canFit(AdProvider.MED_BANNER_WIDTH,getResources())) //Если экран широкий
                {
                    adparams_height=(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, AdProvider.MED_BANNER_HEIGHT, getResources().getDisplayMetrics());
                }

                switch (Start.ActiveBannerProvider) {
                    case ADMOB:
                        setContentView(R.layout.santa_layout_admob);
                        admob_adview = new AdView(Start.getAppContext());
                        admob_adview.setAdSize(AdSize.SMART_BANNER);
                        admob_adview.setAdUnitId(Start.AdMobBannerId);
                        l_ad = (LinearLayout) findViewById(R.id.ad);
                        l_ad.addView(admob_adview);
                        l_backfill = (LinearLayout) findViewById(R.id.ad_backfill);
                        // The real ad container starts hidden and the promo backfill starts
                        // visible; onAdLoaded swaps them.
                        l_ad.setVisibility(View.GONE);
                        l_backfill.setVisibility(View.VISIBLE);
                        // A plain View that shows a banner drawable. Tapping it opens the store
                        // page of a random entry from AnalyticsMainApp.PromoPackages.
                        backfill_adview = new View(this);
                        l_backfill.addView(backfill_adview);
                        adparams = l_backfill.getLayoutParams();
                        adparams.height = adparams_height;

                        backfill_adview.setBackgroundResource(R.drawable.banner_640_100);

                        backfill_adview.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent;
                                Random rand = new Random();
                                if (BuildConfig.FLAVOR.equals("Amazon")) //Amazon
                                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.amazon.com/gp/mas/dl/android?p=" + AnalyticsMainApp.PromoPackages[rand.nextInt(AnalyticsMainApp.PromoPackages.length)]));
                                else
                                if (BuildConfig.FLAVOR.equals("Samsung")) //Samsung
                                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse("samsungapps://ProductDetail/" + AnalyticsMainApp.PromoPackages[rand.nextInt(AnalyticsMainApp.PromoPackages.length)]));
                                else
                                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + AnalyticsMainApp.PromoPackages[rand.nextInt(AnalyticsMainApp.PromoPackages.length)]));
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                // Cleared so that leaving for the store page does not send "off"
                                // from onUserLeaveHint.
                                isHomePress=false;
                                startActivity(intent);
                            }
                        });

                        // The GooglePlay flavor takes the else branch, which adds the
                        // is_designed_for_families extra to the child-directed request.
                        if (!BuildConfig.FLAVOR.equals("GooglePlay")) {
                            AdRequest adRequest = new AdRequest.Builder()
                                    .tagForChildDirectedTreatment(true)
                                    .build();
                            admob_adview.loadAd(adRequest);
                        } else {
                            Bundle extras = new Bundle();
                            extras.putBoolean("is_designed_for_families", true);
                            AdRequest adRequest = new AdRequest.Builder()
                                    .addNetworkExtrasBundle(AdMobAdapter.class, extras).tagForChildDirectedTreatment(true)
                                    .build();
                            admob_adview.loadAd(adRequest);
                        }
                        admob_adview.setAdListener(new AdListener() {
                            // Called when an ad is loaded.
                            @Override
                            public void onAdLoaded() {

                                // Once an ad loads, it replaces the backfill, and adparams now
                                // points at the real container with the same height.
                                l_ad.setVisibility(View.VISIBLE);
                                l_backfill.setVisibility(View.GONE);
                                adparams = l_ad.getLayoutParams();
                                adparams.height = adparams_height;
                            }

                            @Override
                            public void onAdFailedToLoad(int error) {
                                // Code to be executed when an ad request fails.

                                l_ad.setVisibility(View.GONE);
                                // When an ad fails to load, the promo backfill takes the slot
                                // again instead of leaving it empty.
                                l_backfill.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onAdOpened() {
                                // Code to be executed when the ad is displayed.
                            }

                            @Override
                            public void onAdLeftApplication() {
                                // Code to be executed when the user has left the app.
                            }

                            @Override
                            public void onAdClosed() {
                                // Code to be executed when the ad is closed.
                            }
                        });


                        break;

                    case HEYZAP:
                        setContentView(R.layout.santa_layout_admob);
                        // activity has already been set in onCreate by the time this runs, so the
                        // banner gets a non-null context.
                        bannerAdView = new BannerAdView(activity);

                        LinearLayout bannerWrapper = (LinearLayout)findViewById(R.id.ad);
                        bannerWrapper.addView(bannerAdView);
                        adparams = bannerWrapper.getLayoutParams();
                        adparams.height = adparams_height;
                        bannerAdView.load();
                        break;
                    default:
                        // Unknown providers get the layout without any ad view, so admob_adview
                        // and bannerAdView stay null.
                        setContentView(R.layout.santa_layout_admob);
                        break;
                }

        }catch (Exception e) {
                // Any exception during provider setup lands here. Calling setContentView again
                // replaces any half-built layout with a bare AdMob banner that has no backfill or
                // listener.
                setContentView(R.layout.santa_layout_admob);
                admob_adview = new AdView(Start.getAppContext());
                admob_adview.setAdSize(AdSize.SMART_BANNER);
                admob_adview.setAdUnitId(Start.AdMobBannerId);
                l_ad = (LinearLayout) findViewById(R.id.ad);
                l_ad.addView(admob_adview);
                adparams = l_ad.getLayoutParams();
                adparams.height = adparams_height;

                Bundle extras = new Bundle();
                extras.putBoolean("is_designed_for_families", true);
                AdRequest adRequest = new AdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, extras).tagForChildDirectedTreatment(true)
                        .build();
                admob_adview.loadAd(adRequest);

            }
        } catch (Exception e) {
            // Reached only if the fallback setup also fails. The screen closes, and isHomePress is
            // cleared so closing does not send "off".
            isHomePress=false;
            finish();
        }




    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        // Window features must be requested before setContentView, which first happens inside
        // switchToTriSantaView further down; the same holds for the repeated request below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Colors and the selection array are initialised before the layout and SantaView are
        // created.
        ChooseInd=new int[AnalyticsMainApp.TypeNumber];
        DrawColor= Color.WHITE;
        PaintColor= Color.RED;
        PortraitConfig=getResources().getConfiguration();
        System.gc();
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // dm supplies the screen size that PrepareSavePicture uses to size the saved bitmap.
        dm=GetScreenResolution.GetDispMetrics(this.getWindowManager());
        // The screen opens with the tree category active.
        AnalyticsMainApp.ActiveType= AnalyticsMainApp.DRESSING_TYPE.tree;
        activity=this;
        paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(getResources().getDimension(R.dimen.abc_text_size_body_1_material));
        paint.setColor(Color.RED);

         switchToTriSantaView();
         myTimer = new Timer();

        // Starts with no delay and repeats every 500 ms on the timer thread. TimerMethod posts
        // each tick to the UI thread.
        myTimer.schedule(tt = new TimerTask() {
            public void run() {
                TimerMethod();
            }
        }, 0, 500);
        // On API 23 and later, the storage permission is requested at most once from here:
        // markAsAsked stores false in Start.settings, so later launches skip the request. DoShare
        // offers to request it again when it is still missing.
        if (canMakeSmores()) {
            if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
                writeExternalAccepted = hasPermission(perms[0]);
                if (!writeExternalAccepted) {
                    if (shouldWeAsk(perms[0])) {
                        requestPermissions(perms, permsRequestCode);
                        markAsAsked(perms[0]);


                    }
                }
            }
        }
    // Loads the initial picture. On OutOfMemoryError it runs garbage collection and retries once;
    // a second failure is not caught.
    try {
        puzzleView.ChangePicture();
    }catch (OutOfMemoryError e){
        System.gc();
        puzzleView.ChangePicture();
    }

    }

    /**
     * Static so the dialog listener in DoShare can reuse them. The code 200 matches the case in
     * onRequestPermissionsResult.
     */
    static String[] perms = {android.Manifest.permission.WRITE_EXTERNAL_STORAGE};
    static int permsRequestCode = 200;
    /**
     * Defaults to true, so below API 23, where no runtime request is made, sharing goes ahead.
     */
    public static boolean writeExternalAccepted=true;


    private boolean shouldWeAsk(String permission) {
        // The default of true means a permission never recorded in the preferences counts as not
        // yet asked.
        return (Start.settings.getBoolean(permission, true));
    }

    private void markAsAsked(String permission) {
        // commit() writes the flag synchronously, so the choice is stored before onCreate
        // continues.
        Start.editor.putBoolean(permission, false);
        Start.editor.commit();
    }

    private boolean hasPermission(String permission) {
        // Counts as granted when runtime permissions do not apply (below API 23) or when
        // checkSelfPermission reports it granted.
        return !canMakeSmores() || Build.VERSION.SDK_INT < Build.VERSION_CODES.M || (checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED);
    }

    private boolean canMakeSmores() {
        // True from API 23 on, the first level with runtime permission requests.
        return (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1);
    }
    private void changeSantaView(){
        puzzleView.ChangePicture();
    }

    /**
     * Ignores taps within 1000 ms of the last accepted one. Otherwise it stores the category in
     * the shared AnalyticsMainApp.ActiveType before starting choose_book, so the category is
     * already set when that activity starts.
     */
    private void setActiveButton(AnalyticsMainApp.DRESSING_TYPE Type,View v){
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){
            return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();
        AnalyticsMainApp.ActiveType=Type;
        Intent i = new Intent(v.getContext(),choose_book.class);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(i);
    }

    private void switchToTriSantaView() {

        // Must run first: every view looked up below comes from the layout that SetContentViewAD
        // sets.
        SetContentViewAD();
        puzzleView = (SantaView)findViewById(R.id.puzzle);
        sv= (HorizontalScrollView) findViewById(R.id.horizontalScrollView1);
        // Uses the height from the toolbar's layout params as the icon size. For a 96 px toolbar,
        // the control icons are 96x96 and the resize handle is 48x48.
        ButtonBitmapW=hsv = sv.getLayoutParams().height;


        backgroundButton=findViewById(R.id.backColor);
        clearButton=findViewById(R.id.clear);
        treeButton=(Button)findViewById(R.id.tree);
        ballButton=(Button)findViewById(R.id.ball);
        garlandButton=(Button)findViewById(R.id.garland);
        giftButton=(Button)findViewById(R.id.gift);
        specialButton=(Button)findViewById(R.id.special);
        textButton = (Button)findViewById(R.id.text);
        shareButton=(Button)findViewById(R.id.share);

        // The resize handle is scaled to half the icon size; every other control bitmap uses the
        // full ButtonBitmapW.
        bResize=Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.resize), ButtonBitmapW/2,ButtonBitmapW/2,true);
        bRotateL=Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.rotatel), ButtonBitmapW,ButtonBitmapW,true);
        bRotateR=Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.rotater), ButtonBitmapW,ButtonBitmapW,true);

        bBringToFront=Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.bring_to_front), ButtonBitmapW,ButtonBitmapW,true);
        bReflect=Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.flip), ButtonBitmapW,ButtonBitmapW,true);
        bTrash=Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.trash), ButtonBitmapW,ButtonBitmapW,true);

        FontPlus= Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.plus), ButtonBitmapW,ButtonBitmapW,true);
        FontMinus= Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.minus), ButtonBitmapW,ButtonBitmapW,true);
        FontColor= Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.mc), ButtonBitmapW,ButtonBitmapW,true);
        FontStyle= Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.font), ButtonBitmapW,ButtonBitmapW,true);


        clearButton.setOnClickListener(new OnClickListener() {

            public void onClick(View v) {
                EraseDialog();
            }
        });
        treeButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // Each category button does nothing while its list in AnalyticsMainApp is empty.
                if (AnalyticsMainApp.Trees.size()==0)
                    return;
                setActiveButton(AnalyticsMainApp.DRESSING_TYPE.tree,v);
            }
        });
        backgroundButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                changeBackgroundColor();
            }
        });
        ballButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                if (AnalyticsMainApp.Balls.size()==0){
                    return;
                }
                setActiveButton(AnalyticsMainApp.DRESSING_TYPE.ball,v);
            }
        });
        garlandButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                if (AnalyticsMainApp.Garlands.size()==0){
                    return;
                }
                setActiveButton(AnalyticsMainApp.DRESSING_TYPE.garland,v);
            }
        });
        giftButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                if (AnalyticsMainApp.Gifts.size()==0){
                    return;
                }
                setActiveButton(AnalyticsMainApp.DRESSING_TYPE.gift,v);
            }
        });


        specialButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                if (AnalyticsMainApp.Specials.size()==0){
                    return;
                }
                setActiveButton(AnalyticsMainApp.DRESSING_TYPE.special,v);

            }
        });


        // Text needs no chooser: after the debounce check, it sets the active type to text and
        // adds item 0 directly in the view, then redraws.
        textButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                AnalyticsMainApp.ActiveType= AnalyticsMainApp.DRESSING_TYPE.text;
                puzzleView.CreateItem(0);
                puzzleView.invalidate();
            }
        });


        shareButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                DoShare();
            }
        });
    }

    /**
     * Asks for confirmation before clearing. Yes shows an interstitial, then resets the picture
     * through ChangePicture and redraws. No only closes the dialog.
     */
    public void EraseDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.erase_msg));
        builder.setPositiveButton(getString(R.string.yes_msg), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                Start.ShowInterstitial();
                puzzleView.ChangePicture();
                puzzleView.invalidate();

            }
        });
        builder.setNegativeButton(getString(R.string.no_msg), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    public void changeBackgroundColor() {
        // The picker opens with the current DrawColor. OK stores the new color and redraws; cancel
        // leaves the color unchanged.
        AmbilWarnaDialog dialog = new AmbilWarnaDialog(this, DrawColor, new OnAmbilWarnaListener() {
            public void onOk(AmbilWarnaDialog dialog, int color) {
                DrawColor =color;
                puzzleView.invalidate();
                //color is the color selected by the user.
            }
            public void onCancel(AmbilWarnaDialog dialog) {
                //cancel was selected by the user
            }

        });
        dialog.show();


    }

    /**
     * Holds the most recent rendered snapshot; each call to PrepareSavePicture replaces it.
     */
    static Bitmap toFile;

    /**
     * Renders the scene off screen at full screen width, with the height of ballButton subtracted
     * from the screen height. For example, 1920 - 160 = 1760 gives a 1080x1760 ARGB_8888 bitmap of
     * about 7.6 MB. It needs ballButton, dm and puzzleView, all of which quit() clears.
     */
    static void  PrepareSavePicture(){
        ViewGroup.LayoutParams bparams = ballButton.getLayoutParams();
        int Height=dm.heightPixels-bparams.height;

        toFile=Bitmap.createBitmap(dm.widthPixels,Height, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(toFile);
        puzzleView.Draw(c,false);
    }


    /**
     * Returns false without writing anything when the scene has no items, and false when the file
     * cannot be written. Otherwise it writes the given prefix plus the System.currentTimeMillis()
     * digits as a .png file under the app folder on external storage. mkdirs simply leaves an
     * existing folder as it is.
     */
    public boolean StoreByteImage(String nameFile,boolean isSilent) { // Сохранить картинку в PNG формате на sd карту
          boolean is_saved=false;

        if ((puzzleView.ActiveItems.size()<=0)){
            return is_saved;
        }
        File sdImageMainDirectory = new File(Environment.getExternalStorageDirectory().getPath()+"/EmojiMaker");
        sdImageMainDirectory.mkdirs();
        File file=null;
        try {
            nameFile=nameFile+System.currentTimeMillis();
            // Recorded before the stream opens, so LastSavedFile names the target path even if
            // writing it then fails.
            LastSavedFile=sdImageMainDirectory.toString()+"/"+nameFile+".png";
            FileOutputStream fileOutputStream = new FileOutputStream(
                    sdImageMainDirectory.toString() + "/" +nameFile+".png");

            // The scene is rendered only after the output file has been opened.
            PrepareSavePicture();

            // PNG is lossless, so Bitmap.compress ignores the quality value of 100.
            toFile.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
            is_saved=true;
            // Silent saves, which is how sharing calls this, skip both the toast and the media
            // scan.
            if (!isSilent){
                Toast.makeText(getBaseContext(),
                        getString(R.string.img_saved),
                        Toast.LENGTH_SHORT).show();
                file = new File(sdImageMainDirectory.toString()
                        + "/" + nameFile+".png");
                new SingleMediaScanner(this, file);
            }
        } catch (FileNotFoundException e) {

                e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return is_saved;
    }

    /**
     * Debounced like the toolbar buttons. With storage permission, it saves silently and sends the
     * file through a chooser as a file URI, setting isShare so extra taps cannot start a second
     * share.
     */
    public void DoShare() {
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){
            return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();
        if (writeExternalAccepted) {
            if (!isShare && StoreByteImage("EmojiMaker", true)) {
                File file = new File(LastSavedFile);
                Uri uri = Uri.fromFile(file);
                isShare = true;

                Intent i = new Intent(Intent.ACTION_SEND);
                i.setType("image/jpg");

                i.putExtra(Intent.EXTRA_STREAM, uri);
                startActivityForResult(Intent.createChooser(i, ""), SHARE_REQUEST);
            }
        } else {
            // Without permission, it explains the need and re-requests on yes. The result arrives
            // in onRequestPermissionsResult, and the user has to tap share again after granting.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(getString(R.string.request_write_permission));
            builder.setPositiveButton(getString(R.string.yes_msg), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.M) {
                        requestPermissions(MainSanta.perms, MainSanta.permsRequestCode);
                    }
                }
            });
            AlertDialog alert = builder.create();
            alert.show();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case SHARE_REQUEST:
                isShare=false;
                Start.ShowInterstitial();
                break;

            // Redraws when the font chooser returns, so the chosen font appears.
            case FONT_REQUEST:
                puzzleView.invalidate();
                break;

            default:
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 200:
                // An empty grantResults array, as when the request is interrupted, counts as
                // denied.
                MainSanta.writeExternalAccepted = (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED);
                break;
        }

    }


    TimerTask tt;
    /**
     * Keeps posting even while the screen is paused, until quit() or onDestroy cancels the timer.
     */
    private void TimerMethod()
    {
        //This method is called directly by the timer
        //and runs in the same thread as the timer.

        //We call the method that will work with the UI
        //through the runOnUiThread method.
        this.runOnUiThread(Timer_Tick);
    }


    /**
     * Runs on the UI thread, where starting activities and finishing are allowed. For example, a
     * value of 1 is reset to 0, choose_font starts with FONT_REQUEST, and the next tick sees 0 and
     * does nothing.
     */
    private Runnable Timer_Tick = new Runnable() {
        public void run() {
            //This method runs in the same thread as the UI.
            switch (AccsesoriesType){
                case 1:
                    AccsesoriesType=0;
                    Intent i = new Intent(Start.MainContext,choose_font.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivityForResult(i,FONT_REQUEST);
                    break;

                case 2:
                    AccsesoriesType=0;
                    // Cleared so that this programmatic close does not send "off".
                    isHomePress=false;
                    finish();
                    break;
            }
        }
    };


    @Override
    public void onResume() {
        // Clears isShare so sharing works again after returning from the chooser. isHomePress is
        // set after Start is notified with "r".
        isShare=false;
        super.onResume();
        if (admob_adview != null)
            admob_adview.resume();
        Start.sendMessage("r");
        isHomePress=true;

    }

    @Override
    public void onPause() {
        // The banner is paused before super.onPause(), and "p" is sent afterwards.
        if (admob_adview != null)
            admob_adview.pause();
        super.onPause();
        Start.sendMessage("p");
    }

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
        // Sends "off" only if no exit started by this screen has cleared isHomePress since the
        // last resume.
        if (isHomePress)
            Start.sendMessage("off");
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        Start.sendMessage("on");
    }


    @Override
    public void onDestroy() {
        // Destroys whichever banner was created; the null checks skip the provider that was not
        // used.
        if (bannerAdView!= null)
            bannerAdView.destroy();
        if (admob_adview != null)
            admob_adview.destroy();
        if (myTimer != null)
            myTimer.cancel();
        super.onDestroy();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here and shows the exit confirmation, so onBackPressed is not
        // reached through this key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            MyFinish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onBackPressed() {
        isHomePress=false;
        // Both branches call super.onBackPressed(). Because of the short-circuit,
        // HeyzapAds.onBackPressed() is evaluated only when Heyzap is the interstitial provider.
        if (Start.ActiveInterstitialProvider == Start.AD_INTERSTITIAL_PROVIDER.HEYZAP && HeyzapAds.onBackPressed()) {
            super.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }




    /**
     * Yes leads to quit(); No only closes the dialog.
     */
    public void MyFinish(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.exit_msg));
        builder.setPositiveButton(getString(R.string.yes_msg), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                quit();
            }
        });
        builder.setNegativeButton(getString(R.string.no_msg), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Cleans and drops the view, shows an interstitial, and cancels the timer task so no more
     * ticks run. It then clears the static bitmaps, buttons and activity reference before
     * finishing. Static helpers such as PrepareSavePicture cannot run after this point.
     */
    public void quit() {
        isMainFinished=true;
        if (puzzleView!=null){
            puzzleView.Clean(); //Очистка текущего слоя
            puzzleView=null;
        }


        Start.ShowInterstitial();
        myTimer.cancel();
        myTimer=null;
        tt.cancel();
        tt=null;
        bResize=null;
        bRotateL=null;
        bRotateR=null;
        bBringToFront=null;
        bReflect=null;
        bTrash=null;
        FontPlus=null;
        FontMinus=null;
        FontColor=null;
        FontStyle=null;
        clearButton=null;
        backgroundButton=null;
        treeButton=null;
        ballButton=null;
        garlandButton=null;
        giftButton=null;
        specialButton=null;
        textButton=null;
        shareButton=null;
        activity=null;
        super.finish();
    }




}
