package com.weltevia.saomiaobao.bitmaphelper;

/**
 * Stroke drawn along the clip path, and whether the clip keeps the outside of the path instead of
 * the inside.
 */
public class BitmapShapeOption {
  private float strokeWidth;
  private int strokeColor;
  private boolean hasInverseEvenOdd;

  public float getStrokeWidth() {
    return strokeWidth;
  }

  public int getStrokeColor() {
    return strokeColor;
  }

  public boolean isHasInverseEvenOdd() {
    return hasInverseEvenOdd;
  }
}
