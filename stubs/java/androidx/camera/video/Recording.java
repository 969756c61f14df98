package androidx.camera.video;

// Stand-in for CameraX's Recording: only a field type in the app.
public class Recording {
}
