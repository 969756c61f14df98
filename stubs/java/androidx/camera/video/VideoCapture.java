// Stand-in for CameraX's VideoCapture: bound with the other use cases, never started.
package androidx.camera.video;

import androidx.camera.core.UseCase;

public class VideoCapture extends UseCase {

    public static VideoCapture withOutput(Recorder output) {
        return new VideoCapture();
    }
}
