// Stand-in for CameraX's ImageInfo: the stand-in sensor's frames are upright.
package androidx.camera.core;

public class ImageInfo {

    public int getRotationDegrees() {
        return 0;
    }
}
