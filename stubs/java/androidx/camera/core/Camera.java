// Stand-in for CameraX's Camera: what bindToLifecycle returns.
package androidx.camera.core;

public class Camera {
}
