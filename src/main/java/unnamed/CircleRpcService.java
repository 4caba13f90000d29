/*
 * Runs Circle feed and topic requests on a background thread group through a lazily created
 * singleton. Each request method wraps its work in a Runnable and passes it to the shared
 * GroupExecutor. Inside the runnable, the shared CircleCoverCallbacks instance supplies the
 * service object that does the login and network check, plus a wrapper around the caller's
 * callback. Invalid parameters are reported through that wrapper with code "-1" and an error
 * report instead of reaching the remote service. Valid ones go to a remote service through a
 * response object and an adapter built around the wrapper.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.android.dingtalk.circle.idl.object.FeedTypeConvertParamObject;
import com.alibaba.android.dingtalk.circle.idl.service.CCFeedIService;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNPostCreateObject;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNPostObject;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.Priority;
import com.pnf.dex2jar1;

import java.util.concurrent.Executor;

public class CircleRpcService {
    /**
     * Volatile is needed for the double-checked locking in getInstance, so another thread never
     * reads a reference to a half-built instance.
     */
    private static volatile CircleRpcService instance;
    public GroupExecutor executor = new GroupExecutor();
    /**
     * Shared by every request and by the task classes, which read impl.service and pass impl into
     * their callback wrappers.
     */
    CircleCoverCallbacks impl = new CircleCoverCallbacks();

    private CircleRpcService() {
    }

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * creating an instance.
     */
    public static CircleRpcService getInstance() {
        if (instance == null) {
            synchronized (CircleRpcService.class) {
                if (instance == null) {
                    instance = new CircleRpcService();
                }
            }
        }
        return instance;
    }

    /**
     * All request paths, including the task classes, queue their work through this method.
     */
    public final void execute3(Runnable runnable) {
        this.executor.execute(runnable);
    }

    /**
     * The caller's thread only queues the work. Validation, the login and network check and the
     * remote call all happen later on the executor thread.
     */
    public final void convertPostFeedType2(final FeedTypeConvertParamObject feedTypeConvertParamObject, final AsyncCallback<Void> dataCallback) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        execute3(new Runnable() {
            @Override
            public final void run() {
                dex2jar1.b(dex2jar1.a() ? 1 : 0);
                CircleCoverCallbacks procUtil = CircleRpcService.this.impl;
                CircleRpcServiceImpl serviceImpl = procUtil.service;
                AsyncCallback convertCallback = new ConvertPostFeedTypeCallback(procUtil, dataCallback);
                // Validation runs before the login and network check. A postId of 0 passes while
                // -1 fails, and an empty or null bizId fails.
                if (feedTypeConvertParamObject != null && feedTypeConvertParamObject.getPostId() >= 0L && !TextUtils.isEmpty(feedTypeConvertParamObject.getBizId())) {
                    if (serviceImpl.checkLoginAndNetwork(convertCallback)) {
                        ConvertPostFeedTypeResponse convertResponse = new ConvertPostFeedTypeResponse(serviceImpl, convertCallback);
                        CircleLogger.logCircleMessage("[CircleRpcServiceImpl] convertPostFeedType feedTypeConvertParamObject=", feedTypeConvertParamObject.toString());
                        // The remote result reaches an adapter built around the response object,
                        // which was itself built around convertCallback wrapping the caller's
                        // dataCallback.
                        ServiceLocator.getService(CCFeedIService.class).convertPostFeedType(feedTypeConvertParamObject.toIdlModel(), new ConvertPostFeedTypeAdapter(serviceImpl, convertResponse));
                    }
                } else {
                    convertCallback.onException("-1", "");
                    ErrorReporter.reportError("[CircleRpcServiceImpl]convertPostFeedType params invalidate");
                }
            }
        });
    }

    /**
     * Unlike convertPostFeedType2, only the null check runs before the login and network check.
     * The bizId check runs afterwards.
     */
    public final void createPost2(final SNPostCreateObject sNPostCreateObject, final AsyncCallback<SNPostObject> dataCallback) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        execute3(new Runnable() {
            @Override
            public final void run() {
                dex2jar1.b(dex2jar1.a() ? 1 : 0);
                CircleCoverCallbacks procUtil = CircleRpcService.this.impl;
                CircleRpcServiceImpl serviceImpl = procUtil.service;
                AsyncCallback createPostCallback = new CreatePostCallback(procUtil, dataCallback);
                if (sNPostCreateObject == null) {
                    createPostCallback.onException("-1", "");
                    ErrorReporter.reportError("[CircleRpcServiceImpl]createPost params invalidate");
                } else if (serviceImpl.checkLoginAndNetwork(createPostCallback)) {
                    // bizId is parsed to a long with a default of 0, so anything that is not a
                    // positive number is rejected. For example, "abc" becomes 0 and fails, "-5"
                    // fails, and "12" is sent.
                    if (ConvertUtil.toLong(sNPostCreateObject.bizId, 0L) <= 0L) {
                        createPostCallback.onException("-1", "");
                        ErrorReporter.reportError("[CircleRpcServiceImpl]createPost params bizId < 0");
                    } else {
                        CreatePostResponse createPostResponse = new CreatePostResponse(serviceImpl, createPostCallback);
                        ServiceLocator.getService(CCFeedIService.class).createPost(sNPostCreateObject.toIdl(), new CreatePostAdapter(serviceImpl, createPostResponse));
                    }
                }
            }
        });
    }

    /**
     * Loads one page of a topic's posts; the callback gets a PostPage.
     */
    public final void getPosts(String bizId, int pageNo, AsyncCallback dataCallback) {
        // pageNo is passed into the task's count slot, and the task hands it unchanged to
        // listHotTopicDetail. No page state is kept here.
        execute3(new ListHotTopicDetailTask(this, bizId, pageNo, dataCallback));
    }

    /**
     * Only execute is exposed. Its constructor is private, so the only instance is the executor
     * field of CircleRpcService.
     */
    public final class GroupExecutor implements Executor {
        private GroupExecutor() {
        }

        @Override
        public final void execute(Runnable runnable) {
            dex2jar1.b(dex2jar1.a() ? 1 : 0);
            // Circle requests run one at a time in their own thread group
            com.alibaba.doraemon.threadpool.Thread thread = (com.alibaba.doraemon.threadpool.Thread) Doraemon.getArtifact("THREAD");
            thread.addThread2Group("thread_group_circle");
            thread.setGroupConcurrents(1);
            thread.setPriority(Priority.NORMAL);
            // start comes last so the runnable begins only after the group, concurrency limit and
            // priority are set.
            thread.start(runnable);
        }
    }
}
