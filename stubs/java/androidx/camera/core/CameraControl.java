// Stand-in for CameraX's CameraControl: the stand-in camera has nothing to control.
package androidx.camera.core;

public class CameraControl {
}
