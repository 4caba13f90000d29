/*
 * Builds the social record page's objects. The builder collects the page's dependencies and get()
 * creates the component. Its constructor creates one recorder model bound to the given media
 * recorder, to the component's clip manager and to the default file folder of the fragment's
 * context. inject then hands the same model, clip manager and music player to the fragment's
 * fields, so every fragment injected from one component shares them.
 */
package com.taobao.taopai.business;

import com.taobao.taopai.business.beautyfilter.FaceTemplateManager;
import com.taobao.taopai.business.media.MusicPlayerManager;
import com.taobao.taopai.business.project.Project;
import com.taobao.taopai.business.record.RecorderModel;
import com.taobao.taopai.business.record.fragment.SocialRecordVideoFragment;
import com.taobao.taopai.business.record.fragment.SocialRecordVideoFragment_MembersInjector;
import com.taobao.taopai.clip.TPClipManager;
import com.taobao.taopai.container.record.RecordActionCallback;
import com.taobao.taopai.stage.Compositor;
import com.taobao.taopai.utils.TPFileUtils;

import java.io.File;

import unnamed.AudioCaptureDevice;
import unnamed.CameraClient;
import unnamed.Preconditions;
import unnamed.TaopaiMediaRecorder;

/**
 * The social record page's component: one clip list, music player and recorder model per page, the model
 * recording through the page's encoder into the recorder's folder.
 */
public final class DaggerRecorderComponent4 implements RecorderComponent4 {
    /**
     * Created with the component and shared by the recorder model and every injected fragment.
     */
    private final TPClipManager clipManager = new TPClipManager();
    private final MusicPlayerManager musicPlayerManager = new MusicPlayerManager();
    private final RecorderModel recorderModel;

    private DaggerRecorderComponent4(Builder builder) {
        // The model gets its own face template manager; bindRecorder ties it to the recorder from
        // the builder and to this component's clip list, with the folder taken from the fragment's
        // context when the component is built.
        recorderModel = new RecorderModel(new FaceTemplateManager());
        recorderModel.bindRecorder(builder.mediaRecorder, clipManager,
                new File(TPFileUtils.getDefaultFileDir(builder.activity.getContext())));
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public void inject(SocialRecordVideoFragment fragment) {
        // Injecting twice, or into two fragments, hands out the same three instances; nothing new
        // is created here.
        SocialRecordVideoFragment_MembersInjector.injectModelRecorder(fragment, recorderModel);
        SocialRecordVideoFragment_MembersInjector.injectMClipManager(fragment, clipManager);
        SocialRecordVideoFragment_MembersInjector.injectMMusicManager(fragment, musicPlayerManager);
    }

    /**
     * Each setter passes its value through Preconditions.checkNotNull before storing it and
     * returns the builder, so calls can be chained in any order before get().
     */
    public static final class Builder implements RecorderComponent4.Builder {
        private RecordActionCallback recordActionCallback;
        private SocialRecordVideoFragment activity;
        private AudioCaptureDevice audioCaptureDevice;
        private CameraClient cameraClient;
        private Project project;
        private int[] viewfinderMarginTop;
        private Compositor compositor;
        private TaopaiMediaRecorder mediaRecorder;

        private Builder() {
        }

        @Override
        public Builder setRecordActionCallback(RecordActionCallback callback) {
            this.recordActionCallback = Preconditions.checkNotNull(callback);
            return this;
        }

        @Override
        public Builder setActivity(SocialRecordVideoFragment fragment) {
            this.activity = Preconditions.checkNotNull(fragment);
            return this;
        }

        @Override
        public Builder setAudioCaptureDevice(AudioCaptureDevice device) {
            this.audioCaptureDevice = Preconditions.checkNotNull(device);
            return this;
        }

        @Override
        public Builder setCameraClient(CameraClient camera) {
            this.cameraClient = Preconditions.checkNotNull(camera);
            return this;
        }

        @Override
        public Builder setProject(Project project) {
            this.project = Preconditions.checkNotNull(project);
            return this;
        }

        @Override
        public Builder setViewfinderMarginTop(int[] marginTop) {
            this.viewfinderMarginTop = Preconditions.checkNotNull(marginTop);
            return this;
        }

        @Override
        public Builder setCompositor(Compositor compositor) {
            this.compositor = Preconditions.checkNotNull(compositor);
            return this;
        }

        @Override
        public Builder setMediaRecorder(TaopaiMediaRecorder recorder) {
            this.mediaRecorder = Preconditions.checkNotNull(recorder);
            return this;
        }

        @Override
        public RecorderComponent4 get() {
            // The constructor reads the fragment and the media recorder, so these two must be set;
            // each call to get() creates a new component.
            if (activity == null || mediaRecorder == null) {
                throw new IllegalStateException("activity and media recorder must be set");
            }
            return new DaggerRecorderComponent4(this);
        }
    }
}
