/*
 * Declares the component that fills the social record page's fields, and the builder that gathers
 * the page's dependencies before creating it.
 */
package com.taobao.taopai.business;

import com.taobao.taopai.business.record.fragment.SocialRecordVideoFragment;

/** The object graph of the social record page: it fills the page's injected fields. */
public interface RecorderComponent4 {
    /**
     * Sets the fragment's injected fields from this component's objects.
     */
    void inject(SocialRecordVideoFragment fragment);

    /**
     * Setters return the builder for chaining; get() creates the component from what was set.
     */
    interface Builder {
        Builder setRecordActionCallback(com.taobao.taopai.container.record.RecordActionCallback callback);

        Builder setActivity(SocialRecordVideoFragment fragment);

        Builder setAudioCaptureDevice(unnamed.AudioCaptureDevice device);

        Builder setCameraClient(unnamed.CameraClient camera);

        Builder setProject(com.taobao.taopai.business.project.Project project);

        Builder setViewfinderMarginTop(int[] marginTop);

        Builder setCompositor(com.taobao.taopai.stage.Compositor compositor);

        Builder setMediaRecorder(unnamed.TaopaiMediaRecorder recorder);

        RecorderComponent4 get();
    }
}
