package androidx.camera.core;

// Stand-in for CameraX's CameraInfo: no member of it is read.
public class CameraInfo {
}
