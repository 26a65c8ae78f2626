/*
 * Builds the static lists of drawable resource ids that other classes read for each dressing
 * category. onCreate calls loadResource, which gives each category a fresh pair of lists (items
 * and previews) and fills them by probing numbered resource names until the first name that is not
 * found. Each loop iteration adds to both lists of a pair, so the two lists always have equal
 * length and index k in one matches index k in the other. The lists and ActiveType are public
 * static and stay null until onCreate has run.
 */
package bradezo.christmas.dress;

import android.app.Application;

import java.util.ArrayList;

public class AnalyticsMainApp extends Application {

  /**
   * Only the first five categories get resource lists here; text has none.
   */
  public static enum DRESSING_TYPE {tree, ball, gift, garland, special, text}

  public static final String[] PromoPackages = {
    "bradezo.christmas.pack",
    "bradezo.christmas.abc.sounds",
    "com.bradezo.christmas.ball",
    "bradezo.snowman.dress",
    "bradezo.greeting.card",
    "bradezo.coloring.christmas",
    "bradezo.halloween.dress",
    "bradezo.princess.dress",
    "bradezo.dress.easter",
    "com.bradezo.emoji.construct",
    "com.bradezo.christmas.games2",
    "com.bradezo.howtodraw",
    "bradezo.learn.draw",
    "bradezo.postcard.modern",
  };

  /**
   * This is set by hand to match the six DRESSING_TYPE constants and is not computed from the
   * enum.
   */
  public static int TypeNumber = 6;
  public static ArrayList<Integer> Trees;
  public static ArrayList<Integer> Trees_preview;

  public static ArrayList<Integer> Balls;
  public static ArrayList<Integer> Balls_preview;

  public static ArrayList<Integer> Gifts;
  public static ArrayList<Integer> Gifts_preview;

  public static ArrayList<Integer> Garlands;
  public static ArrayList<Integer> Garlands_preview;

  public static ArrayList<Integer> Specials;
  public static ArrayList<Integer> Specials_preview;

  /**
   * Null until another class assigns it; MainHelp.onCreate sets it to tree.
   */
  public static DRESSING_TYPE ActiveType;

  @Override
  public void onCreate() {
    super.onCreate();

    // The loaders need getResources(), so they run only after super.onCreate().
    loadResource();
  }


  private void loadResource() {

    // Each list is replaced, not cleared, and must exist before its loader runs, because the
    // loader adds straight to the static field.
    Trees = new ArrayList<Integer>();
    Trees_preview = new ArrayList<Integer>();

    loadTrees();

    Balls = new ArrayList<Integer>();
    Balls_preview = new ArrayList<Integer>();

    loadBalls();

    Garlands = new ArrayList<Integer>();
    Garlands_preview = new ArrayList<Integer>();

    loadGarlands();

    Gifts = new ArrayList<Integer>();
    Gifts_preview = new ArrayList<Integer>();

    loadGifts();

    Specials = new ArrayList<Integer>();
    Specials_preview = new ArrayList<Integer>();

    loadSpecials();

  }

  private void loadTrees() {
    // Numbering starts at 1. With tree1, tree2 and tree3 present and no tree4, three ids are added
    // and the loop stops when getIdentifier returns 0 for tree4. A gap such as a missing tree2
    // ends the scan after one item.
    int i = 1;
    while (true) {
      int resId = getResources().getIdentifier("tree" + i, "drawable", getPackageName());
      if (resId != 0) {
        Trees.add(resId);
        // The preview comes from treep<i> and is added even when the lookup returns 0, so the
        // indices stay aligned with Trees.
        resId = getResources().getIdentifier("treep" + i, "drawable", getPackageName());
        Trees_preview.add(resId);

        i++;
      } else {
        break;
      }
    }
  }

  private void loadBalls() {
    int i = 1;
    while (true) {
      int resId = getResources().getIdentifier("ball" + i, "drawable", getPackageName());
      if (resId != 0) {
        Balls.add(resId);
        // The preview is looked up under the same ball<i> name, so each preview entry equals its
        // item id; the same holds for garlands, gifts and specials.
        resId = getResources().getIdentifier("ball" + i, "drawable", getPackageName());
        Balls_preview.add(resId);
        i++;
      } else {
        break;
      }
    }
  }

  private void loadGarlands() {
    int i = 1;
    while (true) {
      int resId = getResources().getIdentifier("garland" + i, "drawable", getPackageName());
      if (resId != 0) {
        Garlands.add(resId);
        resId = getResources().getIdentifier("garland" + i, "drawable", getPackageName());
        Garlands_preview.add(resId);
        i++;
      } else {
        break;
      }
    }
  }

  private void loadGifts() {
    int i = 1;
    while (true) {
      int resId = getResources().getIdentifier("gift" + i, "drawable", getPackageName());
      if (resId != 0) {
        Gifts.add(resId);
        resId = getResources().getIdentifier("gift" + i, "drawable", getPackageName());
        Gifts_preview.add(resId);
        i++;
      } else {
        break;
      }
    }
  }

  private void loadSpecials() {
    int i = 1;
    while (true) {
      int resId = getResources().getIdentifier("special" + i, "drawable", getPackageName());
      if (resId != 0) {
        Specials.add(resId);
        resId = getResources().getIdentifier("special" + i, "drawable", getPackageName());
        Specials_preview.add(resId);
        i++;
      } else {
        break;
      }
    }
  }

}
