package androidx.camera.core;

// Stand-in for CameraX's ImageInfo: the stand-in sensor's frames are upright.
public class ImageInfo {

    public int getRotationDegrees() {
        return 0;
    }
}
