/*
 * Turns each frame of tracking results into native engine calls and media playback. onTrackResults
 * pushes per-target config, the view-times-pose matrix and results[i].H to the engine through
 * ArJniWrapper. It then calls renderShowObjects, which asks the engine what to show and drives the
 * shared video and audio players, bitmap uploads, and the activity's scanning, tracking and
 * timeout UI. State carried between frames lives in currentTarget, previousTarget, lastTrackTime,
 * targetLost and the ThemeConfigCache, whose targets map is locked during a rescan. UI changes are
 * posted with runOnUiThread.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.opengl.Matrix;
import android.view.Surface;
import android.view.View;

import com.alibaba.ailabs.ar.androidar.ArActivity;
import com.alibaba.dt.ar.core.ArJniWrapper;
import com.alibaba.dt.ar.core.dt.ar.core.android.ShowObject;
import com.alibaba.dt.ar.core.dt.ar.core.android.TrackResult;

import java.io.IOException;

/**
 * 处理识别输出帧的那些事：
 * - 视频、图片交给 engine 渲染，音频在这里播放
 * - target 的配置参数和跟踪结果也在这里设置
 * - target 可见不可见，以及重新识别
 */
public class ArTrackHandler {

    private static final String TAG = ArTrackHandler.class.getSimpleName();
    /**
     * Supplies the engine address for native calls, the activity for UI updates, and the shared
     * textureHolder and playbackHolder players.
     */
    ArRenderer render;

    private ArJniWrapper jniWrapper;

    ThemeConfigCache imageCache;

    /**
     * Set from outside. renderShowObjects consumes it once, resetting native and cache state, and
     * then clears it.
     */
    public boolean rescanRequested = false;

    TrackResult[] lastResults = null;

    float[] viewMatrix = new float[16];

    /**
     * Starts true. updateTrackVisibility switches it to false as soon as results arrive, and back
     * to true only after the 1 s grace period.
     */
    public boolean targetLost = true;
    /**
     * Refreshed whenever results are tracked or the engine returns any show object. It drives both
     * the 1 s lost check and the 15 s timeout.
     */
    private long lastTrackTime = System.currentTimeMillis();
    public ArTrackHandler(ArRenderer render_, ArJniWrapper j) {

        render = render_;
        jniWrapper = j;
        this.imageCache = new ThemeConfigCache(render.activity.arContext);

        // Builds a column-major look-at view with the eye at the origin, the target at (0,0,-1)
        // and the up vector (-1,0,0).
        Matrix.setLookAtM(viewMatrix, 0, 0, 0, 0, 0, 0, -1, -1, 0, 0);

    }
    /**
     * With results, every call hides scanning and refreshes lastTrackTime. Without results,
     * scanning is shown only once per loss, and only after more than 1000 ms. For example, if
     * tracking was last seen at t=0, an empty frame at 500 ms changes nothing and one at 1001 ms
     * switches targetLost and shows scanning.
     */
    private void updateTrackVisibility(int i){
        if (i>0){
            targetLost = false;
            render.activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    render.activity.hideScanning();
                }
            });
            lastTrackTime = System.currentTimeMillis();
        }else{

            if (!targetLost && System.currentTimeMillis() - lastTrackTime > 1000){  // 丢失超过1秒才切换
                targetLost = true;
                render.activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        render.activity.showScanning();
                    }
                });
            }
        }
    }

    /**
     * currentTarget is the last active target name that had a config. previousTarget holds the
     * value from the prior frame so renderShowObjects can detect a change.
     */
    String currentTarget = "";
    String previousTarget = "";


    /**
     * A null array hides every object in the engine, while an array, even an empty one, is
     * processed per entry. Both paths end in renderShowObjects.
     */
    public void onTrackResults(TrackResult[] results) {
        if (results != null) {

            for (int i = 0; i < results.length; i++) {
                if (results[i].active == 1) {
                    ThemeConfigCache cache = imageCache;
                    String targeName = results[i].targetName;
                    // The config is requested only for names the cache has not seen. Until it
                    // arrives, getTarget returns no usable config and the result is skipped for
                    // that frame.
                    if (! cache.targets.containsKey (targeName)){
                        cache.requestTarget(targeName);
                    }
                    ThemeConfigHolder configHolder = imageCache.getTarget(results[i].targetName);
                    if (configHolder != null && configHolder.config != null) {
                        // The config is sent only when the engine reports 0 for this target, so
                        // later frames do not resend it.
                        if (jniWrapper.onNativeHasTarget(render.engineAddress, results[i].targetName) == 0) {
                            jniWrapper.onNativeSetTargetConfig(render.engineAddress,results[i].targetName,
                                    configHolder.config.toString(), results[i].width);
                            new StringBuilder().append("set target: ").append(configHolder.config.toString()); //测试日志
                        }

                        // A fresh matrix per result, because the engine gets each target's own
                        // transform.
                        float[] mvp = new float[16];

                        // mvp = viewMatrix × pose. With column-major matrices the pose is applied
                        // first, then the view.
                        Matrix.multiplyMM(mvp, 0,  viewMatrix, 0, results[i].pose, 0);

                        jniWrapper.onNativeUpdateTrackResult(render.engineAddress, results[i].targetName, results[i].H, mvp);

                        // If several active results have configs, the last one in the array
                        // becomes currentTarget.
                        currentTarget = results[i].targetName;
                        new StringBuilder().append("targetName: ").append(results[i].targetName);
                    }
                }
            }
        }else{
            jniWrapper.onNativeSetAllUnVisible(render.engineAddress);
        }
        renderShowObjects(results);
    }

    /**
     * Steps run in a fixed order each frame: reload drawables on a target change, apply a pending
     * rescan, fetch this frame's show objects and drive video, audio and images, then update the
     * activity's tracking flags, the stop-detect request, idle player pausing and the timeout.
     */
    private void renderShowObjects(TrackResult[] results) {
        ShowObject[] showObj = null;

        boolean changed = false;

        if (!currentTarget.equals(previousTarget)) {
            changed = true;
        }
        previousTarget = currentTarget;
        if (changed) {
            ShowObject[] temp = jniWrapper.onNativeGetCurrentAllObj(render.engineAddress);
            ThemeConfigCache cache = imageCache;
            String target = currentTarget;
            // Reloads when the target differs from cache.currentTarget or its name has at most one
            // character (for example ""), and only if the engine returned an object list. Object
            // types 0, 2, 3 and 4 each get a DrawableHolder keyed by object name.
            if ((!target.equals(cache.currentTarget) || target.length() <= 1) && temp != null) {
                // Drops the previous target's images first so stale names cannot match.
                cache.drawables.clear();
                for (ShowObject obj : temp) {
                    if (obj.mType == 0 || obj.mType == 2 || obj.mType == 3 || obj.mType == 4) {
                        DrawableHolder holder = new DrawableHolder();
                        cache.fetcher.load(obj.mImgUrl, holder, null);
                        cache.drawables.put(obj.mName, holder);
                    }

                }

            }
        }
        // The number of track results, 0 for a null array. It is passed to the engine and used in
        // the showing-without-tracking check.
        int num;
        if (results == null) num = 0;
        else num = results.length;

        // Runs before onNativeGetCurrentShowObj so this frame's show list reflects the reset.
        // Clearing currentTarget makes the next detected target count as a change.
        if (rescanRequested ){
            jniWrapper.onNativeSetRescan(render.engineAddress);
            ThemeConfigCache cache = imageCache;
            // Uses the same targets map as the lock, so the three cache fields are cleared
            // together.
            synchronized (cache.targets) {
                cache.drawables.clear();
                cache.currentTarget = "";
                cache.targets.clear();
            }
            currentTarget="";
            rescanRequested = false;
        }
        showObj = jniWrapper.onNativeGetCurrentShowObj(render.engineAddress, num);
        int showObjNum = 0;
        boolean hasVideo = false;
        boolean hasPlayAudio = false;

        if (showObj != null) {

            showObjNum = showObj.length;
            if (showObjNum > 0) {
                // Visible objects count as activity, which postpones both the lost switch and the
                // 15 s timeout.
                lastTrackTime = System.currentTimeMillis();
            }
            new StringBuilder().append("showObj size = ").append(showObj.length);
            for (int i = 0; i < showObj.length; i++) {
                new StringBuilder().append("show: ").append(showObj[i]);
                // Type 1 is video. All video objects share the single render.textureHolder, whose
                // label records the URL it currently plays. Switching from URL a to URL b resets
                // the player and clears frameAvailable.
                if (showObj[i].mType == 1) {
                    hasVideo = true;
                    TextureHolder video = render.textureHolder;
                    String url = showObj[i].mUrl;
                    int playAudio = showObj[i].mPlayAudio;
                    if (!url.equals(video.label)) {
                        new StringBuilder().append("real resetMediaPlayer : ").append(url);
                        // The label is set before setDataSource, so if that call fails the same
                        // URL is not retried on later frames.
                        video.label = url;
                        video.player.reset();
                        video.frameAvailable = false;
                        boolean sourceSet = true;
                        try {
                            video.player.setDataSource(url);
                        } catch (IOException e) {
                            e.printStackTrace();
                            sourceSet = false;
                        }
                        if (sourceSet) {
                            video.player.setLooping(true);
                            // An mPlayAudio value of 0 mutes the video track.
                            if (playAudio == 0) {
                                video.player.setVolume(0.0F, 0.0F);
                            }
                            video.player.prepareAsync();
                            // The old SurfaceTexture is detached and released before a new one is
                            // bound to the same textureId. The holder itself is registered as the
                            // frame listener.
                            if (video.surfaceTexture != null) {
                                video.surfaceTexture.setOnFrameAvailableListener(null);
                                video.surfaceTexture.release();
                            }
                            video.surfaceTexture = new SurfaceTexture(video.textureId);
                            video.surfaceTexture.setOnFrameAvailableListener(video);
                            Surface surface = new Surface(video.surfaceTexture);
                            video.player.setSurface(surface);
                            surface.release();
                        }
                    }
                    if (!video.player.isPlaying()) {
                        video.player.start();
                    }
                    // Latches the newest decoded frame into the GL texture. Any exception here,
                    // such as before the first frame, is ignored for this frame.
                    try {
                        if (video.surfaceTexture != null) {
                            video.surfaceTexture.updateTexImage();
                        }
                    } catch (Exception e) {
                    }
                    // The engine is updated only after a frame has arrived, with a fixed size of
                    // 100 by 100.
                    if (render.textureHolder.frameAvailable) {
                        jniWrapper.onNativeUpdateVideoTexture(render.engineAddress,currentTarget, showObj[i].mName,
                                render.textureHolder.textureId, 100, 100);

                    }
                } else {
                    // Types 0, 2, 3 and 4 are image-backed, the same set preloaded into
                    // cache.drawables. Type 2 also carries audio.
                    if (showObj[i].mType == 0 ||  showObj[i].mType == 3 ||
                            showObj[i].mType ==  4 || showObj[i].mType == 2 ) {

                        if (showObj[i].mType == 2) {
                            hasPlayAudio = true;
                            PlaybackHolder audio = render.playbackHolder;
                            String url = showObj[i].mUrl;
                            // A new URL clears pauseRequested and resets the shared audio player.
                            // If setDataSource fails, the player is not prepared and sourceUrl
                            // still holds the new URL.
                            if (!url.equals(audio.sourceUrl)) {
                                audio.pauseRequested = false;
                                new StringBuilder().append("real resetMediaPlayer : ").append(url);
                                audio.sourceUrl = url;
                                audio.player.reset();
                                boolean sourceSet = true;
                                try {
                                    audio.player.setDataSource(url);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    sourceSet = false;
                                }
                                if (sourceSet) {
                                    audio.player.setLooping(true);
                                    audio.player.prepareAsync();
                                }
                            }
                            // Playback resumes unless a pause was requested. A requested pause
                            // stops a player that is still running.
                            if (!audio.pauseRequested && !audio.player.isPlaying()) {
                                audio.player.start();
                            } else if (audio.pauseRequested && audio.player.isPlaying()) {
                                audio.pausePlayback();
                            }
                        }
                        ThemeConfigCache cache = imageCache;
                        String name = showObj[i].mName;
                        Bitmap bitmap;
                        Drawable drawable;
                        // A bitmap is used only when the cached drawable is a BitmapDrawable.
                        // Otherwise the upload is skipped and retried on the next frame.
                        if (cache.drawables.containsKey(name) && (drawable = cache.drawables.get(name).drawable) != null
                                && drawable instanceof BitmapDrawable) {
                            bitmap = ((BitmapDrawable) drawable).getBitmap();
                        } else {
                            bitmap = null;
                        }
                        if (bitmap != null) {
                            // The image is uploaded only when the engine reports 0 for this
                            // object's texture, so each object is normally uploaded once.
                            if (jniWrapper.onNativeGetImageTexture(render.engineAddress,currentTarget,showObj[i].mName) == 0) {
                                jniWrapper.onNativeUpdateImage( render.engineAddress, currentTarget,
                                        showObj[i].mName, bitmap, bitmap.getWidth(), bitmap.getHeight());
                            }
                        }
                    }
                }
            }
        }

        if( showObjNum > 0  && num  == 0  ){//show object but no tracking
            render.activity.setShowingWithoutTracking(true);
        }else{
            render.activity.setShowingWithoutTracking(false);

        }

         {
             // A null array counts as zero results, so it can trigger the lost check.
             if (results == null) {
                 updateTrackVisibility(0);
             }else{
                 updateTrackVisibility(results.length);
              }
            }

        {
            // Stop-detect is requested when showObj is non-null (even if empty) and results are
            // null or empty. For example, showObj present with 0 results gives true, 2 results
            // gives false, and a null showObj gives false.
            boolean shouldSet = false;

            if (showObj == null){
                shouldSet = false;
            }else{
               if(results == null){
                   shouldSet = true;
               }else{
                    if (results.length == 0){
                        shouldSet = true;
                    }
               }
            }

            if (shouldSet){
                jniWrapper.setStopDetectRequest(true);
            }else{
                jniWrapper.setStopDetectRequest(false);
            }
        }


        // With no video object this frame, the video player is paused and marked released. With no
        // audio object, the audio player is paused and prepared is set to true.
        if (!hasVideo) {
            render.textureHolder.pausePlayback();
            render.textureHolder.released = true;
        }
        if (!hasPlayAudio) {
            render.playbackHolder.pausePlayback();
            render.playbackHolder.prepared = true;
        }


        // Fires when nothing is shown and more than 15000 ms have passed since lastTrackTime.
        // Because this does not reset lastTrackTime, the same runnable is posted on every
        // following empty frame until tracking or show objects return.
        if (showObjNum == 0 &&  System.currentTimeMillis() - lastTrackTime > 15000 ) {
                 render.activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ArActivity act = render.activity;
                    act.timeoutView.setVisibility(View.VISIBLE);
                    act.hideScanning();
                    if (act.scanView != null) {
                        act.scanView.stopScan();
                        act.scanView.setVisibility(View.GONE);
                        act.scanView.release();
                    }


                }
            });

        }
    }
}
