/* Stand-in for the vendored camera module's GL helpers (lib.camera, no published artifact). */
package lib.camera.gl.util;

public final class GlUtil {

    /** The 4x4 identity matrix, column-major as OpenGL expects. */
    public static final float[] IDENTITY_MATRIX = {
            1f, 0f, 0f, 0f,
            0f, 1f, 0f, 0f,
            0f, 0f, 1f, 0f,
            0f, 0f, 0f, 1f};

    private GlUtil() {
    }
}
