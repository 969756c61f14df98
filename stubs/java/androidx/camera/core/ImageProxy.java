// Stand-in for CameraX's ImageProxy: a captured JPEG frame, its bytes in plane 0.
package androidx.camera.core;

import java.nio.ByteBuffer;

public class ImageProxy {

    private final PlaneProxy[] planes;

    ImageProxy(byte[] jpeg) {
        ByteBuffer buffer = ByteBuffer.wrap(jpeg);
        planes = new PlaneProxy[]{() -> buffer};
    }

    public PlaneProxy[] getPlanes() {
        return planes;
    }

    public void close() {
        // The frame holds no camera buffer to give back.
    }

    public interface PlaneProxy {
        ByteBuffer getBuffer();
    }
}
