/*
 * setImageToCrop shows the bitmap and resets the corners; onDraw and onTouchEvent then map between
 * bitmap pixels and view pixels through bitmapToView. That matrix is rebuilt on every call from
 * the current view size and padding, so the corners stay on the image after a resize without being
 * rescaled. A touch-down grabs a corner, each move maps the finger back through the inverse matrix
 * and clamps it into the bitmap, and lifting ends the drag. Until an image is set, nothing is
 * drawn and touches go to the superclass.
 */
package com.weltevia.saomiaobao.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

import com.weltevia.saomiaobao.bitmaphelper.ScreenUtils;

/**
 * Shows a bitmap fitted to the centre with four draggable crop corners. The corners are kept in
 * bitmap pixels, in the order top-left, top-right, bottom-right, bottom-left, and stay inside the
 * bitmap.
 */
public class CropImageView extends AppCompatImageView {

    /**
     * Null until setImageToCrop. Corners run from 0 to the width and height themselves, not width
     * - 1, so a 400x300 bitmap starts at (0,0), (400,0), (400,300), (0,300).
     */
    private Point[] points;
    private int bitmapWidth, bitmapHeight;
    /**
     * Index of the corner being dragged, -1 when none.
     */
    private int dragIndex = -1;
    /**
     * Sizes the corner circles, the line stroke (a quarter of it) and the touch reach (three times
     * it).
     */
    private final float radius;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        radius = ScreenUtils.getPxFromDp(getResources(), 8);
        paint.setColor(0xFF2F80ED);
        paint.setStrokeWidth(radius / 4);
    }

    /**
     * Shows the bitmap and puts the four corners on its corners.
     */
    public void setImageToCrop(Bitmap bitmap) {
        setImageBitmap(bitmap);
        bitmapWidth = bitmap.getWidth();
        bitmapHeight = bitmap.getHeight();
        // Any earlier crop is dropped, since the corners always restart on the image's edges.
        points = new Point[]{new Point(0, 0), new Point(bitmapWidth, 0),
                new Point(bitmapWidth, bitmapHeight), new Point(0, bitmapHeight)};
        invalidate();
    }

    public Point[] getCropPoints() {
        // Returns the live array, so later drags change points a caller is holding.
        return points;
    }

    /**
     * Bitmap pixels to view coordinates, the same fit-centre placement the image is drawn with.
     */
    private Matrix bitmapToView() {
        Matrix matrix = new Matrix();
        // Example: a 400x300 bitmap in a 200x200 view with no padding scales by 0.5 to 200x150 and
        // sits 25 px down, so bitmap (400,300) lands at view (200,175).
        matrix.setRectToRect(new RectF(0, 0, bitmapWidth, bitmapHeight),
                new RectF(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom()),
                Matrix.ScaleToFit.CENTER);
        return matrix;
    }

    private float[] toView(Point point) {
        float[] xy = {point.x, point.y};
        bitmapToView().mapPoints(xy);
        return xy;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (points == null) {
            return;
        }
        for (int i = 0; i < points.length; i++) {
            float[] from = toView(points[i]);
            // The modulo closes the outline: corner 3 joins back to corner 0.
            float[] to = toView(points[(i + 1) % points.length]);
            canvas.drawLine(from[0], from[1], to[0], to[1], paint);
            canvas.drawCircle(from[0], from[1], radius, paint);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (points == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Picks the nearest corner within three radii of the touch.
                dragIndex = -1;
                // Starting at three radii leaves touches farther out unclaimed; with a strict
                // less-than, the lower index wins a tie.
                float nearest = radius * 3;
                for (int i = 0; i < points.length; i++) {
                    float[] xy = toView(points[i]);
                    float distance = (float) Math.hypot(xy[0] - event.getX(), xy[1] - event.getY());
                    if (distance < nearest) {
                        nearest = distance;
                        dragIndex = i;
                    }
                }
                // Returning false on a miss means the rest of that gesture is not delivered here.
                return dragIndex != -1;
            case MotionEvent.ACTION_MOVE:
                if (dragIndex != -1) {
                    Matrix inverse = new Matrix();
                    bitmapToView().invert(inverse);
                    float[] xy = {event.getX(), event.getY()};
                    inverse.mapPoints(xy);
                    // Clamps to the bitmap edges: in the 400x300 example, a finger mapped to x =
                    // 437 pins the corner at x = 400.
                    points[dragIndex].set(Math.max(0, Math.min(bitmapWidth, Math.round(xy[0]))),
                            Math.max(0, Math.min(bitmapHeight, Math.round(xy[1]))));
                    invalidate();
                }
                return true;
            default:
                // Up, cancel and a second finger going down all end the drag.
                dragIndex = -1;
                return true;
        }
    }
}
