/*
 * Cuts a bitmap into a new ARGB_8888 bitmap the size of a path's bounds, clipped to that path,
 * then strokes the path's outline. Both public methods lead to one private clipPathShape. The
 * centred variant builds a source rectangle in the middle of the bitmap, and the other uses the
 * caller's rectangle. BitmapUtils.clipPath sets the clip before the image is drawn, and
 * drawShapeOption strokes afterwards, inside the same clip.
 */
package com.weltevia.saomiaobao.bitmaphelper;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;

class BitmapPathShape implements BitmapPathShapeable {
  @Override
  public Bitmap clipPathShapeInCenter(final Bitmap bitmap, final Path path, final boolean isOffset,final BitmapShapeOption shapeOption) {
    // The null source is never used, because isCenter true makes the private method build a
    // centred rectangle.
    return clipPathShape(bitmap, path, null, true, isOffset, shapeOption);
  }

  @Override
  public Bitmap clipPathShape(
      final Bitmap bitmap, final Path path, final Rect rect, final boolean isOffset,final BitmapShapeOption shapeOption) {
    // The rect is used as the source region as given; a null rect makes drawBitmap take the whole
    // bitmap.
    return clipPathShape(bitmap, path, rect, false, isOffset, shapeOption);
  }

  private Bitmap clipPathShape(
      final Bitmap bitmap,
      final Path path,
      final Rect src,
      final boolean isCenter,
      final boolean isOffset,final BitmapShapeOption shapeOption) {
    if (bitmap == null) {
      return null;
    }
    int width = bitmap.getWidth();
    int height = bitmap.getHeight();
    int finalWidth = width;
    int finalHeight = height;
    
    // With no path, the output keeps the bitmap's own size and nothing is clipped.
    if(path != null) {
      RectF bounds = new RectF();
      path.computeBounds(bounds, true);
      // The cast truncates, e.g. a width of 120.7 gives 120 pixels; an empty path gives 0, which
      // Bitmap.createBitmap rejects.
      finalWidth = (int)bounds.width();
      finalHeight = (int)bounds.height();
      if(isOffset) {
        // This moves the caller's own Path. Without it, a path whose bounds start at (50,30) would
        // spill past the output's right and bottom edges and be cut.
        path.offset(-bounds.left, -bounds.top);
      }
    }
    
    
    final Bitmap output =
           Bitmap.createBitmap(finalWidth, finalHeight, Bitmap.Config.ARGB_8888);

    final Canvas canvas = new Canvas(output);

    Rect bmpRect = src;
    if (isCenter) {
      bmpRect = new Rect();
      // For example, a 400x300 bitmap and 200x100 bounds give a source of (100,100)-(300,200).
      int centerWidth = (width - finalWidth)/2;
      int centerHeight = (height - finalHeight)/2;
      bmpRect.set(centerWidth, centerHeight, centerWidth + finalWidth, centerHeight + finalHeight);
    }
    final Rect dst = new Rect();
    // The source region is scaled into the full output, so a source of another size is stretched
    // to fit.
    dst.set(0, 0, finalWidth, finalHeight);
    if (path != null) {
      // The clip must come before drawBitmap so that only pixels inside the path are copied.
      BitmapUtils.clipPath(canvas, path, shapeOption);
    }
    final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    canvas.drawBitmap(bitmap, bmpRect, dst, paint);
    BitmapUtils.drawShapeOption(canvas, paint, path, shapeOption);
    
    return output;
  }
}
