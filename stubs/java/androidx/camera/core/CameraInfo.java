// Stand-in for CameraX's CameraInfo: no member of it is read.
package androidx.camera.core;

public class CameraInfo {
}
