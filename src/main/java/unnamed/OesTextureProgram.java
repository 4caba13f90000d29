/*
 * The constructor compiles and links both shaders once, looks up the two uniform locations that
 * callers fill before drawing, and points both attributes at direct float buffers of the quad. The
 * vertex shader multiplies each position by the projection and each texture coordinate by the
 * texture matrix. The fragment shader samples the external texture at the result. createTexture
 * needs no instance and makes the texture the camera writes into.
 */
package unnamed;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.Matrix;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * The GL program that draws the camera's external (OES) texture as a full-view quad of four
 * vertices (a triangle strip): the texture transform of the SurfaceTexture and a projection
 * matrix are its uniforms. Made on the GL thread; it binds its quad's vertex arrays when made.
 */
public final class OesTextureProgram {
    private static final String VERTEX_SHADER =
            "uniform mat4 uProjection;\n"
            + "uniform mat4 uTexMatrix;\n"
            + "attribute vec4 aPosition;\n"
            + "attribute vec4 aTexCoord;\n"
            + "varying vec2 vTexCoord;\n"
            + "void main() {\n"
            + "  gl_Position = uProjection * aPosition;\n"
            + "  vTexCoord = (uTexMatrix * aTexCoord).xy;\n"
            + "}\n";
    private static final String FRAGMENT_SHADER =
            "#extension GL_OES_EGL_image_external : require\n"
            + "precision mediump float;\n"
            + "varying vec2 vTexCoord;\n"
            + "uniform samplerExternalOES sTexture;\n"
            + "void main() {\n"
            + "  gl_FragColor = texture2D(sTexture, vTexCoord);\n"
            + "}\n";
    /**
     * Corners in triangle-strip order: bottom-left, bottom-right, top-left, top-right. The strip's
     * two triangles therefore cover clip space from -1 to 1 on both axes.
     */
    private static final float[] QUAD = {-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f};
    /**
     * The same corner order in texture space from 0 to 1, so each corner of the quad maps to the
     * matching texture corner before uTexMatrix transforms it.
     */
    private static final float[] TEX_COORDS = {0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f};

    public final int programId;
    public final int texMatrixLocation;
    public final int projectionLocation;
    /**
     * Starts as identity, so positions pass through unchanged and the quad fills the view until a
     * caller writes another matrix.
     */
    public final float[] projectionMatrix = new float[16];
    private final FloatBuffer quad = floats(QUAD);
    private final FloatBuffer texCoords = floats(TEX_COORDS);

    public OesTextureProgram() {
        Matrix.setIdentityM(projectionMatrix, 0);
        programId = link(compile(GLES20.GL_VERTEX_SHADER, VERTEX_SHADER), compile(GLES20.GL_FRAGMENT_SHADER, FRAGMENT_SHADER));
        texMatrixLocation = GLES20.glGetUniformLocation(programId, "uTexMatrix");
        projectionLocation = GLES20.glGetUniformLocation(programId, "uProjection");
        int position = GLES20.glGetAttribLocation(programId, "aPosition");
        int texCoord = GLES20.glGetAttribLocation(programId, "aTexCoord");
        // A location of -1 means the name is not an active attribute of the linked program, so it
        // is left unset.
        if (position >= 0) {
            GLES20.glEnableVertexAttribArray(position);
            // Two floats per vertex with a stride of 8 bytes (2 floats × 4 bytes), read straight
            // from the client-side buffer.
            GLES20.glVertexAttribPointer(position, 2, GLES20.GL_FLOAT, false, 8, quad);
        }
        if (texCoord >= 0) {
            GLES20.glEnableVertexAttribArray(texCoord);
            GLES20.glVertexAttribPointer(texCoord, 2, GLES20.GL_FLOAT, false, 8, texCoords);
        }
    }

    /** A new external texture for the camera's SurfaceTexture, with linear filtering. */
    public static int createTexture() {
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        // Bound so the parameter calls below apply to this texture. The final bind to 0 leaves the
        // external target empty for later code.
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textures[0]);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        // External textures accept only clamp-to-edge wrapping.
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, 0);
        return textures[0];
    }

    private static int compile(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        return shader;
    }

    private static int link(int vertexShader, int fragmentShader) {
        int program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, vertexShader);
        GLES20.glAttachShader(program, fragmentShader);
        GLES20.glLinkProgram(program);
        return program;
    }

    private static FloatBuffer floats(float[] values) {
        // Direct and in native byte order so GL can read the memory as is. The 8 floats of the
        // quad take 32 bytes.
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        // put leaves the position at the end. Resetting it to 0 makes GL read from the first
        // value.
        buffer.put(values).position(0);
        return buffer;
    }
}
