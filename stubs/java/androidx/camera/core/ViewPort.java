package androidx.camera.core;

import android.util.Rational;

// Stand-in for CameraX's ViewPort: the stand-in camera crops nothing.
public class ViewPort {

    public static final class Builder {

        public Builder(Rational aspectRatio, int rotation) {
        }

        public ViewPort build() {
            return new ViewPort();
        }
    }
}
