// Stand-in for CameraX's ImageCapture: takePicture hands over one JPEG frame of the stand-in sensor.
package androidx.camera.core;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.concurrent.Executor;

public class ImageCapture extends UseCase {

    public static final int FLASH_MODE_OFF = 2;

    public void setTargetRotation(int rotation) {
        // The sensor frame is delivered upright, whatever the rotation.
    }

    public void takePicture(Executor executor, OnImageCapturedCallback callback) {
        executor.execute(() -> {
            try {
                callback.onCaptureSuccess(new ImageProxy(readFrame()));
            } catch (IOException e) {
                callback.onError(new ImageCaptureException(e.getMessage(), e));
            }
        });
    }

    /**
     * The "sensor": the JPEG file named by the system property camera.frame, or else a plain grey
     * 1280x960 frame.
     */
    private static byte[] readFrame() throws IOException {
        String path = System.getProperty("camera.frame");
        if (path == null) {
            Bitmap bitmap = Bitmap.createBitmap(1280, 960, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.GRAY);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return out.toByteArray();
        }
        File file = new File(path);
        byte[] bytes = new byte[(int) file.length()];
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            in.readFully(bytes);
        }
        return bytes;
    }

    public abstract static class OnImageCapturedCallback {

        public void onCaptureSuccess(ImageProxy image) {
        }

        public void onError(ImageCaptureException exception) {
        }
    }

    public static final class Builder {

        // The stand-in camera has no flash.
        public Builder setFlashMode(int flashMode) {
            return this;
        }

        public ImageCapture build() {
            return new ImageCapture();
        }
    }
}
