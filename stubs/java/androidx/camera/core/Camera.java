// Stand-in for CameraX's Camera: what bindToLifecycle returns.
package androidx.camera.core;

public class Camera {

    public CameraControl getCameraControl() {
        return new CameraControl();
    }

    public CameraInfo getCameraInfo() {
        return new CameraInfo();
    }
}
