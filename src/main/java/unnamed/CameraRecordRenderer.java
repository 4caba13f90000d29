/*
 * Renders the camera feed through GLSurfaceView. It owns the external OES texture and the
 * SurfaceTexture the camera writes into, and on each surface size change it posts that
 * SurfaceTexture to the camera thread. Each frame runs the AlBeautify effect from the input
 * texture into the output texture once the effect is initialized. Until then it draws the raw
 * camera texture with OesTextureProgram. A pending capture request reads one processed frame back
 * as RGBA bytes into a Bitmap for frameListener. A preference can make surface changes and drawing
 * take a shared ReentrantLock.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;
import android.os.Handler;

import com.alibaba.doraemon.utils.CommonUtils;
import com.pnf.dex2jar8;
import com.taobao.xsandroidcamerademo.AlBeautify;
import com.taobao.xsandroidcamerademo.FilterConstants;
import com.taobao.xsandroidcamerademo.ImgRawDataInfo;
import com.taobao.xsandroidcamerademo.ImgTextureIdInfo;

import java.nio.ByteBuffer;
import java.util.concurrent.locks.ReentrantLock;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public final class CameraRecordRenderer implements GLSurfaceView.Renderer {
    private Activity activity;
    private final Handler cameraHandler;
    /**
     * A one-shot flag read under frameLock in onDrawFrame and cleared after a single capture
     * attempt, whether or not that attempt succeeds.
     */
    public boolean captureRequested;
    /**
     * Set once in onSurfaceChanged when the surface has a positive size, and cleared by release;
     * it selects the effect path in onDrawFrame.
     */
    private volatile boolean effectInitialized;
    public FrameListener frameListener;
    private OesTextureProgram program;
    public SurfaceTexture surfaceTexture;

    private final String tag = "CameraRecordRenderer";
    /**
     * Refilled from the SurfaceTexture on each frame of the fallback draw path.
     */
    private final float[] texMatrix = new float[16];
    private final float[] projectionMatrix = new float[16];
    /**
     * Stays -1 until onSurfaceCreated creates the OES texture.
     */
    private int textureId = -1;
    private boolean needsInit = true;
    public int frameCounter = 0;
    public ImgTextureIdInfo inputTexture = new ImgTextureIdInfo();
    public ImgTextureIdInfo outputTexture = new ImgTextureIdInfo();
    boolean faceBeautyEnabled;
    private ReentrantLock renderLock = new ReentrantLock();
    /**
     * Read once from the "f_facebox_reenterlock_enable" preference, false by default; when false,
     * renderLock is never touched.
     */
    private boolean useLock = false;
    /**
     * Only 90 and 270 change the effect's rotate and flip flags; any other value uses none.
     */
    public int rotation = 0;
    public boolean mirror = false;
    private final Object frameLock = new Object();

    public interface FrameListener {
        void onFrame(Bitmap bitmap);
    }

    public CameraRecordRenderer(Activity activity, Handler cameraHandler) {
        this.cameraHandler = cameraHandler;
        this.activity = activity;
        this.useLock = PreferenceStore.getBoolean(AppContextHolder.getInstance().getContext(), "f_facebox_reenterlock_enable", false);
    }

    @Override // android.opengl.GLSurfaceView.Renderer
    public final void onSurfaceCreated(GL10 gl, EGLConfig config) {
        dex2jar8.b(dex2jar8.a() ? 1 : 0);
        Matrix.setIdentityM(this.projectionMatrix, 0);
        this.inputTexture = new ImgTextureIdInfo();
        this.textureId = OesTextureProgram.createTexture();
        this.surfaceTexture = new SurfaceTexture(this.textureId);
        this.inputTexture.iId = this.textureId;
        this.inputTexture.iFormat = FilterConstants.Format_RGBA;
        this.outputTexture = new ImgTextureIdInfo();
        this.outputTexture.iId = 0;
        this.outputTexture.iFormat = FilterConstants.Format_RGBA;
    }

    @Override // android.opengl.GLSurfaceView.Renderer
    public final void onSurfaceChanged(GL10 gl, int width, int height) {
        dex2jar8.b(dex2jar8.a() ? 1 : 0);
        if (this.useLock) {
            this.renderLock.lock();
        }
        try {
            GLES20.glClearColor(1.0f, 1.0f, 0.0f, 1.0f);
            if (this.program != null) {
                GLES20.glDeleteProgram(this.program.programId);
            }
            this.program = new OesTextureProgram();
            OesTextureProgram oesTextureProgram = this.program;
            float[] projectionMatrix = this.projectionMatrix;
            if (projectionMatrix != null && projectionMatrix.length >= 16) {
                System.arraycopy(projectionMatrix, 0, oesTextureProgram.projectionMatrix, 0, 16);
            } else {
                Matrix.setIdentityM(oesTextureProgram.projectionMatrix, 0);
            }
            if (gl != null) {
                gl.glViewport(0, 0, width, height);
            }
            this.outputTexture.iWidth = width;
            this.outputTexture.iHeight = height;
            this.cameraHandler.sendMessage(this.cameraHandler.obtainMessage(4098, this.surfaceTexture));
            if (!this.effectInitialized && width > 0 && height > 0) {
                try {
                    AlBeautify.InitEffectModule();
                    this.effectInitialized = true;
                } catch (Throwable t) {
                    t.printStackTrace();
                    Logger2.log("facebox", this.tag, AppStringUtils.concat(new String[]{"InitEffectModule err ", CommonUtils.getStackMsg(t)}));
                }
                // Applies the stored beauty choice after the init attempt, even when init threw.
                setFaceBeautyEnabled(this.faceBeautyEnabled);
            }
        } finally {
            if (this.useLock) {
                this.renderLock.unlock();
            }
        }
    }

    @Override // android.opengl.GLSurfaceView.Renderer
    public final void onDrawFrame(GL10 gl10) {
        dex2jar8.b(dex2jar8.a() ? 1 : 0);
        if (this.useLock) {
            this.renderLock.lock();
        }
        try {
            // Before onSurfaceCreated, or after release, the frame only sets the clear color.
            if (this.surfaceTexture == null) {
                GLES20.glClearColor(1.0f, 1.0f, 0.0f, 1.0f);
                return;
            }
            boolean isNeedFlipX = false;
            boolean isNeedFlipY = false;
            boolean isNeedRotate = false;
            // The effect path needs the module initialized and a non-zero output size; anything
            // else takes the plain OES draw below.
            if (this.effectInitialized && this.outputTexture.iWidth > 0 && this.outputTexture.iHeight > 0) {
                this.surfaceTexture.updateTexImage();
                // For 270, rotate and flip X, and also flip Y when mirrored. For 90, rotate, and
                // also flip Y when not mirrored. For example, rotation 90 with mirror false gives
                // rotate=true, flipX=false, flipY=true.
                if (270 == this.rotation) {
                    if (this.mirror) {
                        isNeedRotate = true;
                        isNeedFlipX = true;
                        isNeedFlipY = true;
                    } else {
                        isNeedRotate = true;
                        isNeedFlipX = true;
                    }
                } else if (90 == this.rotation) {
                    if (this.mirror) {
                        isNeedRotate = true;
                    } else {
                        isNeedRotate = true;
                        isNeedFlipY = true;
                    }
                }
                ImgTextureIdInfo inputTex = this.inputTexture;
                ImgTextureIdInfo outTexture = this.outputTexture;
                AlBeautify.OneFrameProcess_NoFaceRelated_TexIn_FboOut(inputTex, outTexture, isNeedRotate, isNeedFlipX, isNeedFlipY);
                synchronized (this.frameLock) {
                    if (this.captureRequested) {
                        ImgRawDataInfo output = new ImgRawDataInfo();
                        // Rotation swaps the dimensions, so a 1280x720 input gives a 720x1280
                        // capture.
                        if (isNeedRotate) {
                            output.iWidth = inputTex.iHeight;
                            output.iHeight = inputTex.iWidth;
                        } else {
                            output.iWidth = inputTex.iWidth;
                            output.iHeight = inputTex.iHeight;
                        }
                        output.iFormat = FilterConstants.Format_RGBA;
                        // Four bytes per RGBA pixel, so 720x1280 needs 3,686,400 bytes.
                        output.lLen = output.iWidth * output.iHeight * 4;
                        output.data = new byte[output.iWidth * output.iHeight * 4];
                        // The capture pass passes the opposite flip X value from the on-screen
                        // pass.
                        int errCode = AlBeautify.OneFrameProcess_NoFaceRelated_TexIn_RawOut(inputTex, output, isNeedRotate, !isNeedFlipX, isNeedFlipY);
                        // Cleared before the result is checked, so a failed capture is not retried
                        // on the next frame.
                        this.captureRequested = false;
                        if (output.data != null && errCode == 0) {
                            byte[] byteArray = output.data;
                            int idx = 0;
                            for (int i = 0; i < byteArray.length; i++) {
                                idx++;
                                if (idx == 4) {
                                    byte first = byteArray[i - 3];
                                    byte second = byteArray[i - 2];
                                    byte third = byteArray[i - 1];
                                    byteArray[i] = byteArray[i];
                                    byteArray[i - 1] = third;
                                    byteArray[i - 2] = second;
                                    byteArray[i - 3] = first;
                                    idx = 0;
                                }
                            }
                            // ARGB_8888 also stores four bytes per pixel, so the buffer fills the
                            // bitmap exactly. The listener runs on the GL thread while frameLock
                            // is held.
                            Bitmap bitmap = Bitmap.createBitmap(output.iWidth, output.iHeight, Bitmap.Config.ARGB_8888);
                            if (bitmap != null) {
                                ByteBuffer buf = ByteBuffer.wrap(byteArray);
                                bitmap.copyPixelsFromBuffer(buf);
                                if (this.frameListener != null) {
                                    this.frameListener.onFrame(bitmap);
                                }
                            }
                        }
                    }
                }
            } else {
                // Plain path: 16384 is GL_COLOR_BUFFER_BIT, 33984 is GL_TEXTURE0, 36197 is
                // GL_TEXTURE_EXTERNAL_OES and 5 is GL_TRIANGLE_STRIP, so four vertices draw the
                // camera texture as a quad.
                GLES20.glClear(16384);
                this.surfaceTexture.updateTexImage();
                this.surfaceTexture.getTransformMatrix(this.texMatrix);
                OesTextureProgram oesTextureProgram = this.program;
                int texId = this.textureId;
                float[] transformMatrix = this.texMatrix;
                GLES20.glUseProgram(oesTextureProgram.programId);
                if (transformMatrix != null) {
                    GLES20.glUniformMatrix4fv(oesTextureProgram.texMatrixLocation, 1, false, transformMatrix, 0);
                }
                GLES20.glUniformMatrix4fv(oesTextureProgram.projectionLocation, 1, false, oesTextureProgram.projectionMatrix, 0);
                GLES20.glActiveTexture(33984);
                GLES20.glBindTexture(36197, texId);
                GLES20.glDrawArrays(5, 0, 4);
                GLES20.glBindTexture(36197, 0);
                GLES20.glUseProgram(0);
            }
        } catch (Throwable t) {
            t.printStackTrace();
            Logger2.log("facebox", this.tag, AppStringUtils.concat(new String[]{"onDrawFrame err ", CommonUtils.getStackMsg(t)}));
        } finally {
            if (this.useLock) {
                this.renderLock.unlock();
            }
        }
    }

    /**
     * After this, onDrawFrame only clears, because surfaceTexture is null, and the effect module
     * is deinitialized at most once per initialization.
     */
    public final void release() {
        dex2jar8.b(dex2jar8.a() ? 1 : 0);
        if (this.surfaceTexture != null) {
            this.surfaceTexture.release();
            this.surfaceTexture = null;
        }
        if (this.effectInitialized) {
            try {
                AlBeautify.DeinitEffectModule();
            } catch (Throwable t) {
                t.printStackTrace();
                Logger2.log("facebox", this.tag, AppStringUtils.concat(new String[]{"notifyPausing err ", CommonUtils.getStackMsg(t)}));
            }
            this.effectInitialized = false;
        }
    }

    /**
     * The choice is stored so onSurfaceChanged can apply it again after the effect module
     * initializes; enabling swaps effect 0 for effect 1, and disabling swaps them back.
     */
    public final void setFaceBeautyEnabled(boolean enable) {
        dex2jar8.b(dex2jar8.a() ? 1 : 0);
        this.faceBeautyEnabled = enable;
        try {
            if (enable) {
                AlBeautify.RemoveEffect(0);
                AlBeautify.AddEffect(1);
                AlBeautify.a();
            } else {
                AlBeautify.RemoveEffect(1);
                AlBeautify.AddEffect(0);
            }
        } catch (Throwable t) {
            Logger2.log("facebox", this.tag, AppStringUtils.concat(new String[]{"setFaceBeautyEnable err ", CommonUtils.getStackMsg(t)}));
        }
    }
}
