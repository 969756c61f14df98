// Stand-in for CameraX's UseCase: the common type of the use cases put into a UseCaseGroup.
package androidx.camera.core;

public abstract class UseCase {
}
