/*
 * Models one item placed on the picture: either a bitmap such as a tree or ball, or a text string
 * drawn along a path. A bitmap item keeps its decoded original plus a Matrix that collects every
 * scale, flip and rotation. Each change rebuilds img from imgOrig through the whole matrix and
 * reads Width and Height back from the result. A text item has no bitmap, so UpdateBmp skips it
 * and its size is set through the *Text setters instead. After free, the bitmap, path and paint
 * getters return null.
 */
package bradezo.christmas.dress;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextPaint;

import bradezo.christmas.dress.AnalyticsMainApp.DRESSING_TYPE;

public class ColorParts {

  /**
   * The current position; StartX and StartY keep the point where the item was first placed.
   */
  private int coordX = 0, coordY = 0;
  private Bitmap img;
  private Bitmap imgOrig;
  Matrix matrix;
  float ScaleX;
  float ScaleY;
  private int Width; //Width of the item
  private int Height; //Height of the item
  private DRESSING_TYPE Type; // type: tree, ball, garland, gift, special, text
  //Field added for text
  private int OrigW;  //original width (if resize)
  private int OrigH;
  int StartX;     //X coordinate on the start screen
  int RelativeX; // x position on group of view
  int StartY;     //Y coordinate on the start screen
  int RelativeY; // y position on group of view
  String GrText;  //Real name of the text
  TextPaint textPaint;
  Path path;      //the path where the text should follow
  float TextAngle; //angle that was set by Angle Select mode
  float FontSize = 25;  //Field for Font size set by the Font Size Selector
  Typeface tf;
  private boolean isActiveItem = false;   //if text exist on the Artboard then true; deleted button sets it to false
  //END text field

  public ColorParts(Context ctx, int resID) {
    // Only the bitmaps are set here; matrix, type and size keep their defaults. The transform
    // methods need an instance built by one of the other constructors.
    imgOrig = BitmapFactory.decodeResource(ctx.getResources(), resID);
    img = imgOrig;
  }

  public ColorParts(Context ctx, Bitmap bmp, Point cell, DRESSING_TYPE type) {
    imgOrig = bmp;
    img = bmp;
    StartX = coordX = cell.x;
    StartY = coordY = cell.y;

    // The initial size is the bitmap's own pixel size.
    Height = img.getHeight();
    Width = img.getWidth();
    Type = type;
    ScaleX = ScaleY = 1.0f;
    isActiveItem = true;
    matrix = new Matrix();
  }

  //Constructor for text
  public ColorParts(String text, Point cell, DRESSING_TYPE type) {

    imgOrig = null;
    img = null;
    GrText = text;
    textPaint = new TextPaint();
    textPaint.setAntiAlias(true);
    // The color is read from SantaView.FontColor once, here; updatePaintColor reads it again
    // later.
    textPaint.setColor(SantaView.FontColor);
    textPaint.setStrokeWidth(7f);
    textPaint.setTextSize(FontSize);

    path = new Path();
    // The path is a clockwise 200x50 rectangle whose top-left corner is the cell point.
    path.addRect(cell.x, cell.y, cell.x + 200, cell.y + 50, Path.Direction.CW);

    Rect bounds = new Rect();
    textPaint.getTextBounds(text, 0, text.length(), bounds);

    // Height is fixed at 50 to match the path rectangle. Width is the right edge of the measured
    // text at font size 25. OrigW and OrigH keep these first values.
    Height = 50;
    OrigH = Height;
    Width = bounds.right;
    OrigW = Width;

    StartX = coordX = cell.x;
    StartY = coordY = cell.y;
    Type = type;
    ScaleX = ScaleY = 1.0f;
    isActiveItem = true;
    matrix = new Matrix();
  }

  public void free() {
    img = null;
    imgOrig = null;
    path = null;
    textPaint = null;
    System.gc();
  }

  public void setFont(Typeface font) {
    tf = font;
  }

  public Typeface getFont() {
    return tf;
  }

  /**
   * direction is added as given, and the size never drops below 5 (for example, 6 with -3 gives
   * 5). This only works for text items, because textPaint is set only by the text constructor.
   */
  public void updateFontSize(int direction) {
    FontSize += direction;
    if (FontSize < 5) {
      FontSize = 5;
    }
    textPaint.setTextSize(FontSize);
  }

  public float getFontSize() {
    return FontSize;
  }

  public void updatePaintColor() {
    textPaint.setColor(SantaView.FontColor);
  }

  public void setText(String text) {
    GrText = text;
  }

  public boolean isActiveItem() {
    return isActiveItem;
  }

  public void setActiveItemStatus(boolean status) {
    isActiveItem = status;
  }

  public DRESSING_TYPE getType() {
    return Type;
  }

  public int getHeight() {
    return Height;
  }

  public int getWidth() {
    return Width;
  }

  public int getOrigHeight() {
    return OrigH;
  }

  public int getOrigWidth() {
    return OrigW;
  }

  /**
   * Both sides are clamped up to at least 30. Each scale factor is the new size over the current
   * size: Width 100 and w 150 give ScaleX 1.5. Height and Width are then set to the requested
   * values, replacing the size UpdateBmp stored from the rebuilt bitmap.
   */
  public void setDimension(int h, int w) {
    if (h < 30) {
      h = 30;
    }
    if (w < 30) {
      w = 30;
    }
    setScaleXY((float) w / Width, (float) h / Height);
    Height = h;
    Width = w;
  }

  public void setHeight(int h) {
    // Only values strictly above 30 are accepted; anything else leaves the item unchanged.
    if (h > 30) {
      setScaleY((float) h / Height);
      Height = h;
    }
  }

  public void setWidth(int w) {
    if (w > 30) {
      setScaleX((float) w / Width);
      Width = w;
    }
  }

  public void setHeightText(int h) {
    if (h > 30) {
      Height = h;
    }
  }

  public void setWidthText(int w) {
    if (w > 30) {
      Width = w;
    }
  }

  void setX(int newValue) {
    coordX = newValue;
  }

  public int getX() {
    return coordX;
  }

  void setY(int newValue) {
    coordY = newValue;
  }

  public int getY() {
    return coordY;
  }

  public String getText() {
    return GrText;
  }

  public TextPaint getPaint() {
    return textPaint;
  }

  public Path getPath() {
    return path;
  }


  public Bitmap getBitmap() {
    return img;
  }

  public void setBitmap(Bitmap bitmap) {
    img = bitmap;
  }

  public int getStartX() {
    return StartX;
  }

  public int getStartY() {
    return StartY;
  }

  public float getScaleX() {
    return ScaleX;
  }

  public float getScaleY() {
    return ScaleY;
  }

  /**
   * postScale multiplies onto the existing matrix. Each factor is a ratio to the current size, so
   * the factors compound to the requested size: 100 wide to 150 (x1.5), then to 300 (x2), gives x3
   * overall.
   */
  private void setScale() {
    matrix.postScale(ScaleX, ScaleY);
    UpdateBmp();
  }

  private void setScaleX(float s) {
    // The other axis is reset to 1 so that only this axis changes.
    ScaleX = s;
    ScaleY = 1.0f;
    setScale();
  }

  private void setScaleY(float s) {
    ScaleX = 1.0f;
    ScaleY = s;
    setScale();
  }

  private void setScaleXY(float x, float y) {
    ScaleX = x;
    ScaleY = y;
    setScale();
  }

  public void Flip() {
    // preScale applies the mirror before the transforms already in the matrix, so the item flips
    // in its own frame.
    matrix.preScale(-1.0f, 1.0f);
    UpdateBmp();
  }

  public void Rotate(float degree) {
    matrix.postRotate(degree);
    UpdateBmp();
  }

  private void UpdateBmp() {
    if (imgOrig != null) {
      // Rebuilding from the untouched original each time keeps repeated edits from losing quality.
      // Rotation enlarges the bounding box, which is why Width and Height are read again.
      img = Bitmap.createBitmap(imgOrig, 0, 0, imgOrig.getWidth(), imgOrig.getHeight(), matrix, true);
      Height = img.getHeight();
      Width = img.getWidth();
    }
  }

  public float getTextAngle() {
    return TextAngle;
  }

  public void setTextAngle(float angle) {
    TextAngle = angle;
  }
}
