// Stand-in for CameraX's Recording: only a field type in the app.
package androidx.camera.video;

public class Recording {
}
