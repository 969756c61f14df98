package com.weltevia.saomiaobao.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.os.Environment;

import com.weltevia.saomiaobao.myinterface.SaveImageListener;
import com.weltevia.saomiaobao.myinterface.SaveImageToSdcardListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves bitmaps to files. "The gallery" is the public Pictures folder; files put there are handed
 * to the media scanner. Every method works on the calling thread and calls its listener before
 * returning.
 */
public class ImageSaveUtil {

    /**
     * Writes the bitmap to fullPath, PNG when the name ends in .png and JPEG otherwise. Missing
     * parent folders are created. A null bitmap writes nothing and returns false.
     */
    public static boolean saveBitmapToExternalStorage(Bitmap bitmap, String fullPath) {
        if (bitmap == null) {
            return false;
        }
        File file = new File(fullPath);
        FileUtil.createDirectory(file.getParent());
        Bitmap.CompressFormat format = fullPath.toLowerCase().endsWith(".png")
                ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        try (FileOutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(format, 100, out);
        } catch (IOException e) {
            return false;
        }
    }

    public static void saveBitmapToExternalStorage(Bitmap bitmap, String fullPath, SaveImageToSdcardListener listener) {
        listener.saveListener(saveBitmapToExternalStorage(bitmap, fullPath), fullPath);
    }

    public static void saveToGallery(Context context, Bitmap bitmap, String name) {
        toGallery(context, bitmap, name);
    }

    public static void saveToGallery(Context context, Bitmap bitmap, String name, SaveImageListener listener) {
        listener.saveListener(toGallery(context, bitmap, name) != null);
    }

    /**
     * Puts the image file at srcPath into the gallery under displayName, encoded to match that
     * name's extension.
     */
    public static void removeToGallery(Context context, String srcPath, String displayName) {
        toGallery(context, BitmapFactory.decodeFile(srcPath), displayName);
    }

    public static void removeToGallery(Context context, String srcPath, String displayName, SaveImageToSdcardListener listener) {
        String path = toGallery(context, BitmapFactory.decodeFile(srcPath), displayName);
        listener.saveListener(path != null, path);
    }

    /**
     * Returns the saved file's path, or null when the image could not be written. Only the last
     * segment of name is used, and ".jpg" is added when it has no extension.
     */
    private static String toGallery(Context context, Bitmap bitmap, String name) {
        if (bitmap == null) {
            return null;
        }
        name = new File(name).getName();
        if (!name.contains(".")) {
            name = name + ".jpg";
        }
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        String path = new File(dir, name).getPath();
        if (!saveBitmapToExternalStorage(bitmap, path)) {
            return null;
        }
        MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
        return path;
    }
}
