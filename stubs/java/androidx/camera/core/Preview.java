// Stand-in for CameraX's Preview: the stand-in camera draws no preview.
package androidx.camera.core;

public class Preview extends UseCase {

    public void setSurfaceProvider(SurfaceProvider surfaceProvider) {
    }

    public interface SurfaceProvider {
    }

    public static final class Builder {

        public Preview build() {
            return new Preview();
        }
    }
}
