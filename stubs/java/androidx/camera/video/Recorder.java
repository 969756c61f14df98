// Stand-in for CameraX's Recorder: the output of a VideoCapture; nothing is ever recorded.
package androidx.camera.video;

public class Recorder {

    public static final class Builder {

        public Recorder build() {
            return new Recorder();
        }
    }
}
