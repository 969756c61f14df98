/*
 * Converts dp to pixels with the display density, e.g. 10dp at density 2.0 gives 20px.
 */
package com.weltevia.saomiaobao.bitmaphelper;

import android.content.res.Resources;
import android.util.TypedValue;

public class ScreenUtils {
  public static float getPxFromDp(Resources res, float src) {
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, src, res.getDisplayMetrics());
  }
}
