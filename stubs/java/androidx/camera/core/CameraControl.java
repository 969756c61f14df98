package androidx.camera.core;

// Stand-in for CameraX's CameraControl: the stand-in camera has nothing to control.
public class CameraControl {
}
