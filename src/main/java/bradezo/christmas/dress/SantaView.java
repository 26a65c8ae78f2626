/*
 * Lets the user compose a picture from decoration bitmaps and text blocks, and move, resize,
 * rotate, flip, restack or delete them by touch. CreateItem appends a ColorParts to ActiveItems,
 * and onDraw renders that list in order into the offscreen mBitmap, so later items are drawn on
 * top. For the selected item it adds a red frame, a resize handle and a bottom row of buttons,
 * then copies mBitmap to the screen. ACTION_DOWN runs FindActivePart, which either fires a panel
 * button or picks the part to move; ACTION_MOVE drags or resizes that part; ACTION_UP ends the
 * gesture. The field rect is shared by drawing and hit testing, and Draw needs the mBitmap and
 * mCanvas that onSizeChanged creates.
 */
package bradezo.christmas.dress;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.DynamicLayout;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import java.util.ArrayList;

import yuku.ambilwarna.AmbilWarnaDialog;

/**
 * Custom view that keeps the item list, the selection and the touch-gesture state between events.
 */
public class SantaView extends View {
	public static Paint mPaint;
	/**
	 * Text color picked in the color dialog; Draw applies it to the active text item through
	 * updatePaintColor.
	 */
	public static int FontColor = Color.RED;
	/**
	 * Pending font-size change in steps, raised or lowered by the panel buttons and reset to 0
	 * once Draw passes it to the active text item.
	 */
	private static int FontSize = 0;
	/**
	 * True while a color dialog is open, so that repeated taps do not stack several dialogs.
	 */
	private static boolean FontColorInProcess = false;
	private Canvas mCanvas;
	/**
	 * Minimum movement in pixels on either axis before touch_move updates the last touch point.
	 */
	private static final float TOUCH_TOLERANCE = 4;
	private float mX, mY;
	private static Path mPath;
	private static Paint mControlPaint;
	/**
	 * Height of the drawing area; ChangePicture sets it to the screen height minus the ad and hsv
	 * heights.
	 */
	public int UsedHeight;
  /**
   * Used to decode resources and to show the color dialog; Clean sets it to null, after which
   * CreateItem does nothing.
   */
  public static Context MyContext;
	int UsedWidth;

	/**
	 * Frame of the selected item. For a text item it holds the live position and size, which Draw
	 * copies back into the item; for an image, DrawImageRectangle rebuilds it from the item each
	 * frame.
	 */
	RectF rect = new RectF();
	/**
	 * Offscreen bitmap that holds the whole composed picture and is copied to the screen canvas at
	 * the end of Draw.
	 */
	static Bitmap mBitmap;
	/**
	 * Items in drawing order: index 0 is drawn first, and the last entry is on top and is
	 * hit-tested first.
	 */
	ArrayList<ColorParts> ActiveItems = new ArrayList<ColorParts>();
	/**
	 * Item is the current selection; moved_part is the item under the current gesture and is null
	 * when no gesture is running.
	 */
	ColorParts Item, moved_part = null;
	Paint rectPaint = new Paint();
	/**
	 * RelativeX and RelativeY are the offset of the finger from the item's corner at touch-down,
	 * so a drag keeps the grabbed point under the finger.
	 */
	int startX, startY, RelativeX, RelativeY;

	/**
	 * Gesture mode: drag moves the part, resize moves its top-right corner, and zoom is set while
	 * a second finger is down and makes ACTION_MOVE change nothing.
	 */
	public enum TOUCH_MODE {
		drag, zoom, resize, none
	}

	TOUCH_MODE tMode = TOUCH_MODE.none;
	float oldDist;
	float  OrigH, OrigW;

	/**
	 * Time of the last ACTION_DOWN, used to tell a tap of 500 ms or less from a drag.
	 */
	long DownTime;
	/**
	 * Starting position of the second pointer when a two-finger gesture begins.
	 */
	int PrevX, PrevY;

	double w_ratio, h_ratio;
	/**
	 * Y coordinate of the image button row, which is one button height above the bottom of the
	 * drawing area.
	 */
	float ImageOptionPannelTop;
  public  Typeface tf;

  /**
   * Stores the context in the static MyContext for later resource loading and dialogs, and makes
   * the view focusable, including in touch mode.
   */
  public  SantaView(Context c, AttributeSet attrs) {
        super(c,attrs);
		MyContext=c;
		

		setFocusable(true);
		setFocusableInTouchMode(true);

	}

	/**
	 * Releases the shared offscreen bitmap and the context. Draw then has no mCanvas, and
	 * onSizeChanged does not rebuild it because isAlreadyMesured stays true.
	 */
	public void Clean() {
		mCanvas = null;
		rect = null;
		if (mBitmap != null) {
			mBitmap.recycle();
			mBitmap = null;
		}
    MyContext=null;

	}

	/**
	 * Rotates only the first active item found in the list, by 10 degrees per call, with a
	 * negative angle for counter-clockwise.
	 */
	public void Rotate(boolean Clockwise) {
		ColorParts Item1;
		for (int i = 0; i < ActiveItems.size(); i++) {
			Item1 = ActiveItems.get(i);
			if (Item1.isActiveItem()) {
				if (Clockwise)
					Item1.Rotate(10f);
				else
					Item1.Rotate(-10f);
				break;
			}

		}

	}

	/**
	 * Mirrors only the first active item in the list.
	 */
	public void Flip() {
		ColorParts Item1;
		for (int i = 0; i < ActiveItems.size(); i++) {
			Item1 = ActiveItems.get(i);
			if (Item1.isActiveItem()) {
				Item1.Flip();
				break;
			}

		}

	}

	/**
	 * Adds a decoration for the current ActiveType, taken from that type's resource list at
	 * position. A position past the end of the list leaves temp null, so nothing is added.
	 */
	public void CreateItem(int position) {
    if(MyContext!=null){
		try {
			Bitmap temp = null;
			switch (AnalyticsMainApp.ActiveType) {
				case tree:
					if (position < AnalyticsMainApp.Trees.size())
						temp = Bitmap.createBitmap(BitmapFactory
								.decodeResource(MyContext.getResources(),
										AnalyticsMainApp.Trees.get(position)));
					break;
				case ball:
					if (position < AnalyticsMainApp.Balls.size())
						temp = Bitmap.createBitmap(BitmapFactory
								.decodeResource(MyContext.getResources(),
										AnalyticsMainApp.Balls.get(position)));

					break;
				case garland:
					if (position < AnalyticsMainApp.Garlands.size())
						temp = Bitmap.createBitmap(BitmapFactory
								.decodeResource(MyContext.getResources(),
										AnalyticsMainApp.Garlands.get(position)));

					break;
				case gift:
					if (position < AnalyticsMainApp.Gifts.size())
						temp = Bitmap.createBitmap(BitmapFactory
								.decodeResource(MyContext.getResources(),
										AnalyticsMainApp.Gifts.get(position)));

					break;
				case special:
					if (position < AnalyticsMainApp.Specials.size())
						temp = Bitmap.createBitmap(BitmapFactory
								.decodeResource(MyContext.getResources(),
										AnalyticsMainApp.Specials.get(position)));

					break;

				// A text item starts as a 200 by 100 box at (100, 100) holding the prompt string.
				// Its frame is written to rect so that it can be edited straight away.
				case text:
					rectPaint.setAntiAlias(true);
					rectPaint.setColor(SantaView.FontColor);
					
					rect.left = 100;
					rect.top = 100;
					rect.right = 300;
					rect.bottom = 200;

					OrigH = rect.bottom;
					OrigW = rect.right;
					tMode = TOUCH_MODE.none;
  
					Point point = new Point();
					point.x = (int) rect.left;
					point.y = (int) rect.top;

					// Deselects the old item so that only the new one shows a frame and panel.
					if (Item != null)
						Item.setActiveItemStatus(false);

					Item = new ColorParts( Start.MainContext.getString(R.string.promt),
							point, AnalyticsMainApp.ActiveType);
					Item.setWidthText((int) (rect.right - rect.left));
					Item.setHeightText((int) (rect.bottom - rect.top));

					ActiveItems.add(Item);

					break;

			}

			// Only the bitmap branches reach here; the text case leaves temp null.
			if (temp != null) {

				// Images wider than half the screen are scaled down with the same aspect ratio.
				// For a 1080 px screen and an 800x400 image, MaxW is 540 and the result is
				// 540x270.
				float ratio = (float) temp.getWidth() / temp.getHeight();
				int MaxW = MainSanta.dm.widthPixels / 2;
				Bitmap OrigItem;
				if (temp.getWidth() > MaxW) {
					OrigItem = Bitmap.createScaledBitmap(temp, MaxW,
							(int) (MaxW / ratio), true);
					// The unscaled decode is no longer needed once the scaled copy exists.
					temp.recycle();
					
				} else
					OrigItem = temp;

				Point point = new Point();
				// Places the new image near the centre of the drawing area, offset by half a
				// button width.
				point.x = UsedWidth / 2 - MainSanta.ButtonBitmapW / 2;
				point.y = UsedHeight / 2 - MainSanta.ButtonBitmapW / 2;
				if (Item != null)
					Item.setActiveItemStatus(false);

				Item = new ColorParts(MyContext, OrigItem, point,
						AnalyticsMainApp.ActiveType);

				ActiveItems.add(Item);

				invalidate();

			}
			
		}
		catch(java.lang.OutOfMemoryError ex) {
	       // If the bitmap cannot be decoded or scaled for lack of memory, the item is dropped and
	       // a garbage collection is requested.
	       System.gc();
	  }
  }
	}

	/**
	 * Clears all items and the selection, and computes the drawing-area size and the button-row
	 * position used by placement, drawing and hit testing. It does nothing while
	 * MainSanta.treeButton is null.
	 */
	public void ChangePicture() {
    try{
		int i = MainSanta.TreesActiveInd;
		if (MainSanta.treeButton != null) {
			ActiveItems.clear();
			Item = null;
			System.gc();
			UsedHeight = MainSanta.dm.heightPixels
					- MainSanta.adparams_height - MainSanta.hsv;

			UsedWidth = MainSanta.dm.widthPixels;

			
			 ImageOptionPannelTop = UsedHeight - MainSanta.ButtonBitmapW;
			 tf = Typeface.DEFAULT;



		}
	}	catch(java.lang.OutOfMemoryError ex) {
	    System.gc();
	  }
	}


	// rectangle for text
	private void DrawTextRectangleWithAccsesories(Canvas canvas) {
		// Draws the frame from rect rather than from the item, because during a text resize rect
		// leads and Draw copies it into the item afterwards.
		rectPaint.setColor(Color.RED);
		rectPaint.setStrokeWidth(3);
		canvas.drawLine( rect.left,  rect.top,  rect.right,
				 rect.top, rectPaint);
		canvas.drawLine( rect.left,  rect.bottom,  rect.right,
				 rect.bottom, rectPaint);

		canvas.drawLine( rect.left,  rect.top,  rect.left,
				 rect.bottom, rectPaint);

		canvas.drawLine( rect.right,  rect.top,  rect.right,
				 rect.bottom, rectPaint);

		// The resize handle sits on the top-right corner, shifted up and left by a quarter button;
		// the hit tests accept half a button around that corner.
		canvas.drawBitmap(MainSanta.bResize, rect.right
				- MainSanta.ButtonBitmapW / 4, rect.top
				- MainSanta.ButtonBitmapW / 4, null);

		// Six buttons, each one button width wide, along the bottom of the drawing area;
		// checkTextAction uses the same slot order.
		float y = UsedHeight - MainSanta.ButtonBitmapW, x = 0;

		// change font color
		canvas.drawBitmap(MainSanta.FontColor, x, y, null);

		// increase font size
		canvas.drawBitmap(MainSanta.FontPlus, MainSanta.ButtonBitmapW + x, y,
				null);

		// reduce font size
		canvas.drawBitmap(MainSanta.FontMinus, MainSanta.ButtonBitmapW * 2 + x,
				y, null);

		// choose appropriate accsesories - style
		canvas.drawBitmap(MainSanta.FontStyle, MainSanta.ButtonBitmapW * 3 + x,
				y, null);

		// Bring to front
		canvas.drawBitmap(MainSanta.bBringToFront,
				MainSanta.ButtonBitmapW * 4 + x, y, null);

		// remove dress
		canvas.drawBitmap(MainSanta.bTrash, MainSanta.ButtonBitmapW * 5 + x, y,
				null);

	}

	/**
	 * Sets rect to the image's current bounds, so the resize hit test in checkImageAction uses the
	 * frame last drawn.
	 */
	private void DrawImageRectangle(Canvas canvas, ColorParts part) {
		rectPaint.setColor(Color.RED);
		rectPaint.setStrokeWidth(3);
		rectPaint.setAntiAlias(true);

		rect.left = part.getX();
		rect.top = part.getY();
		rect.right = rect.left + part.getWidth();
		rect.bottom = rect.top + part.getHeight();

		canvas.drawLine( rect.left,  rect.top,  rect.right,
				 rect.top, rectPaint);
		canvas.drawLine( rect.left,  rect.bottom,  rect.right,
				 rect.bottom, rectPaint);

		canvas.drawLine( rect.left,  rect.top,  rect.left,
				 rect.bottom, rectPaint);

		canvas.drawLine( rect.right,  rect.top,  rect.right,
				 rect.bottom, rectPaint);

		canvas.drawBitmap(MainSanta.bResize, rect.right
				- MainSanta.ButtonBitmapW / 4, rect.top
				- MainSanta.ButtonBitmapW / 4, null);

		// Five image buttons in slot order: rotate left, rotate right, bring to front, mirror,
		// delete; checkImageAction uses the same order.
		canvas.drawBitmap(MainSanta.bRotateL, 0, ImageOptionPannelTop, null);
		canvas.drawBitmap(MainSanta.bRotateR, MainSanta.ButtonBitmapW, ImageOptionPannelTop, null);

		canvas.drawBitmap(MainSanta.bBringToFront, MainSanta.ButtonBitmapW * 2, ImageOptionPannelTop,
				null);
		canvas.drawBitmap(MainSanta.bReflect, MainSanta.ButtonBitmapW * 3, ImageOptionPannelTop, null);

		canvas.drawBitmap(MainSanta.bTrash, MainSanta.ButtonBitmapW * 4, ImageOptionPannelTop,
				null);
	}

	/**
	 * Draws every item into mCanvas, not into the canvas passed in, and only at the end copies
	 * mBitmap onto that canvas.
	 */
	public void Draw(Canvas canvas, boolean DrawAccesesories) {
	
		mCanvas.drawColor(MainSanta.DrawColor);

		ColorParts part;
		for (int i = 0; i < ActiveItems.size(); i++) {
			part = ActiveItems.get(i);
			
			// Items whose top edge has been dragged below the drawing area are deleted. The i--
			// keeps the loop from skipping the item that moves into the freed index.
			if(part.getY()> MainSanta.dm.heightPixels - MainSanta.adparams_height - MainSanta.hsv) 
				ActiveItems.remove(i--);
			else{

			if (part.getBitmap() != null) {

				mCanvas.drawBitmap(part.getBitmap(), part.getX(), part.getY(),null);

				if (part.isActiveItem() && DrawAccesesories)
					DrawImageRectangle(mCanvas, part);
			} else {
					try {
					// For the active text block, rect is the live frame, so its size and corner
					// are copied into the item. The pending FontSize delta is applied and cleared
					// here so that each button tap counts once.
					if (part.isActiveItem() && DrawAccesesories) {
						DrawTextRectangleWithAccsesories(mCanvas);
						part.setWidthText((int) (rect.right - rect.left));
						part.setHeightText((int) (rect.bottom - rect.top));

						part.setX((int) rect.left);
						part.setY((int) rect.top);

						part.updatePaintColor();
					  part.updateFontSize(FontSize);
					  FontSize = 0;
					}
					

						// Text is rendered into a new bitmap the size of the item, rotated by the
						// item's text angle, and wrapped at the item's width by DynamicLayout.
						Bitmap txtBitmap = Bitmap.createBitmap(part.getWidth(),
								part.getHeight(), Bitmap.Config.ARGB_8888);

						final Canvas txtCanvas = new Canvas(txtBitmap);

						txtCanvas.rotate(part.getTextAngle());
	
						  final Typeface font = part.getFont();
					
					    TextPaint p =part.getPaint();
					  p.setTypeface(font);
						
						DynamicLayout layout= new DynamicLayout( part.getText().subSequence(0, part.getText().length()), 
						p,
						part.getWidth(), Layout.Alignment.ALIGN_NORMAL, 1.0f, 1.0f, false);
						layout.draw(txtCanvas);

						mCanvas.drawBitmap(txtBitmap, part.getX(),
								part.getY(), null);
						
					} catch (NullPointerException e) {
						e.printStackTrace();
					}
			}
			}
		}

		canvas.drawBitmap(mBitmap, 0, 0, null);

	}

	private void DrawControlButtons(Canvas canvas) {

		SetRectDimention(MainSanta.treeButton, canvas, true, MainSanta.PaintColor);

	}

	/**
	 * Computes a rectangle 2 px inside the button's bounds.
	 */
	void SetRectDimention(Button b, Canvas canvas, boolean isActive,
			int DrawColor) {

		RectF rect = new RectF();

		rect.top = b.getTop() + 2;
		rect.left = b.getLeft() + 2;
		rect.bottom = b.getTop() + b.getHeight() - 2;
		rect.right = b.getLeft() + b.getWidth() - 2;
	}

	
	/**
	 * If drawing throws, garbage collection is requested and the view asks to be drawn again.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		
		if(canvas != null){
       try{
			DrawControlButtons(canvas);
			Draw(canvas, true);

		}catch(Exception e){
			
			System.gc();
			invalidate();
		}
      }


	}

	// ------------------- elements moving handler---------------
	private float spacing(MotionEvent event) {
		// Distance between the first two pointers, taken when a second finger goes down.
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}

	private float spacingX(MotionEvent event) {

		// Ratio of the second pointer's x to the first pointer's x.
		float x = event.getX(1) / event.getX(0);

		return x;
	}

	private float spacingY(MotionEvent event) {
		float y = event.getY(1) / event.getY(0);

		return y;
	}

	/**
	 * Opens a color picker seeded with FontColor. OK stores the new color and redraws
	 * MainSanta.puzzleView; OK and cancel both clear the guard flag.
	 */
	private static void changeFontColor() {
		if (!FontColorInProcess) {
			FontColorInProcess = true;
			AmbilWarnaDialog awdialog = new AmbilWarnaDialog(MyContext,
					FontColor, new AmbilWarnaDialog.OnAmbilWarnaListener() {
						@Override
						public void onCancel(AmbilWarnaDialog dialog) {

							FontColorInProcess = false;

						}

						@Override
						public void onOk(AmbilWarnaDialog dialog, int color) {
							FontColor = color;
							MainSanta.puzzleView.invalidate();

							FontColorInProcess = false;
						}

					});

			awdialog.show();
		}

	}

	/**
	 * Maps a tap to the text panel. Each test widens the right bound by one button, but the
	 * earlier tests catch the lower slots, so each test matches one slot. For example, with
	 * ButtonBitmapW 100 and UsedHeight 1000, a tap at (250, 950) lands in slot 2 and lowers
	 * FontSize. Returns 1 for color, 2 for larger, 3 for the other buttons, 4 for the resize
	 * handle and -1 for a miss.
	 */
	private int checkTextAction(int X, int Y) {
		float y = UsedHeight - MainSanta.ButtonBitmapW, x = 0;
		int result = 1;

		if (X >= x && X < x + MainSanta.ButtonBitmapW && Y >= y
				&& Y < y + MainSanta.ButtonBitmapW)
			changeFontColor();
		else if (X >= x && X < x + 2 * MainSanta.ButtonBitmapW && Y >= y
				&& Y < y + MainSanta.ButtonBitmapW) {
			result = 2;
			FontSize++;
			invalidate();
		} else if (X >= x && X < x + 3 * MainSanta.ButtonBitmapW && Y >= y
				&& Y < y + MainSanta.ButtonBitmapW) {
			result = 3;
			FontSize--;
			invalidate();
		} else if (X >= x && X < x + 4 * MainSanta.ButtonBitmapW && Y >= y
				&& Y < y + MainSanta.ButtonBitmapW) {
			result = 3;
			// Slot 3 sets MainSanta.AccsesoriesType to 1, the style choice.
			MainSanta.AccsesoriesType = 1;
			invalidate();
		} else if (X >= x && X < x + 5 * MainSanta.ButtonBitmapW && Y >= y
				&& Y < y + MainSanta.ButtonBitmapW) {
			result = 3;
			// Removing and re-adding moves the item to the end of the list, so it is drawn last,
			// on top.
			ActiveItems.remove(Item);
			ActiveItems.add(Item);
			invalidate();
		} else if (X >= x && X < x + 6 * MainSanta.ButtonBitmapW && Y >= y
				&& Y < y + MainSanta.ButtonBitmapW) {
			result = 3;
			ActiveItems.remove(Item);
			Item.free();
			Item = null;
			invalidate();
		} else if (X >= rect.right - MainSanta.ButtonBitmapW / 2
				&& X <= rect.right + MainSanta.ButtonBitmapW / 2
				&& Y >= rect.top - MainSanta.ButtonBitmapW / 2
				&& Y < rect.top + MainSanta.ButtonBitmapW / 2) {
			result = 4;
			tMode = TOUCH_MODE.resize;
			invalidate();

		} else
			result = -1;

		return result;
	}

	/**
	 * Maps a tap to the image panel or resize handle. Returns 4 for resize, 5 for rotate, 6 for
	 * mirror, 3 for front or delete, and -1 for a miss.
	 */
	private int checkImageAction(int X, int Y) {
		int result = 5;
		if (X >= rect.right - MainSanta.ButtonBitmapW / 2
				&& X <= rect.right + MainSanta.ButtonBitmapW / 2
				&& Y >= rect.top - MainSanta.ButtonBitmapW / 2
				&& Y < rect.top + MainSanta.ButtonBitmapW / 2) {

			result = 4;
			tMode = TOUCH_MODE.resize;
			invalidate();

		} else {

			float  x = 0;

			if (X >= x && X < x + MainSanta.ButtonBitmapW && Y >= ImageOptionPannelTop
					&& Y < ImageOptionPannelTop + MainSanta.ButtonBitmapW) {
				Rotate(false);
				invalidate();
			} else if (X >= x && X < x + 2 * MainSanta.ButtonBitmapW && Y >= ImageOptionPannelTop
					&& Y < ImageOptionPannelTop + MainSanta.ButtonBitmapW) {
				Rotate(true);
				invalidate();
			} else if (X >= x && X < x + 3 * MainSanta.ButtonBitmapW && Y >= ImageOptionPannelTop
					&& Y < ImageOptionPannelTop + MainSanta.ButtonBitmapW) {
				result = 3;
				ActiveItems.remove(Item);
				ActiveItems.add(Item);
				invalidate();
			} else if (X >= x && X < x + 4 * MainSanta.ButtonBitmapW && Y >= ImageOptionPannelTop
					&& Y < ImageOptionPannelTop + MainSanta.ButtonBitmapW) {
				result = 6;
				Flip();
				invalidate();
			} else if (X >= x && X < x + 5 * MainSanta.ButtonBitmapW && Y >= ImageOptionPannelTop
					&& Y < ImageOptionPannelTop + MainSanta.ButtonBitmapW) {
				result = 3;
				ActiveItems.remove(Item);
				Item.free();
				Item = null;
				invalidate();
			}

			else
				result = -1;

		}

		return result;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {

		super.onSizeChanged(w, h, oldw, oldh);
		// The offscreen bitmap is made only once, the size of the view, and cleared to transparent
		// with CLEAR. After an out-of-memory error the flag stays false, so the next size change
		// tries again.
		if (!isAlreadyMesured) {
		  try{
			System.gc();
			mBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
			mCanvas = new Canvas(mBitmap);

		Paint transPainter = new Paint();
			transPainter.setXfermode(new PorterDuffXfermode(
					PorterDuff.Mode.CLEAR));
			mCanvas.drawRect(0, 0, w, h, transPainter);

			isAlreadyMesured = true;
			}catch (OutOfMemoryError ex) {
				  MainSanta.AccsesoriesType= 2; 
					}
		}
	}

	boolean isAlreadyMesured = false;

	


	// mouse touch event
	void FindActivePart(int X, int Y) {
		ColorParts part;

		if (Item != null && AnalyticsMainApp.ActiveType == AnalyticsMainApp.DRESSING_TYPE.text) {

			part = Item;
			if (X > part.getX()
					&& X < part.getX() + part.getWidth()
					&& Y > part.getY()
					&& Y < part.getY() + part.getHeight()) {

				moved_part = part;
				startX = part.getX();
				startY = part.getY();

				// Stores where the finger grabbed the item. For example, a touch at (150, 130) on
				// an item at (100, 100) gives an offset of (50, 30).
				RelativeX = X - startX;
				RelativeY = Y - startY;
				if (part.getType() == AnalyticsMainApp.DRESSING_TYPE.text) {
					rect.left = part.getX();
					rect.top = part.getY();
					rect.bottom = part.getY() + part.getHeight();
					rect.right = part.getX() + part.getWidth();
				}

				OrigH = rect.bottom;
				OrigW = rect.right;
				Item.setActiveItemStatus(true);
				return;

			}

			int res;
			// A deselected item shows no panel, so its buttons do not act.
			if (!part.isActiveItem())
				res = -1;
			else if (part.getType() == AnalyticsMainApp.DRESSING_TYPE.text)
				res = checkTextAction(X, Y);
			else
				res = checkImageAction(X, Y);

			if (res == 4) {
				moved_part = part;

				return;
			}
			// A button that fired consumes the touch; on a miss, the code below scans every item.
			if (Item != null && res != -1 && Item.isActiveItem()) {
				return;
			}

		} else if (Item != null && Item.isActiveItem()) {
			part = Item;
			if (X > part.getX()
					&& X < part.getX() + part.getWidth()
					&& Y > part.getY()
					&& Y < part.getY() + part.getHeight()) {

				moved_part = part;
				startX = part.getX();
				startY = part.getY();

				RelativeX = X - startX;
				RelativeY = Y - startY;

				OrigH = rect.bottom;
				OrigW = rect.right;
				Item.setActiveItemStatus(true);
				return;

			}

			// check image action
			int res = checkImageAction(X, Y);

			if (res == 4) {
				moved_part = part;
				return;
			}
			if (res != -1)
				return;
		}

		// Scans from the end of the list so the topmost item under the finger wins. The selection
		// also moves to that item, and ActiveType follows its type.
		for (int i = ActiveItems.size() - 1; i >= 0; i--) {

			part = ActiveItems.get(i);

			if (part != null) {
				if (X > part.getX()
						&& X < part.getX() + part.getWidth()
						&& Y > part.getY()
						&& Y < part.getY() + part.getHeight()) {

					moved_part = part;
					startX = part.getX();
					startY = part.getY();

					RelativeX = X - startX;
					RelativeY = Y - startY;
					if (Item != null) {
						Item.setActiveItemStatus(false);
					}
					if (part.getType() == AnalyticsMainApp.DRESSING_TYPE.text) {
						rect.left = part.getX();
						rect.top = part.getY();
						rect.bottom = part.getY() + part.getHeight();
						rect.right = part.getX() + part.getWidth();
						Item = part;
					}
					AnalyticsMainApp.ActiveType = part.getType();
					part.setActiveItemStatus(true);
					Item = part;
					OrigH = rect.bottom;
					OrigW = rect.right;

					break;
				} else if (part.isActiveItem()) {
					int res;
					if (part.getType() == AnalyticsMainApp.DRESSING_TYPE.text)
						res = checkTextAction(X, Y);
					else
						res = checkImageAction(X, Y);
					if (res == 4) {
						moved_part = part;

					}
					// An active item that was neither hit nor had a button pressed is deselected,
					// so a tap on empty space clears the selection.
					if (res == -1)
						part.setActiveItemStatus(false);

				}
			}
		}

	}

	/**
	 * Records the touch-down point as the baseline that the resize branch of ACTION_MOVE subtracts
	 * from.
	 */
	private void touch_start(float x, float y) {

		mX = x;
		mY = y;

	}

	private void touch_move(float x, float y) {

		float dx = Math.abs(x - mX);
		float dy = Math.abs(y - mY);
		if (dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE) {
			mX = x;
			mY = y;
		}

	}

	private void touch_up() {
	}

	/**
	 * Every event requests a redraw and returns true, so the view keeps receiving the rest of the
	 * gesture.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int X, Y;
		float x, y;

		int eventaction = event.getAction();

		x = event.getX();
		y = event.getY();

		X = (int) x;
		Y = (int) y;

		switch (eventaction)

		{
		case MotionEvent.ACTION_DOWN:

			DownTime = System.currentTimeMillis();

			FindActivePart(X, Y);

			touch_start(X, Y);

			break;

		case MotionEvent.ACTION_MOVE:

			if (moved_part != null) {

				if (tMode == TOUCH_MODE.none || tMode == TOUCH_MODE.drag) {
					tMode = TOUCH_MODE.drag;

					// Keeps the grab offset, so the item follows the finger without jumping to its
					// corner.
					moved_part.setX(X - RelativeX);
					moved_part.setY(Y - RelativeY);

					if (moved_part.getType() == AnalyticsMainApp.DRESSING_TYPE.text) {
						rect.left = X - RelativeX;
						rect.top = Y - RelativeY;
						rect.right = rect.left + moved_part
								.getWidth();
						rect.bottom = rect.top + moved_part
								.getHeight();
					}
				} else if (tMode == TOUCH_MODE.resize
						&& moved_part.getType() == AnalyticsMainApp.DRESSING_TYPE.text) {
					// Moves the top-right corner by the finger's movement since the last event,
					// then keeps at least 30 px each way. For example, with bottom 200 and top
					// 100, moving down 80 gives top 180, height 20, so top is clamped to 170.
					rect.top += Y - mY;
					rect.right += X - mX;

					if (rect.bottom - rect.top < 30)
						rect.top = rect.bottom - 30;
					if (rect.right - rect.left < 30)
						rect.right = rect.left + 30;
					mY = Y;
					mX = X;

					moved_part.setY((int) rect.top);

				} else if (tMode == TOUCH_MODE.resize) {

					rect.left = moved_part.getX();
					rect.top = moved_part.getY();
					rect.right = rect.left + moved_part.getWidth();
					rect.bottom = rect.top + moved_part.getHeight();

					rect.top += Y - mY;
					rect.right += X - mX;
					mY = Y;
					mX = X;
					moved_part.setY((int) rect.top);

					// Images are resized at once through setDimension, height first and then
					// width; text items take their size from rect on the next Draw.
					moved_part.setDimension(
							(int) (rect.bottom - rect.top),
							(int) (rect.right - rect.left));

				}

			}
			break;
		case MotionEvent.ACTION_UP:
			if (moved_part != null) {
				// A tap of 500 ms or less that ends inside the selected text block opens text
				// entry for it through Start.addNote.
				if ((System.currentTimeMillis() - DownTime) <= 500) {
					// Dialog to enter text
					ColorParts part;
					for (int i = 0; i < ActiveItems.size(); i++) {
						part = ActiveItems.get(i);
						if (part != null) {
							if (X > part.getX()
									&& X < part.getX() + part.getWidth()
									&& Y > part.getY()
									&& Y < part.getY() + part.getHeight()
									&& part.isActiveItem()
									&& part.getType() == AnalyticsMainApp.DRESSING_TYPE.text) {
								Start.addNote(part);
								break;
							}
						}
					}
				}
				tMode = TOUCH_MODE.none;
				moved_part = null;
			}
			break;

		}

		// The masked action is checked because pointer events carry the pointer index in the upper
		// bits of getAction().
		switch (eventaction & MotionEvent.ACTION_MASK)

		{
		case MotionEvent.ACTION_POINTER_DOWN:
			if (moved_part != null) {
				// A second finger switches to zoom mode, and ACTION_MOVE has no branch for zoom,
				// so the part stays still until that finger lifts.
				tMode = TOUCH_MODE.zoom;
				oldDist = spacing(event);

				PrevX = (int) event.getX(1);
				PrevY = (int) event.getY(1);
			}
			break;

		case MotionEvent.ACTION_POINTER_UP:
			try {
				if (moved_part != null) {

					// When the second finger lifts, images return to their bitmap's size and the
					// gesture ends with moved_part set to null.
					tMode = TOUCH_MODE.drag;
					if (moved_part.getType() != AnalyticsMainApp.DRESSING_TYPE.text) {
						moved_part.setWidth(moved_part.getBitmap().getWidth());
						moved_part.setHeight(moved_part.getBitmap().getHeight());
					}
					moved_part = null;
				}
				break;
			} catch (NullPointerException e) {
			}

		}

		invalidate();
		return true;
	}

}
