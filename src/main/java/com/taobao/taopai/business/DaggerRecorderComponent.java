/*
 * Builds and holds the object graph for the video recording screen. A Builder collects seven
 * caller-supplied objects. Its get() checks them and passes them to the constructor, which keeps
 * the project and camera client in fields and hands all seven to initialize(). initialize() wraps
 * the inputs in providers and then chains factory providers, each built from providers assigned
 * before it, ending with the recorder model, the beauty filter manager and the topic action
 * factory. The public getters and inject() then draw objects from these providers, and inject()
 * fills a TPRecordVideoActivity with its managers, model and binding.
 */
package com.taobao.taopai.business;

import android.view.View;

import com.pnf.dex2jar1;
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
import com.taobao.taopai.dlc.DownloadableContentCache;
import com.taobao.taopai.dlc.DownloadableContentCatalog;
import com.taobao.taopai.stage.Compositor;
import com.taobao.taopai.stage.VideoOutputExtension;

import java.io.File;

import javax.inject.Provider;

import unnamed.CameraClient;
import unnamed.AudioCaptureDevice;
import unnamed.TopicMediaActionFactory;
import unnamed.MediaRecorder;
import unnamed.ScopedProvider;
import unnamed.InstanceFactory;
import unnamed.Preconditions;
import unnamed.CachedProvider;

public final class DaggerRecorderComponent implements RecorderComponent {
    private Provider<BaseActivity> setActivityProvider;

    private Provider<View> getContentViewProvider;

    private Provider<TaopaiParams> getParamsProvider;

    private Provider<View> getFilterPanelProvider;

    private Provider<Compositor> setCompositorProvider;

    private Provider<Composition0> getCompositionProvider;

    private Provider<VideoOutputExtension> getVideoSourceProvider;

    private Provider<AudioCaptureDevice> setAudioCaptureDeviceProvider;

    private Provider<Project> setProjectProvider;

    private Provider<File> getProjectDirProvider;

    private Provider<TPClipManager> tPClipManagerProvider;

    private Provider<DownloadableContentCache> getDownloadableContentCacheProvider;

    private Provider<DataService> dataServiceProvider;

    private Provider<FilterManager> newFilterManagerProvider;

    private Provider<int[]> setViewfinderMarginTopProvider;

    private Provider<DownloadableContentCatalog> getDownloadableContentCatalogProvider;

    private Provider<MediaRecorder> setMediaRecorderProvider;

    private Provider<MusicPlayerManager> musicPlayerManagerProvider;

    private Provider<FaceTemplateManager> faceTemplateManagerProvider;

    private Provider<RecorderModel> recorderModelProvider;

    private Provider<BeautyFilterManager> beautyFilterManagerProvider;

    private Provider<RecordTemplateParser> recordTemplateParserProvider;

    /**
     * Provider for the factory that yields TopicMediaAction objects for a TopicCallback;
     * getTopicMediaActionFactory() returns what it supplies.
     */
    private Provider<TopicMediaActionFactory<TopicMediaAction.TopicCallback, TopicMediaAction>> getTopicMediaActionCreatorProvider;

    /**
     * Held directly so getProject() can return it without a provider lookup; initialize() also
     * wraps the same parameter in setProjectProvider for the factories.
     */
    private final Project setProject;

    /**
     * No provider is built for the camera client; getCameraClient() reads only this field.
     */
    private final CameraClient setCameraClient;

    private DaggerRecorderComponent(
        BaseActivity setActivityParam,
        CameraClient setCameraClientParam,
        AudioCaptureDevice setAudioCaptureDeviceParam,
        Project setProjectParam,
        int[] setViewfinderMarginTopParam,
        Compositor setCompositorParam,
        MediaRecorder setMediaRecorderParam) {
        // Both plain fields are assigned before initialize() runs, so they are set by the time any
        // provider exists.
        setProject=setProjectParam;
        setCameraClient=setCameraClientParam;
        initialize(
        setActivityParam,
        setCameraClientParam,
        setAudioCaptureDeviceParam,
        setProjectParam,
        setViewfinderMarginTopParam,
        setCompositorParam,
        setMediaRecorderParam);

    }

    /**
     * Entry point. Callers chain all seven setters on the returned builder and then call get(),
     * which rejects any input that was left unset.
     */
    public static RecorderComponent.Builder builder() {
        return new DaggerRecorderComponent.Builder();
    }

    /**
     * Builds a new RecorderBinding on every call from four provider values: content view, clip
     * manager, recorder model and params. injectTPRecordVideoActivity() is its only caller here.
     */
    private RecorderBinding getRecorderBinding() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        return new RecorderBinding(
            getContentViewProvider.get(),
            tPClipManagerProvider.get(),
            recorderModelProvider.get(),
            getParamsProvider.get());

    }

    /**
     * The raw (Provider) casts of setActivityProvider below pass it to factories that expect
     * another Provider type, and this annotation silences the resulting unchecked and rawtypes
     * warnings.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private void initialize(
        final BaseActivity setActivityParam,
        final CameraClient setCameraClientParam,
        final AudioCaptureDevice setAudioCaptureDeviceParam,
        final Project setProjectParam,
        final int[] setViewfinderMarginTopParam,
        final Compositor setCompositorParam,
        final MediaRecorder setMediaRecorderParam) {
        // The activity provider is assigned first because the params, project dir, content cache,
        // filter manager, catalog, face template, content view and template parser factories all
        // read it.
        this.setActivityProvider = InstanceFactory.a(setActivityParam);
        this.getParamsProvider = ScopedProvider
            .a(BaseActivityModule_GetParamsFactory.create(setActivityProvider));
        this.setProjectProvider = InstanceFactory.a(setProjectParam);
        // The project directory is derived from both the activity and the project, so it must
        // follow both InstanceFactory assignments above.
        this.getProjectDirProvider = ScopedProvider.a(RecorderModule_GetProjectDirFactory.create(
            (Provider) setActivityProvider,
            setProjectProvider));
        this.tPClipManagerProvider = ScopedProvider
            .a(TPClipManager_Factory.create(setProjectProvider));
        // This provider gets neither a ScopedProvider nor a CachedProvider wrapper, unlike the
        // providers built around it.
        this.getDownloadableContentCacheProvider = BusinessModule_GetDownloadableContentCacheFactory
            .create((Provider) setActivityProvider);

        this.dataServiceProvider = CachedProvider.a(DataService_Factory.create());

        this.newFilterManagerProvider = ScopedProvider.a(
            RecorderModule_NewFilterManagerFactory.create(
                (Provider) setActivityProvider,
                getParamsProvider,
                getDownloadableContentCacheProvider,
                dataServiceProvider));

        this.setAudioCaptureDeviceProvider = InstanceFactory.a(setAudioCaptureDeviceParam);
        this.setViewfinderMarginTopProvider = InstanceFactory.a(setViewfinderMarginTopParam);
        this.getDownloadableContentCatalogProvider = ScopedProvider.a(BusinessModule_GetDownloadableContentCatalogFactory.create(
            (Provider) setActivityProvider,
            dataServiceProvider,
            getDownloadableContentCacheProvider,
            getParamsProvider));
        this.setMediaRecorderProvider = InstanceFactory.a(setMediaRecorderParam);
        this.musicPlayerManagerProvider = ScopedProvider
            .a(MusicPlayerManager_Factory.create(setProjectProvider));
        this.faceTemplateManagerProvider = ScopedProvider
            .a(FaceTemplateManager_Factory.create((Provider) setActivityProvider));
        this.setCompositorProvider = InstanceFactory.a(setCompositorParam);
        // Composition and video source are both read from the one compositor provider.
        this.getCompositionProvider = RecorderModule_GetCompositionFactory.create(setCompositorProvider);
        this.getVideoSourceProvider = RecorderModule_GetVideoSourceFactory
            .create(setCompositorProvider);
        // The recorder model takes twelve providers: params, audio device, clip manager, project,
        // viewfinder margin, catalog, media recorder, music, face template, filter manager,
        // composition and video source. It therefore has to come after every one of their
        // assignments.
        this.recorderModelProvider = ScopedProvider.a(
            RecorderModel_Factory.create(
                getParamsProvider,
                setAudioCaptureDeviceProvider,
                tPClipManagerProvider,
                setProjectProvider,
                setViewfinderMarginTopProvider,
                getDownloadableContentCatalogProvider,
                setMediaRecorderProvider,
                musicPlayerManagerProvider,
                faceTemplateManagerProvider,
                newFilterManagerProvider,
                getCompositionProvider,
                getVideoSourceProvider));


        // The content view provider is built only now because nothing above needs it. The filter
        // panel and getRecorderBinding() are its consumers.
        this.getContentViewProvider = ScopedProvider.a(
            ActivityModule_GetContentViewFactory.create((Provider) setActivityProvider));

        this.getFilterPanelProvider = ScopedProvider
            .a(RecorderModule_GetFilterPanelFactory.create(getContentViewProvider));
        this.beautyFilterManagerProvider = ScopedProvider.a(
            BeautyFilterManager_Factory.create(
                getFilterPanelProvider,
                getParamsProvider,
                recorderModelProvider,
                newFilterManagerProvider));
        // The template parser has no wrapper. It exists only to feed the topic action factory
        // below, together with the data service and catalog providers.
        this.recordTemplateParserProvider = RecordTemplateParser_Factory
            .create((Provider) setActivityProvider, getDownloadableContentCatalogProvider);
        this.getTopicMediaActionCreatorProvider = CachedProvider
            .a(RecorderModule_GetTopicMediaActionCreatorFactory.create(
                recordTemplateParserProvider,
                dataServiceProvider,
                getDownloadableContentCatalogProvider));
    }

    /**
     * The getters either delegate to a provider's get() or return a constructor-held field.
     */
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

    /**
     * Fills the activity's fields from this component's providers. Nothing is returned to the
     * caller, although the helper returns the same instance.
     */
    @Override
    public final void inject(TPRecordVideoActivity activity) {
        injectTPRecordVideoActivity(activity);

    }

    @Override
    public final TopicMediaActionFactory<TopicMediaAction.TopicCallback, TopicMediaAction> getTopicMediaActionFactory() {
        return getTopicMediaActionCreatorProvider.get();

    }

    /**
     * Sets seven members in a fixed sequence. Most come from providers, while the binding is built
     * fresh by getRecorderBinding(), which itself pulls the model and clip manager again.
     */
    private TPRecordVideoActivity injectTPRecordVideoActivity(TPRecordVideoActivity instance) {

        TPRecordVideoActivity_MembersInjector.injectMClipManager(
            instance,
            tPClipManagerProvider.get());
        TPRecordVideoActivity_MembersInjector.injectPasterMusicManager(
            instance,
            musicPlayerManagerProvider.get());
        TPRecordVideoActivity_MembersInjector.injectModelRecorder(
            instance,
            recorderModelProvider.get());
        // The binding is the only injected value that is not taken from a provider field; a new
        // RecorderBinding is made for this activity.
        TPRecordVideoActivity_MembersInjector.injectBindingRecorder(instance, getRecorderBinding());
        TPRecordVideoActivity_MembersInjector.injectFaceTemplateManager(
            instance,
            faceTemplateManagerProvider.get());

        TPRecordVideoActivity_MembersInjector.injectBeautyFilterManager(
            instance,
            beautyFilterManagerProvider.get());
        // The filter manager injected here is read from newFilterManagerProvider, the same
        // provider the recorder model and beauty filter manager were built from.
        TPRecordVideoActivity_MembersInjector.injectFilterManger(
            instance,
            newFilterManagerProvider.get());
        return instance;

    }

    /**
     * Collects the seven inputs the component needs. Each setter stores its argument after
     * Preconditions.checkNotNull and returns this so calls can be chained.
     */
    static final class Builder implements RecorderComponent.Builder {
        private BaseActivity setActivity;

        private CameraClient setCameraClient;

        private AudioCaptureDevice setAudioCaptureDevice;

        private Project setProject;

        private int[] setViewfinderMarginTop;

        private Compositor setCompositor;

        private MediaRecorder setMediaRecorder;


        private Builder() {
        }

        @Override
        public final Builder setActivity(BaseActivity activity) {
            // Setting a value twice keeps only the latest one. get() only checks that a value is
            // present, not how many times it was set.
            this.setActivity = Preconditions.checkNotNull(activity);

            return this;

        }

        @Override
        public final Builder setCameraClient(CameraClient camera) {
            this.setCameraClient = Preconditions.checkNotNull(camera);

            return this;

        }

        @Override
        public final Builder setAudioCaptureDevice(AudioCaptureDevice audio) {
            this.setAudioCaptureDevice = Preconditions.checkNotNull(audio);

            return this;

        }

        @Override
        public final Builder setProject(Project project) {
            this.setProject = Preconditions.checkNotNull(project);

            return this;

        }

        @Override
        public final Builder setViewfinderMarginTop(int[] values) {
            // The array reference is stored and later wrapped by InstanceFactory in initialize(),
            // so the recorder model receives that reference.
            this.setViewfinderMarginTop = Preconditions.checkNotNull(values);

            return this;

        }

        @Override
        public final Builder setCompositor(Compositor compositor) {
            this.setCompositor = Preconditions.checkNotNull(compositor);

            return this;

        }

        @Override
        public final Builder setMediaRecorder(MediaRecorder recorder) {
            this.setMediaRecorder = Preconditions.checkNotNull(recorder);

            return this;

        }

        @Override
        public final RecorderComponent get() {
            dex2jar1.b(dex2jar1.a() ? 1 : 0);
            // every builder input is required
            Preconditions.checkBuilderRequirement(setActivity, BaseActivity.class);
            Preconditions.checkBuilderRequirement(setCameraClient, CameraClient.class);
            Preconditions.checkBuilderRequirement(setAudioCaptureDevice, AudioCaptureDevice.class);
            Preconditions.checkBuilderRequirement(setProject, Project.class);
            Preconditions.checkBuilderRequirement(setViewfinderMarginTop, int[].class);
            Preconditions.checkBuilderRequirement(setCompositor, Compositor.class);
            Preconditions.checkBuilderRequirement(setMediaRecorder, MediaRecorder.class);

            // Arguments are passed in the constructor's parameter order: activity, camera client,
            // audio device, project, viewfinder margin, compositor, media recorder.
            return new DaggerRecorderComponent(
                setActivity,
                setCameraClient,
                setAudioCaptureDevice,
                setProject,
                setViewfinderMarginTop,
                setCompositor,
                setMediaRecorder);

        }

    }

}
