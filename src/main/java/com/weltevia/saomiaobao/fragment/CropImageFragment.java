/*
 * Shows one photo in a CropImageView so the user can mark a four-cornered region, then saves that
 * region as a PNG. initData loads the bitmap and hands it to the view: through Glide when the path
 * starts with "http", otherwise straight from the file. saveImage reads the four crop points back
 * from the view and paints everything outside the quadrilateral white on a copy. It then cuts the
 * copy down to the points' bounding box and passes it to ImageSaveUtil, so it needs initData's
 * load to have finished first.
 */
package com.weltevia.saomiaobao.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.os.Environment;
import android.util.Log;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.hfd.common.base.BaseFragment;
import com.weltevia.saomiaobao.R;
import com.weltevia.saomiaobao.myinterface.SaveImageToSdcardListener;
import com.weltevia.saomiaobao.util.ImageSaveUtil;
import com.weltevia.saomiaobao.view.CropImageView;

public class CropImageFragment extends BaseFragment {


    private CropImageView cimgPhoto;
    private String path;

    /**
     * Source image shared by initData and saveImage; a remote load only sets it later, in Glide's
     * callback.
     */
    private Bitmap bitmap;

    public CropImageFragment(String path) {
        this.path = path;
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_crop_image;
    }

    @Override
    protected void initView() {
        cimgPhoto = fvbi(R.id.cimg_photo);
    }

    @Override
    protected void initClick() {

    }

    @Override
    protected void initData() {
        // A remote image reaches the view only when onResourceReady runs; a local file is decoded
        // and shown at once.
        if (path.startsWith("http")) {
            Glide.with(this).asBitmap().load(path).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    bitmap = resource;
                    cimgPhoto.setImageToCrop(bitmap);
                }
            });
        } else {
            bitmap = BitmapFactory.decodeFile(path);
            cimgPhoto.setImageToCrop(bitmap);
        }

    }

    public void saveImage(SaveImageToSdcardListener myCallback) {
        Path mPath = new Path();
        Point[] p = cimgPhoto.getCropPoints();//四个点

        // This path and mPath together cover the whole bitmap outside the quadrilateral
        // p0-p1-p2-p3: this one holds the top-left corner bounded by p1, p0 and p3, the other
        // holds the right and bottom side bounded by p1, p2 and p3.
        Path mPath2 = new Path();
        mPath2.moveTo(0, 0);
        mPath2.lineTo(bitmap.getWidth(), 0);
        mPath2.lineTo(p[1].x, p[1].y);
        mPath2.lineTo(p[0].x, p[0].y);
        mPath2.lineTo(p[3].x, p[3].y);
        mPath2.lineTo(0, bitmap.getHeight());
        mPath2.close();

        mPath.moveTo(bitmap.getWidth(), 0);
        mPath.lineTo(p[1].x, p[1].y);
        mPath.lineTo(p[2].x, p[2].y);
        mPath.lineTo(p[3].x, p[3].y);
        mPath.lineTo(0, bitmap.getHeight());
        mPath.lineTo(bitmap.getWidth(), bitmap.getHeight());
        mPath.close();

        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
        Canvas canvas = new Canvas(output);

        Paint paint = new Paint();
        paint.setAntiAlias(true);

        canvas.drawBitmap(bitmap, 0, 0, null);

        // clipPath intersects with the current clip, so save and restore reset it before the
        // second region; without them the second fill would only reach the overlap of both paths.
        canvas.save();
        canvas.clipPath(mPath2);
        canvas.drawColor(Color.WHITE);
        canvas.restore();

        canvas.clipPath(mPath);
        canvas.drawColor(Color.WHITE);
        // Bounding box of the four points: for (10,20), (200,15), (210,300), (5,310) this gives
        // minx 5, miny 15, maxX 210, maxY 310, so the crop below is 205 by 295 pixels.
        int minx = p[0].x, miny = p[1].y;
        int maxX = 0, maxY = 0;
        for (int i = 0; i < p.length; i++) {
            if (minx > p[i].x) minx = p[i].x;
            if (miny > p[i].y) miny = p[i].y;
            if (maxX < p[i].x) maxX = p[i].x;
            if (maxY < p[i].y) maxY = p[i].y;
        }
        Log.e("points", "minx:" + minx);
        Log.e("points", "minY:" + miny);
        Log.e("points", "maxX:" + maxX);
        Log.e("points", "maxY:" + maxY);
        Log.e("points", "points:" + new Gson().toJson(p));
        output = Bitmap.createBitmap(output, minx, miny, maxX - minx, maxY - miny);
        // The file is a millisecond-timestamped PNG in a photo folder under the app's external
        // Downloads directory, and myCallback is passed through to ImageSaveUtil.
        ImageSaveUtil.saveBitmapToExternalStorage(output,
                getActivity().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).toString() + "/photo/" + System.currentTimeMillis() + ".png", myCallback);
    }
}
