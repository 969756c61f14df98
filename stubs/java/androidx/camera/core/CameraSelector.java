package androidx.camera.core;

// Stand-in for CameraX's CameraSelector: both lenses see the same stand-in sensor.
public final class CameraSelector {

    public static final CameraSelector DEFAULT_BACK_CAMERA = new CameraSelector();
    public static final CameraSelector DEFAULT_FRONT_CAMERA = new CameraSelector();

    private CameraSelector() {
    }
}
