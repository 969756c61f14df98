// Stand-in for CameraX's ProcessCameraProvider: the stand-in camera is ready at once.
package androidx.camera.lifecycle;

import android.content.Context;

import androidx.camera.core.CameraSelector;
import androidx.camera.core.UseCaseGroup;
import androidx.concurrent.futures.ResolvableFuture;
import androidx.lifecycle.LifecycleOwner;

import com.google.common.util.concurrent.ListenableFuture;

public final class ProcessCameraProvider {

    private static final ProcessCameraProvider INSTANCE = new ProcessCameraProvider();

    public static ListenableFuture<ProcessCameraProvider> getInstance(Context context) {
        ResolvableFuture<ProcessCameraProvider> future = ResolvableFuture.create();
        future.set(INSTANCE);
        return future;
    }

    /**
     * Binds nothing and returns void; CameraX binds the use cases, returning a Camera.
     */
    public void bindToLifecycle(LifecycleOwner owner, CameraSelector selector, UseCaseGroup group) {
    }

    public void unbindAll() {
    }
}
