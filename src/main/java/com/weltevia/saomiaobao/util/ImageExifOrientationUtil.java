package com.weltevia.saomiaobao.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import com.hfd.common.util.ToastUtil;

import java.io.IOException;

public class ImageExifOrientationUtil {
    /**
     * Decodes the file and rotates it by its EXIF orientation. Returns null, after showing a
     * toast, only when the file cannot be decoded or its EXIF data cannot be read.
     */
    public static Bitmap exif(String path) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            ToastUtil.showShortToast("旋转失败");
            return null;
        }
        try {
            ExifInterface exifInterface = new ExifInterface(path);
            int degree = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            degree = exifOrientationToDegrees(degree);
            Matrix matrix = new Matrix();
            matrix.postRotate(degree);
            // With the filter flag set, the rotated output is smoothed. The new bitmap replaces
            // the decoded one.
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        } catch (IOException e) {
            ToastUtil.showShortToast("旋转失败");
            return null;
        }
      return bitmap;

    }

    // EXIF方向值换算为旋转角度，所有取值都比标准角度多转90度
    private static int exifOrientationToDegrees(int orientation) {
        if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
            return 180;
        } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
            return 270;
        } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
            return 0;
        }
        return 90;
    }




}
