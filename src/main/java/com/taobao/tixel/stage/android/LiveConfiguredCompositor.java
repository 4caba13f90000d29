/*
 * Pairs a DefaultEngine with a Stage so both render into the same GL target. The constructor
 * creates the engine and a SceneContext and disables the engine's FloatArraySink and FaceDataSink
 * components. setPosition must run before setSize, because it lazily creates the MessageQueue and
 * Stage, resizes both renderers and builds a scene with one DrawingElement. setSize clears to
 * gray, renders the engine, then the stage, into a 2D texture or the default framebuffer. release
 * detaches and frees the scene, then the stage and its queue, and finally the engine.
 */
package com.taobao.tixel.stage.android;

import android.content.Context;
import android.opengl.GLES20;
import android.os.Handler;

import com.pnf.dex2jar2;
import com.taobao.android.alimedia.processor.DefaultEngine;
import com.taobao.taopai.jni.MessageQueue;
import com.taobao.taopai.stage.DrawingElement;
import com.taobao.taopai.stage.SceneElement;
import com.taobao.taopai.stage.Stage;

import unnamed.ComponentLookup;
import unnamed.FaceDataSink;
import unnamed.FloatArraySink;
import unnamed.LogFacade;
import unnamed.SceneContext;
import unnamed.ViewHost;

public class LiveConfiguredCompositor
    implements
        ViewHost,
        Stage.Callback
{
    private final Context context;
    private final Handler handler;
    private final DefaultEngine engine;
    private final SceneContext sceneProvider;
    private MessageQueue messageQueue;

    private Stage stage;

    public LiveConfiguredCompositor(Context context)
    {
        this.context = context;
        // new Handler() binds to the constructing thread's Looper, so the constructor must run on
        // a thread that has one.
        this.handler = new Handler();
        this.engine = new DefaultEngine(context);
        this.sceneProvider = new SceneContext(engine, handler);

        // Both lookups are used without a null check, so an engine lacking either component throws
        // NullPointerException here.
        FloatArraySink skinBeautifierLayer = engine.findComponent(FloatArraySink.class);
        skinBeautifierLayer.setEnabled(false);
        FaceDataSink faceShaperLayer = engine.findComponent(FaceDataSink.class);
        faceShaperLayer.setEnabled(false);
    }

    @Override
    public void onRendered(Stage stage)
    {
    }

    @Override
    public void onReady(Stage stage)
    {
    }

    @Override
    public final void setPosition(int width, int height)
    {
        dex2jar2.mark(dex2jar2.isMarked() ? 1 : 0);
        if (null == stage) {
            this.messageQueue = new MessageQueue();
            this.stage = new Stage(messageQueue, context.getAssets());
            stage.setRenderer(1);
            stage.setCallback(this);
        }

        stage.setSize(width, height);
        engine.setSize(width, height);

        // lazily build the scene with a single drawing layer
        if (sceneProvider.sceneElement == null) {
            sceneProvider.sceneElement = new SceneElement();
            sceneProvider.drawingElement = new DrawingElement();
            sceneProvider.sceneElement.appendChild(sceneProvider.drawingElement);
        }
        // The layer is resized and the scene reattached on every call, not only when the scene is
        // first built.
        sceneProvider.drawingElement.setLayerSize(width, height);
        stage.setScene(sceneProvider.sceneElement);
        stage.setTime(0);
    }

    @Override
    public final void setSize(int name, int target)
    {
        dex2jar2.mark(dex2jar2.isMarked() ? 1 : 0);
        // These GL calls and the renders below need a GL context current on the calling thread.
        GLES20.glClearColor(0.5f, 0.5f, 0.5f, 1);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        stage.setTime(0);

        engine.render(name, target);

        // The engine has already drawn by this point. For GL_FRAMEBUFFER with name 3, only an
        // error is logged and the stage draws nothing; the same holds for any other target.
        switch (target) {
        case GLES20.GL_TEXTURE_2D:
            stage.render(name);
            break;
        case GLES20.GL_FRAMEBUFFER:
            if (0 == name) {
                stage.render(0);
            } else {
                LogFacade.errorFormat("LiveConfiguredCompositor", "non-default framebuffer not supported");
            }
            break;
        default:
            LogFacade.errorFormat("LiveConfiguredCompositor", "unsupported output target: %d", target);
            break;
        }
    }

    @Override
    public final void release()
    {
        dex2jar2.mark(dex2jar2.isMarked() ? 1 : 0);
        if (null != stage) {
            // The scene is detached from the stage before it is released. The message queue is
            // released only after the stage that was built on it.
            stage.setScene(null);
        }

        if (sceneProvider.sceneElement != null) {
            sceneProvider.sceneElement.release();
            sceneProvider.sceneElement = null;
            sceneProvider.drawingElement = null;
        }

        // Stage and scene parts are null-checked and cleared, so they are skipped on a second
        // release. engine.release() still runs on every call.
        if (null != stage) {
            stage.release();
            stage = null;

            messageQueue.release();
            messageQueue = null;
        }

        engine.release();
    }

    @Override
    public final ComponentLookup getComponents()
    {
        // The SceneContext built in the constructor also serves as the component lookup.
        return sceneProvider;
    }
}
