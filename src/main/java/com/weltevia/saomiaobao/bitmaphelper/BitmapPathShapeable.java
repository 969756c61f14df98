package com.weltevia.saomiaobao.bitmaphelper;

import android.graphics.Bitmap;
import android.graphics.Path;
import android.graphics.Rect;

/**
 * 支持用 path 路径进行裁剪、描边, 花式截图
 *
 */
public interface BitmapPathShapeable {

  /**
   * 支持用 path 路径进行裁剪, 从图片中心截取
   * @param bitmap  要采样裁剪的 bitmap 或图片
   * @param path  想要裁剪的路径
   * @param isOffset 是否要让 Path 整体移至 Canvas 的左上角, 以保证绘制时不出现剪裁
   * @param shapeOption 描边和反向裁剪的设置
   * @return  返回裁剪截取部分后的 bitmap 或图片
   */
  Bitmap clipPathShapeInCenter(Bitmap bitmap, Path path, boolean isOffset, BitmapShapeOption shapeOption);

  /**
   * 支持用 path 路径进行裁剪, 从指定范围截取
   * @param bitmap  要采样裁剪的 bitmap 或图片
   * @param path  想要裁剪的路径
   * @param inRect 要裁剪的范围
   * @param isOffset 是否要让 Path 整体移至 Canvas 的左上角, 以保证绘制时不出现剪裁
   * @param shapeOption 描边和反向裁剪的设置
   * @return  返回裁剪截取部分后的 bitmap 或图片
   */
  Bitmap clipPathShape(Bitmap bitmap, Path path, Rect inRect, boolean isOffset, BitmapShapeOption shapeOption);
}
