/*
 * Assembles the recorder's object graph for two record activities from eight instances that
 * callers hand to a Builder, then serves those objects through getters and field-injection
 * methods. Each Builder setter passes its argument through Preconditions.checkNotNull, and get()
 * runs checkBuilderRequirement on all eight fields before calling the private constructor. The
 * constructor keeps the camera client and project in final fields and then calls initialize, which
 * chains one Provider per dependency so that later providers are built from earlier ones. Getters
 * and the two inject methods read from these shared provider fields, so every consumer of one
 * component draws from the same set of providers.
 */
package com.taobao.taopai.business;

import android.view.View;

import com.taobao.taopai.business.beautyfilter.BeautyFilterManager;
import com.taobao.taopai.business.beautyfilter.BeautyFilterManager_Factory;
import com.taobao.taopai.business.beautyfilter.FaceTemplateManager;
import com.taobao.taopai.business.beautyfilter.FaceTemplateManager_Factory;
import com.taobao.taopai.business.beautyfilter.FilterManager;
import com.taobao.taopai.business.common.BaseActivity;
import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.business.media.MusicPlayerManager;
import com.taobao.taopai.business.media.MusicPlayerManager_Factory;
import com.taobao.taopai.business.module.topic.RecordTemplateParser;
import com.taobao.taopai.business.module.topic.RecordTemplateParser_Factory;
import com.taobao.taopai.business.module.topic.TopicMediaAction;
import com.taobao.taopai.business.project.Project;
import com.taobao.taopai.business.record.RecorderBinding;
import com.taobao.taopai.business.record.RecorderModel;
import com.taobao.taopai.business.record.RecorderModel_Factory;
import com.taobao.taopai.business.request.DataService;
import com.taobao.taopai.business.request.DataService_Factory;
import com.taobao.taopai.business.session.Composition0;
import com.taobao.taopai.clip.TPClipManager;
import com.taobao.taopai.clip.TPClipManager_Factory;
import com.taobao.taopai.container.record.RecordActionCallback;
import com.taobao.taopai.dlc.DownloadableContentCache;
import com.taobao.taopai.dlc.DownloadableContentCatalog;
import com.taobao.taopai.social.viewbinding.RecordBinding;
import com.taobao.taopai.social.viewbinding.RecordBinding_Factory;
import com.taobao.taopai.social.viewbinding.RecordBusinessBinding;
import com.taobao.taopai.social.viewbinding.RecordBusinessBinding_Factory;
import com.taobao.taopai.stage.Compositor;
import com.taobao.taopai.stage.VideoOutputExtension;

import java.io.File;

import javax.inject.Provider;

import unnamed.CameraClient;
import unnamed.AudioCaptureDevice;
import unnamed.TopicMediaActionFactory;
import unnamed.MediaRecorder;
import unnamed.ScopedProvider;
import unnamed.InstanceProvider;
import unnamed.Preconditions;
import unnamed.LazyProvider;

/**
 * Instances are obtained only through builder(), because the constructor is private and needs a
 * Builder whose get() has already run its requirement checks.
 */
public final class DaggerRecorderComponent2 implements RecorderComponent2 {
    /**
     * Root provider holding the builder's activity; most activity-dependent factories in
     * initialize are created from it.
     */
    private Provider<BaseActivity> setActivityProvider;

    private Provider<TaopaiParams> getParamsProvider;

    private Provider<Project> setProjectProvider;

    /**
     * Derived from both the activity and the project providers, so it can only be assigned after
     * setProjectProvider.
     */
    private Provider<File> getProjectDirProvider;

    private Provider<TPClipManager> tPClipManagerProvider;

    /**
     * Unlike most neighbouring providers, this one is not wrapped in ScopedProvider; it is handed
     * directly to the filter manager and catalog factories.
     */
    private Provider<DownloadableContentCache> getDownloadableContentCacheProvider;

    private Provider<DataService> dataServiceProvider;

    private Provider<FilterManager> newFilterManagerProvider;

    private Provider<AudioCaptureDevice> setAudioCaptureDeviceProvider;

    /**
     * Wraps the int array given to Builder.setViewfinderMarginTop, which the recorder model
     * factory receives.
     */
    private Provider<int[]> setViewfinderMarginTopProvider;

    private Provider<DownloadableContentCatalog> getDownloadableContentCatalogProvider;

    private Provider<MediaRecorder> setMediaRecorderProvider;

    private Provider<MusicPlayerManager> musicPlayerManagerProvider;

    private Provider<FaceTemplateManager> faceTemplateManagerProvider;

    private Provider<Compositor> setCompositorProvider;

    /**
     * This provider and getVideoSourceProvider below are both created from the same compositor
     * provider and neither is wrapped in ScopedProvider.
     */
    private Provider<Composition0> getCompositionProvider;

    private Provider<VideoOutputExtension> getVideoSourceProvider;

    private Provider<RecorderModel> recorderModelProvider;

    private Provider<View> getContentViewProvider;

    /**
     * Built from getContentViewProvider, so the filter panel depends on the activity's content
     * view.
     */
    private Provider<View> getFilterPanelProvider;

    private Provider<BeautyFilterManager> beautyFilterManagerProvider;

    private Provider<RecordTemplateParser> recordTemplateParserProvider;

    private Provider<TopicMediaActionFactory<TopicMediaAction.TopicCallback, TopicMediaAction>> getTopicMediaActionCreatorProvider;

    private Provider<CameraClient> setCameraClientProvider;

    private Provider<RecordActionCallback> setRecordActionCallbackProvider;

    /**
     * Feeds recordBindingProvider, which is why it is assigned before that provider in initialize.
     */
    private Provider<RecordBusinessBinding> recordBusinessBindingProvider;

    private Provider<RecordBinding> recordBindingProvider;

    /**
     * Held directly so getCameraClient returns the builder's instance without a provider lookup;
     * setCameraClientProvider wraps the same reference.
     */
    private final CameraClient setCameraClient;

    /**
     * Same reference that setProjectProvider wraps; getProject returns it directly.
     */
    private final Project setProject;

    /**
     * Both final fields are set before initialize runs; initialize reads builder fields only once,
     * so changing the Builder after get() does not affect this component.
     */
    private DaggerRecorderComponent2(Builder builder) {
        this.setCameraClient = builder.setCameraClient;
        this.setProject = builder.setProject;
        initialize(builder);
    }

    /**
     * Each call returns a new, empty Builder; all eight setters must be called before get().
     */
    public static RecorderComponent2.Builder builder() {
        return new Builder();
    }

    @Override
    public final TaopaiParams getParams() {
        return getParamsProvider.get();
    }

    @Override
    public final CameraClient getCameraClient() {
        return setCameraClient;
    }

    @Override
    public final Project getProject() {
        return setProject;
    }

    @Override
    public final File getProjectDir() {
        // Resolved from the activity and project by the project-dir factory, through a
        // ScopedProvider.
        return getProjectDirProvider.get();
    }

    @Override
    public final TPClipManager getClipManager() {
        return tPClipManagerProvider.get();
    }

    @Override
    public final FilterManager getFilterManager() {
        return newFilterManagerProvider.get();
    }

    @Override
    public final RecorderModel getModel() {
        return recorderModelProvider.get();
    }

    @Override
    public final MusicPlayerManager getMusicManager() {
        return musicPlayerManagerProvider.get();
    }

    @Override
    public final void inject(TPRecordVideoActivity target) {
        injectTPRecordVideoActivity(target);
    }

    @Override
    public final TopicMediaActionFactory<TopicMediaAction.TopicCallback, TopicMediaAction> getTopicMediaActionFactory() {
        return getTopicMediaActionCreatorProvider.get();
    }

    @Override
    public final void inject(SocialRecordVideoActivityV2 target) {
        injectSocialRecordVideoActivityV2(target);
    }

    /**
     * Builds a new RecorderBinding on every call, from the content view, clip manager, recorder
     * model and params; it is not held in a provider field.
     */
    private RecorderBinding getRecorderBinding() {
        return new RecorderBinding(
        getContentViewProvider.get(),
        tPClipManagerProvider.get(),
        recorderModelProvider.get(),
        getParamsProvider.get()
                );
    }

    /**
     * Order matters: each create call receives provider fields assigned earlier, and a field read
     * before its assignment would pass null into a factory, so a new provider must be placed after
     * everything it depends on.
     */
    private void initialize(final Builder builder) {
        this.setActivityProvider = InstanceProvider.of(builder.setActivity);
        this.getParamsProvider = ScopedProvider.of(BaseActivityModule_GetParamsFactory.create(setActivityProvider));
        this.setProjectProvider = InstanceProvider.of(builder.setProject);
        // The activity provider is passed as a raw Provider so that it matches the factory's
        // declared parameter type; the same cast recurs wherever the activity is handed to a
        // factory.
        this.getProjectDirProvider = ScopedProvider.of(RecorderModule_GetProjectDirFactory.create((Provider) setActivityProvider, setProjectProvider));
        this.tPClipManagerProvider = ScopedProvider.of(TPClipManager_Factory.create(this.setProjectProvider));
        this.getDownloadableContentCacheProvider = BusinessModule_GetDownloadableContentCacheFactory.create((Provider) setActivityProvider);
        // A single LazyProvider over the DataService factory, shared by the filter manager, the
        // content catalog and the topic action creator.
        this.dataServiceProvider = LazyProvider.of(DataService_Factory.create());
        // The filter manager needs the activity, params, the content cache and the data service,
        // so all four must already be assigned.
        this.newFilterManagerProvider = ScopedProvider.of(
                RecorderModule_NewFilterManagerFactory.create(
                        (Provider) setActivityProvider, getParamsProvider, getDownloadableContentCacheProvider, dataServiceProvider));
        this.setAudioCaptureDeviceProvider = InstanceProvider.of(builder.setAudioCaptureDevice);
        this.setViewfinderMarginTopProvider = InstanceProvider.of(builder.setViewfinderMarginTop);
        // The catalog depends on the data service and the cache from the lines above, and it is
        // later used by the recorder model, template parser and topic action creator.
        this.getDownloadableContentCatalogProvider = ScopedProvider.of(
                BusinessModule_GetDownloadableContentCatalogFactory.create(
                        (Provider) setActivityProvider, dataServiceProvider, getDownloadableContentCacheProvider, getParamsProvider));
        this.setMediaRecorderProvider = InstanceProvider.of(builder.setMediaRecorder);
        this.musicPlayerManagerProvider = ScopedProvider.of(MusicPlayerManager_Factory.create(setProjectProvider));
        this.faceTemplateManagerProvider = ScopedProvider.of(FaceTemplateManager_Factory.create((Provider) setActivityProvider));
        this.setCompositorProvider = InstanceProvider.of(builder.setCompositor);
        // The composition and the video source are both extracted from the compositor the builder
        // supplied.
        this.getCompositionProvider = RecorderModule_GetCompositionFactory.create(setCompositorProvider);
        this.getVideoSourceProvider = RecorderModule_GetVideoSourceFactory.create(setCompositorProvider);
        // The recorder model takes twelve providers, so every one of them, including the
        // composition and video source, must be set above this line.
        this.recorderModelProvider = ScopedProvider.of(RecorderModel_Factory.create(getParamsProvider, setAudioCaptureDeviceProvider, tPClipManagerProvider,
                setProjectProvider, setViewfinderMarginTopProvider, getDownloadableContentCatalogProvider, setMediaRecorderProvider,
                musicPlayerManagerProvider, faceTemplateManagerProvider, newFilterManagerProvider, getCompositionProvider, getVideoSourceProvider));
        this.getContentViewProvider = ScopedProvider.of(ActivityModule_GetContentViewFactory.create((Provider) setActivityProvider));
        this.getFilterPanelProvider = ScopedProvider.of(RecorderModule_GetFilterPanelFactory.create(getContentViewProvider));
        // Needs the filter panel, which comes from the content view, plus the recorder model and
        // the filter manager, so it comes after all three.
        this.beautyFilterManagerProvider = ScopedProvider.of(BeautyFilterManager_Factory.create(
                getFilterPanelProvider, getParamsProvider, recorderModelProvider, newFilterManagerProvider));
        // The template parser factory is used unwrapped; only the topic action creator built from
        // it is wrapped in LazyProvider.
        this.recordTemplateParserProvider = RecordTemplateParser_Factory.create((Provider) setActivityProvider, getDownloadableContentCatalogProvider);
        this.getTopicMediaActionCreatorProvider = LazyProvider.of(RecorderModule_GetTopicMediaActionCreatorFactory.create(
                recordTemplateParserProvider, dataServiceProvider, getDownloadableContentCatalogProvider));
        this.setCameraClientProvider = InstanceProvider.of(builder.setCameraClient);
        this.setRecordActionCallbackProvider = InstanceProvider.of(builder.setRecordActionCallback);
        // The business binding receives both the builder's camera client and callback providers
        // and the managers built above it.
        this.recordBusinessBindingProvider = ScopedProvider.of(RecordBusinessBinding_Factory.create(getContentViewProvider, getParamsProvider, setProjectProvider,
                recorderModelProvider, setCameraClientProvider, setRecordActionCallbackProvider, newFilterManagerProvider, faceTemplateManagerProvider,
                beautyFilterManagerProvider));
        // The record binding takes recordBusinessBindingProvider as its last input, so it has to
        // be created last.
        this.recordBindingProvider = ScopedProvider.of(RecordBinding_Factory.create(getContentViewProvider, getParamsProvider, recorderModelProvider,
                tPClipManagerProvider, setCameraClientProvider, setRecordActionCallbackProvider, recordBusinessBindingProvider));
    }

    /**
     * Each call asks its provider for a value and passes it to the matching member injector; the
     * returned instance is the same object that was passed in.
     */
    private TPRecordVideoActivity injectTPRecordVideoActivity(TPRecordVideoActivity instance) {
        TPRecordVideoActivity_MembersInjector.injectMClipManager(instance, tPClipManagerProvider.get());
        TPRecordVideoActivity_MembersInjector.injectPasterMusicManager(instance, musicPlayerManagerProvider.get());
        TPRecordVideoActivity_MembersInjector.injectModelRecorder(instance, recorderModelProvider.get());
        // Unlike the other fields, the binding comes from getRecorderBinding, so each injection
        // gets a new RecorderBinding.
        TPRecordVideoActivity_MembersInjector.injectBindingRecorder(instance, getRecorderBinding());
        TPRecordVideoActivity_MembersInjector.injectFaceTemplateManager(instance, faceTemplateManagerProvider.get());
        TPRecordVideoActivity_MembersInjector.injectBeautyFilterManager(instance, beautyFilterManagerProvider.get());
        TPRecordVideoActivity_MembersInjector.injectFilterManger(instance, newFilterManagerProvider.get());
        return instance;
    }

    /**
     * Sets four fields: the clip manager, the music manager, the recorder model and the record
     * binding, which itself draws on the business binding.
     */
    private SocialRecordVideoActivityV2 injectSocialRecordVideoActivityV2(SocialRecordVideoActivityV2 instance) {
        SocialRecordVideoActivityV2_MembersInjector.injectMClipManager(instance, tPClipManagerProvider.get());
        SocialRecordVideoActivityV2_MembersInjector.injectMMusicManager(instance, musicPlayerManagerProvider.get());
        SocialRecordVideoActivityV2_MembersInjector.injectModelRecorder(instance, recorderModelProvider.get());
        SocialRecordVideoActivityV2_MembersInjector.injectMRecordBinding(instance, recordBindingProvider.get());
        return instance;
    }

    /**
     * Mutable holder for the eight inputs; every setter returns this for chaining, and calling a
     * setter twice keeps the last value.
     */
    static final class Builder implements RecorderComponent2.Builder {
        private BaseActivity setActivity;

        private CameraClient setCameraClient;

        private AudioCaptureDevice setAudioCaptureDevice;

        private Project setProject;

        private int[] setViewfinderMarginTop;

        private Compositor setCompositor;

        private MediaRecorder setMediaRecorder;

        private RecordActionCallback setRecordActionCallback;

        private Builder() {
        }

        @Override
        public final Builder setActivity(BaseActivity setActivity) {
            // Each setter stores the result of Preconditions.checkNotNull in its field instead of
            // storing the argument directly.
            this.setActivity = Preconditions.checkNotNull(setActivity);
            return this;
        }

        @Override
        public final Builder setCameraClient(CameraClient setCameraClient) {
            this.setCameraClient = Preconditions.checkNotNull(setCameraClient);
            return this;
        }

        @Override
        public final Builder setAudioCaptureDevice(AudioCaptureDevice setAudioCaptureDevice) {
            this.setAudioCaptureDevice = Preconditions.checkNotNull(setAudioCaptureDevice);
            return this;
        }

        @Override
        public final Builder setProject(Project setProject) {
            this.setProject = Preconditions.checkNotNull(setProject);
            return this;
        }

        @Override
        public final Builder setViewfinderMarginTop(int[] setViewfinderMarginTop) {
            // The array reference is stored as given, so later writes to that array by the caller
            // act on the same array object this builder holds.
            this.setViewfinderMarginTop = Preconditions.checkNotNull(setViewfinderMarginTop);
            return this;
        }

        @Override
        public final Builder setCompositor(Compositor setCompositor) {
            this.setCompositor = Preconditions.checkNotNull(setCompositor);
            return this;
        }

        @Override
        public final Builder setMediaRecorder(MediaRecorder setMediaRecorder) {
            this.setMediaRecorder = Preconditions.checkNotNull(setMediaRecorder);
            return this;
        }

        @Override
        public final Builder setRecordActionCallback(RecordActionCallback setRecordActionCallback) {
            this.setRecordActionCallback = Preconditions.checkNotNull(setRecordActionCallback);
            return this;
        }

        @Override
        public final RecorderComponent2 get() {
            // All eight fields are checked here, one call each, so a setter that was never called
            // is reported at build time and not later when a provider is used.
            Preconditions.checkBuilderRequirement(setActivity, BaseActivity.class);
            Preconditions.checkBuilderRequirement(setCameraClient, CameraClient.class);
            Preconditions.checkBuilderRequirement(setAudioCaptureDevice, AudioCaptureDevice.class);
            Preconditions.checkBuilderRequirement(setProject, Project.class);
            Preconditions.checkBuilderRequirement(setViewfinderMarginTop, int[].class);
            Preconditions.checkBuilderRequirement(setCompositor, Compositor.class);
            Preconditions.checkBuilderRequirement(setMediaRecorder, MediaRecorder.class);
            Preconditions.checkBuilderRequirement(setRecordActionCallback, RecordActionCallback.class);
            // Passes this Builder to the constructor, which reads its fields once during
            // construction and initialize.
            return new DaggerRecorderComponent2(this);
        }
    }
}
