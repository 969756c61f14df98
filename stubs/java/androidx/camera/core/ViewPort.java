// Stand-in for CameraX's ViewPort: the stand-in camera crops nothing.
package androidx.camera.core;

import android.util.Rational;

public class ViewPort {

    public static final class Builder {

        public Builder(Rational aspectRatio, int rotation) {
        }

        public ViewPort build() {
            return new ViewPort();
        }
    }
}
