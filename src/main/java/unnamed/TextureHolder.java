/*
 * Holds the external texture id that ArRenderer generates, along with a MediaPlayer and a
 * SurfaceTexture, and records in frameAvailable when the SurfaceTexture reports a new frame;
 * nothing here clears that flag.
 */
package unnamed;

import android.media.MediaPlayer;

public final class TextureHolder implements android.graphics.SurfaceTexture.OnFrameAvailableListener {
    int textureId;
    public int[] textureIds;
    public MediaPlayer player;
    android.graphics.SurfaceTexture surfaceTexture;
    String label;
    boolean released;
    boolean frameAvailable;

    public final void pausePlayback() {
        if (this.player != null && this.player.isPlaying()) {
            this.player.pause();
        }
    }

    public static void checkGlError(String op) {
        int error = android.opengl.GLES20.glGetError();

        // Zero is GL_NO_ERROR; any other code is logged with the operation name. Each glGetError
        // call reports one recorded error, so a single check may leave others queued.
        if (error != 0) {
            StringBuilder eb = new StringBuilder();
            eb.append(op);
            eb.append(": glError ");
            eb.append(error);
            ArLog.logError("MediaControl", eb.toString());
        }
    }

    // Constructor to set up default values.
    public TextureHolder() {
        this.textureId = 0;
        this.released = false;
        this.frameAvailable = false;
        this.player = new MediaPlayer();
    }

    @Override
    public final void onFrameAvailable(android.graphics.SurfaceTexture surfaceTexture) {
        this.frameAvailable = true;
    }
}
