package androidx.camera.core;

// Stand-in for CameraX's Camera: what bindToLifecycle returns.
public class Camera {

    public CameraControl getCameraControl() {
        return new CameraControl();
    }

    public CameraInfo getCameraInfo() {
        return new CameraInfo();
    }
}
