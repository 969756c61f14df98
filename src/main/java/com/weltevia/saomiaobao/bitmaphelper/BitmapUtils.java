/*
 * Static canvas helpers: clipPath narrows a canvas to a path, drawShapeOption strokes that path,
 * and getRectF builds a clamped rectangle.
 */
package com.weltevia.saomiaobao.bitmaphelper;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

public class BitmapUtils {
  /**
   * Clamps left and top to zero and keeps right and bottom no smaller than them, e.g. (-5, 10, -8,
   * 4) becomes (0, 10, 0, 10).
   */
  public static RectF getRectF(float left, float top, float right, float bottom) {
    // 有点极端， 极限 Path 的位置可能超过原图的位置
    if (left < 0f) left = 0f;
    if (top < 0f) top = 0f;

    if (right < left) right = left;
    if (bottom < top) bottom = top;

    return new RectF(left, top, right, bottom);
  }

  public static void drawShapeOption(
      Canvas canvas, Paint paint, Path path, BitmapShapeOption option) {
    // Any null argument, including the option, means no stroke is drawn.
    if (canvas == null || paint == null || path == null || option == null) {
      return;
    }
    // This changes the caller's paint to stroke style for any later use.
    paint.setStyle(Paint.Style.STROKE);
    paint.setStrokeWidth(option.getStrokeWidth());
    paint.setColor(option.getStrokeColor());
    canvas.drawPath(path, paint);
  }

  public static void clipPath(Canvas canvas, Path path, BitmapShapeOption option) {
    if (canvas == null || path == null) {
      return;
    }
    // INVERSE_EVEN_ODD clips to everything outside the path instead.
    if (option != null && option.isHasInverseEvenOdd()) {
      path.setFillType(android.graphics.Path.FillType.INVERSE_EVEN_ODD);
    }
    canvas.clipPath(path);
    // The path is reset to EVEN_ODD whatever its fill type was before, so it leaves here
    // non-inverse.
    path.setFillType(android.graphics.Path.FillType.EVEN_ODD);
  }
}
