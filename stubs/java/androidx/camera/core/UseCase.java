package androidx.camera.core;

// Stand-in for CameraX's UseCase: the common type of the use cases put into a UseCaseGroup.
public abstract class UseCase {
}
