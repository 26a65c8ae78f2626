/*
 * Shows a help screen that walks through the toolbar buttons with a ShowcaseView, one button per
 * tap. onCreate sets up a fullscreen window, picks the showcase text size from the screen width
 * and finds the buttons in switchToTriSantaView. It then shows the first step on the clear button,
 * and each onClick advances currentShowcase and moves the showcase to the next button. Lifecycle
 * callbacks pass "r", "p", "off" and "on" to Start.sendMessage; these match the commands
 * BackgroundSoundService's handler reads. Buttons, bitmaps and the activity itself are held in
 * public or package static fields that other classes can reach.
 */
package bradezo.christmas.dress;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.AudioManager;
import android.os.Bundle;
import android.text.TextPaint;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.RelativeLayout;

import com.github.amlcurran.showcaseview.ShowcaseView;
import com.github.amlcurran.showcaseview.targets.ViewTarget;

import bradezo.christmas.dress.util.AdProvider;
import bradezo.christmas.dress.util.GetScreenResolution;

public class MainHelp extends Activity implements View.OnClickListener {
  public static Bitmap FontPlus;
  public static Bitmap FontMinus;
  public static Bitmap FontStyle;
  public static Bitmap FontColor;
  public static int PaintColor;
  /**
   * The default of 64 is replaced by the scroll view's layout height in switchToTriSantaView.
   */
  public static int ButtonBitmapW = 64;
  public static int DrawColor;
  HorizontalScrollView sv;
  static int hsv;
  public static DisplayMetrics dm;
  public static Bitmap bResize;
  Configuration PortraitConfig;
  /**
   * A static reference to the most recently created instance.
   */
  static Activity activity;

  public static View backgroundButton;
  public static View clearButton;
  public static Button treeButton;
  public static Button ballButton;
  private Button garlandButton;
  private Button giftButton;
  private Button specialButton;
  public static Button textButton;
  public static Button shareButton;
  public static Button bRotateL;
  public static Button bRotateR;
  public static Button bBringToFront;
  public static Button bReflect;
  public static Button bTrash;
  ShowcaseView show_v;

  /**
   * Starts at 1 because onCreate already shows step 0 on the clear button, so the first tap moves
   * to the tree button.
   */
  int currentShowcase = 1;
  TextPaint paint;

  /**
   * Set to true in onResume and false in onBackPressed. onUserLeaveHint reads it so that "off" is
   * sent only when the user leaves without pressing back.
   */
  private static boolean isHomePress;

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(PortraitConfig);
  }

  @Override
  protected void onResume() {
    super.onResume();
    // By the service handler's rules, "r" restarts the sound only if the screen is on and sound is
    // enabled.
    Start.sendMessage("r");
    isHomePress = true;
  }

  @Override
  protected void onPause() {
    super.onPause();
    // "p" pauses only while the screen is off, so moving between activities with the screen on
    // keeps the sound playing.
    Start.sendMessage("p");
  }

  @Override
  protected void onUserLeaveHint() {
    super.onUserLeaveHint();
    if (isHomePress) {
      Start.sendMessage("off");
    }
  }

  @Override
  protected void onRestoreInstanceState(Bundle savedInstanceState) {
    super.onRestoreInstanceState(savedInstanceState);
    // "on" starts playback whatever Start.SoundIsOn holds.
    Start.sendMessage("on");
  }

  @Override
  public void onBackPressed() {
    isHomePress = false;
    super.onBackPressed();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Makes the hardware volume keys adjust the music stream while this screen is in front.
    setVolumeControlStream(AudioManager.STREAM_MUSIC);
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
      WindowManager.LayoutParams.FLAG_FULLSCREEN);
    DrawColor = Color.WHITE;
    PaintColor = Color.RED;
    // The configuration at creation is kept, and onConfigurationChanged passes it on.
    PortraitConfig = getResources().getConfiguration();
    System.gc();
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    dm = GetScreenResolution.GetDispMetrics(getWindowManager());

    AnalyticsMainApp.ActiveType= AnalyticsMainApp.DRESSING_TYPE.tree;
    activity = this;
    paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    // The text size depends on which ad width fits the screen: 60dp for a leaderboard, otherwise
    // 30dp for a medium banner, otherwise 25dp. applyDimension converts dp to pixels, so 30dp at
    // density 2.0 becomes 60px.
    if (Start.canFit(AdProvider.IAB_LEADERBOARD_WIDTH, getResources())) {
      paint.setTextSize(TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, 60, getResources().getDisplayMetrics()));
    } else {
      if (Start.canFit(AdProvider.MED_BANNER_WIDTH, getResources())) {
        paint.setTextSize(TypedValue.applyDimension(
          TypedValue.COMPLEX_UNIT_DIP, 30, getResources().getDisplayMetrics()));
      } else {
        paint.setTextSize(TypedValue.applyDimension(
          TypedValue.COMPLEX_UNIT_DIP, 25, getResources().getDisplayMetrics()));
      }
    }
    paint.setColor(Color.RED);
    // The layout must be set before the ViewTarget below looks up R.id.clear.
    switchToTriSantaView();

    RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    lps.addRule(RelativeLayout.ALIGN_PARENT_TOP);
    lps.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
    // 16dp in pixels; at density 3.0 this gives 48.
    int margin = (int) (getResources().getDisplayMetrics().density * 16);
    lps.setMargins(margin, margin, margin, margin);

    show_v = new ShowcaseView.Builder(this)
      .setContentText(R.string.clear_button_desc)
      .setOnClickListener(this)
      .setContentTextPaint(paint)
      .setTarget(new ViewTarget(R.id.clear, this))
      .withMaterialShowcase()
      .build();
    show_v.setButtonPosition(lps);
  }


  @Override
  public void onClick(View v) {
    // Each case shows the step numbered by currentShowcase, and the increment at the end makes the
    // next tap show the following step. Case 0 scrolls the toolbar back to the start. Case 6
    // scrolls it to x=1000, which HorizontalScrollView clamps to its maximum, before targeting the
    // text button.
    switch (currentShowcase) {
      case 0:
        sv.scrollTo(0,0);
        show_v.setContentText(getString(R.string.clear_button_desc));
        show_v.setShowcase(new ViewTarget(R.id.clear, this), true);
        break;
      case 1:
        show_v.setContentText(getString(R.string.tree_button_desc));
        show_v.setShowcase(new ViewTarget(R.id.tree, this), true);
        break;
      case 2:
        show_v.setContentText(getString(R.string.ball_button_desc));
        show_v.setShowcase(new ViewTarget(R.id.ball, this), true);
        break;
      case 3:
        show_v.setContentText(getString(R.string.garland_button_desc));
        show_v.setShowcase(new ViewTarget(R.id.garland, this), true);
        break;
      case 4:
        show_v.setContentText(getString(R.string.gift_button_desc));
        show_v.setShowcase(new ViewTarget(R.id.gift, this), true);
        break;
      case 5:
        show_v.setContentText(getString(R.string.special_button_desc));
        show_v.setShowcase(new ViewTarget(R.id.special, this), true);
        break;
      case 6:
        sv.scrollTo(1000,0);
        show_v.setContentText(getString(R.string.text_button_desc));
        show_v.setShowcase(new ViewTarget(R.id.text, this), true);
        break;
      case 7:
        show_v.setContentText(getString(R.string.share_button_desc));
        show_v.setShowcase(new ViewTarget(R.id.share, this), true);
        break;
      case 8:
        show_v.setContentText(getString(R.string.rotate_left_button_desc));
        show_v.setShowcase(new ViewTarget(R.id.RotateLeft, this), true);
        break;
      case 9:
        show_v.setContentText(getString(R.string.rotate_right_button_desc));
        show_v.setShowcase(new ViewTarget(R.id.RotateRight, this), true);
        break;
      case 10:
        show_v.setContentText(getString(R.string.bring_to_front_button_desc));
        show_v.setShowcase(new ViewTarget(R.id.BringToFront, this), true);
        break;
      case 11:
        show_v.setContentText(getString(R.string.reflect_button_desc));
        show_v.setShowcase(new ViewTarget(R.id.Reflect, this), true);
        break;
      case 12:
        show_v.setContentText(getString(R.string.trash_button_desc));
        show_v.setShowcase(new ViewTarget(R.id.Delete, this), true);
        // -1 plus the increment below gives 0, so the next tap starts over at the clear button
        // with the toolbar scrolled back.
        currentShowcase=-1;
        break;
    }
    currentShowcase++;
  }


  private void switchToTriSantaView() {

    setContentView(R.layout.help_layout);
    sv = (HorizontalScrollView) findViewById(R.id.horizontalScrollView1);
    // This is the height from the layout params, not a measured height, because nothing has been
    // laid out yet in onCreate. The layout needs a fixed height here; MATCH_PARENT or WRAP_CONTENT
    // would give -1 or -2.
    hsv=sv.getLayoutParams().height;
    ButtonBitmapW = hsv; //adjusting the size of the button according to the layout
    clearButton = findViewById(R.id.clear);
    backgroundButton = findViewById(R.id.backColor);
    treeButton = (Button) findViewById(R.id.tree);
    ballButton = (Button) findViewById(R.id.ball);
    garlandButton = (Button) findViewById(R.id.garland);
    giftButton = (Button) findViewById(R.id.gift);
    specialButton = (Button) findViewById(R.id.special);
    textButton = (Button) findViewById(R.id.text);
    shareButton = (Button) findViewById(R.id.share);
    bRotateL = (Button) findViewById(R.id.RotateLeft);
    bRotateR = (Button) findViewById(R.id.RotateRight);
    bBringToFront = (Button) findViewById(R.id.BringToFront);
    bReflect = (Button) findViewById(R.id.Reflect);
    bTrash = (Button) findViewById(R.id.Delete);
  }


}
