// Stand-in for CameraX's UseCaseGroup: the use cases bound together.
package androidx.camera.core;

public class UseCaseGroup {

    public static final class Builder {

        public Builder addUseCase(UseCase useCase) {
            return this;
        }

        public Builder setViewPort(ViewPort viewPort) {
            return this;
        }

        public UseCaseGroup build() {
            return new UseCaseGroup();
        }
    }
}
