/*
 * Serves device-side NPC calls for the mesh and binding flow through the DeviceNpc held in
 * deviceNpc, and moves the follow-up work onto the main thread. bindAndActive and getCorpIds stop
 * the AlphaInterface timeout task, record the request and return an AlphaAckTask straight away. A
 * task posted to the main handler then either hands the request to meshListener or, with no
 * listener, opens the device binding page through the navigator. Terminal mesh results and portal
 * launches reset AlphaInterface. The shared meshListener and alphaInterface fields decide which
 * path each posted task takes when it runs.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.alibaba.android.dingtalk.alpha.AlphaInterface;
import com.alibaba.android.dingtalk.alpha.npc.DeviceNpc;
import com.alibaba.android.dingtalk.alpha.npc.model.AssistActiveRequest;
import com.alibaba.android.dingtalk.guard.ui.Constants;
import com.alibaba.android.dingtalk.guard.ui.activity.PortalActivity;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.IntentRewriter;
import com.alibaba.doraemon.navigator.Navigator;
import com.alibaba.doraemon.utils.CommonUtils;

public final class DeviceNpcWrapper {
    /**
     * Start point for navigation and for PortalActivity.
     */
    final Context context;
    /**
     * Null-checked by bindAndActive, getCorpIds, showMeshResult and both post tasks, which then
     * only log.
     */
    AlphaInterface alphaInterface;
    /**
     * When set, takes over from the binding page: postBindAndActiveTask and startMesh give it the
     * request instead of navigating. It also gets mesh results and the portal error code.
     */
    public AssistCallback meshListener;
    /**
     * Last request passed to getCorpids once alphaInterface was non-null; it is stored even when
     * null.
     */
    public CorpIdsRequest corpIdsRequest;
    /**
     * Last request passed to bindAndActive that got past both null checks.
     */
    public AssistActiveRequest assistRequest;
    /**
     * Anonymous DeviceNpc whose methods share this wrapper's fields and helpers.
     */
    public DeviceNpc deviceNpc = new DeviceNpc() {
        // Returns null without side effects when alphaInterface or the request is null. Otherwise
        // it stops the timeout task and returns a new AlphaAckTask.
        @Override
        public final AlphaAckTask<BindAndActiveResponse> bindAndActive(AssistActiveRequest assistActiveRequest) {
            if (DeviceNpcWrapper.this.alphaInterface == null) {
                AlphaLogger.logMessage("DeviceNpcWrapper", "AlphaInterface is null");
                return null;
            } else if (assistActiveRequest == null) {
                AlphaLogger.logMessage("DeviceNpcWrapper", "bindAndActive request is null");
                return null;
            } else {
                try {
                    AlphaLogger.logMessage("DeviceNpcWrapper", CommonUtils.getAppendString("bindAndActive ", assistActiveRequest.toString()));
                    assistRequest = assistActiveRequest;
                    DeviceNpcWrapper.this.alphaInterface.stopTimeoutTask();
                    AlphaAckTask<BindAndActiveResponse> alphaAckTask = new AlphaAckTask<>();
                    return alphaAckTask;
                } finally {
                    // In finally so the task is posted even if the steps above throw; it runs
                    // later on the main thread, after the ack has been returned.
                    postBindAndActiveTask(assistActiveRequest);
                }
            }
        }

        // Stops the timeout and records the request, then branches on
        // AlphaHelper.buildAlphaConfig. With no list it posts a reset, plus startMesh if the app
        // is in the foreground, and returns null. With a list it answers at once with status 200
        // and those items, and the finally block also posts postCorpIdsTask.
        @Override
        public final AlphaAckTask<CorpIdsResponse> getCorpIds(final CorpIdsRequest corpIdsRequest) {
            if (DeviceNpcWrapper.this.alphaInterface == null) {
                AlphaLogger.logMessage("DeviceNpcWrapper", "AlphaInterface is null");
                return null;
            }
            AlphaLogger.logMessage("DeviceNpcWrapper", "getCorpIds");
            DeviceNpcWrapper.this.alphaInterface.stopTimeoutTask();
            DeviceNpcWrapper.this.corpIdsRequest = corpIdsRequest;
            IntListHolder intListHolder = AlphaHelper.buildAlphaConfig();
            if (intListHolder == null || intListHolder.items == null) {
                // No known corp ids: start the mesh flow when the app is in the foreground
                MainHandler.getHandler().post(new Runnable() {
                    @Override
                    public final void run() {
                        // Runs on the main thread, so isForeground is read when the task runs, not
                        // when getCorpIds was called.
                        resetAlpha();
                        if (DeviceNpcWrapper.this.alphaInterface.isForeground()) {
                            startMesh(corpIdsRequest);
                        }
                    }
                });
                return null;
            }
            try {
                CorpIdsResponse corpIdsResponse = new CorpIdsResponse();
                corpIdsResponse.status = new ResponseStatus();
                corpIdsResponse.status.code = 200;
                corpIdsResponse.corpIds = intListHolder.items;
                AlphaAckTask<CorpIdsResponse> alphaAckTask = new AlphaAckTask<>();
                alphaAckTask.message = corpIdsResponse;
                return alphaAckTask;
            } finally {
                // Posted after the ack is built; the task starts the mesh only if alpha is still
                // running when it runs.
                postCorpIdsTask(corpIdsRequest);
            }
        }

        // Logs the result, then, for a terminal result (code 1, 3 or 4), stops the alone task at
        // once on the calling thread. The listener call and the reset run later on the main
        // thread, in that order, so the listener sees the result before AlphaInterface is reset.
        @Override
        public final void showMeshResult(final MeshResult meshResult) {
            if (DeviceNpcWrapper.this.alphaInterface == null) {
                AlphaLogger.logMessage("DeviceNpcWrapper", "AlphaInterface is null");
            } else if (meshResult == null) {
                AlphaLogger.logMessage("DeviceNpcWrapper", "request is null");
            } else {
                AlphaLogger.logMessage("DeviceNpcWrapper", CommonUtils.getAppendString("mesh result = ", meshResult.resultCode, ", corpId = ", meshResult.getCorpId(), ", deviceId = ", Long.valueOf(meshResult.getDeviceId())));
                // Stops the alone task here, before the posted listener call runs.
                if (meshResult.isTerminal()) {
                    DeviceNpcWrapper.this.alphaInterface.stopAloneTask();
                }
                MainHandler.getHandler().post(new Runnable() {
                    @Override
                    public final void run() {
                        if (meshListener != null) {
                            meshListener.onMeshResult(meshResult);
                        }
                        if (meshResult.isTerminal()) {
                            resetAlpha();
                        }
                    }
                });
            }
        }

        // A null request or a link that is not a web link is only logged; the method returns
        // nothing either way.
        @Override
        public final void connectInternet(final ConnectInternetRequest connectInternetRequest) {
            if (connectInternetRequest == null) {
                AlphaLogger.logMessage("DeviceNpcWrapper", "request is null");
                return;
            }
            AlphaLogger.logMessage("DeviceNpcWrapper", CommonUtils.getAppendString("connect internet link = ", connectInternetRequest.link));
            // Keeps any scheme other than http or https from reaching PortalActivity; a null link
            // also fails here.
            if (!isWebLink(connectInternetRequest.link)) {
                AlphaLogger.logMessage("DeviceNpcWrapper", "link is not an http or https url");
                return;
            }
            MainHandler.getHandler().post(new Runnable() {
                @Override
                public final void run() {
                    // Opening the portal counts as a failure of the mesh flow: the listener gets
                    // ERROR_CODE_START_PORTAL, and AlphaInterface is reset afterwards.
                    PortalActivity.start(context, connectInternetRequest.link);
                    if (meshListener != null) {
                        meshListener.onFailure(AlphaInterface.ErrorCode.ERROR_CODE_START_PORTAL.mCode, AlphaInterface.ErrorCode.ERROR_CODE_START_PORTAL.mMsg);
                    }
                    resetAlpha();
                }
            });
        }
    };

    public DeviceNpcWrapper(Context context, AlphaInterface alphaInterface) {
        this.context = context;
        this.alphaInterface = alphaInterface;
    }

    /**
     * Null-safe reset, used after terminal mesh results, the portal launch and the getCorpIds path
     * with no config.
     */
    private void resetAlpha() {
        if (alphaInterface != null) {
            alphaInterface.reset();
        }
    }

    private static boolean isWebLink(String link) {
        if (link == null) {
            return false;
        }
        String scheme = Uri.parse(link).getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }

    /**
     * Runs on the main thread after getCorpIds has answered. It starts the mesh and the alone task
     * only if alphaInterface exists and isAlphaRunning still reports true at that moment.
     */
    private void postCorpIdsTask(final CorpIdsRequest request) {
        MainHandler.getHandler().post(new Runnable() {
            @Override
            public final void run() {
                if (alphaInterface == null) {
                    AlphaLogger.logMessage("DeviceNpcWrapper", "AlphaInterface is null");
                } else if (!alphaInterface.isAlphaRunning()) {
                    AlphaLogger.logMessage("DeviceNpcWrapper", "alpha is stopped");
                } else {
                    startMesh(request);
                    alphaInterface.startAloneTask();
                }
            }
        });
    }

    /**
     * Checks, in this order: log if alphaInterface is null; give the request to meshListener if
     * one is set, even when alpha is stopped; log if alpha is not running; otherwise open the
     * binding page in bind-and-activate mode.
     */
    private void postBindAndActiveTask(final AssistActiveRequest request) {
        MainHandler.getHandler().post(new Runnable() {
            @Override
            public final void run() {
                if (alphaInterface == null) {
                    AlphaLogger.logMessage("DeviceNpcWrapper", "AlphaInterface is null");
                } else if (meshListener != null) {
                    meshListener.onAssistActive(request);
                } else if (!alphaInterface.isAlphaRunning()) {
                    AlphaLogger.logMessage("DeviceNpcWrapper", "alpha is stopped");
                } else {
                    AlphaLogger.logMessage("DeviceNpcWrapper", "start alpha bindAndActive");
                    ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(context)
                            .to("https://qr.app.example/page/devicebindui", new IntentRewriter() {
                        @Override
                        public final Intent onIntentRewrite(Intent intent) {
                            intent.setFlags(268435456);
                            intent.putExtra("params_conn_type", "lan");
                            intent.putExtra("params_mesh_type", Constants.MeshType.BIND_AND_ACTIVE);
                            intent.putExtra("params_can_start_config", true);
                            // As in startMesh, 0 is sent when the request or its devServId is
                            // null; this page gets params_can_start_config instead of a mesh code.
                            intent.putExtra("params_dev_servid", (request != null && request.devServId != null) ? request.devServId.intValue() : 0);
                            return intent;
                        }
                    });
                }
            }
        });
    }

    // Opens the device binding page unless a mesh listener handles the request
    private void startMesh(final CorpIdsRequest request) {
        // Called from the runnable getCorpIds posts when there is no config and from
        // postCorpIdsTask, both on the main thread. The page opens in AUTO_MESH mode with mesh
        // code 1.
        if (meshListener == null) {
            AlphaLogger.logMessage("DeviceNpcWrapper", "start alpha mesh");
            ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(context)
                    .to("https://qr.app.example/page/devicebindui", new IntentRewriter() {
                @Override
                public final Intent onIntentRewrite(Intent intent) {
                    intent.setFlags(268435456);
                    intent.putExtra("params_conn_type", "lan");
                    intent.putExtra("params_mesh_type", Constants.MeshType.AUTO_MESH);
                    intent.putExtra("params_mesh_code", 1);
                    intent.putExtra("params_dev_servid", (request != null && request.devServId != null) ? request.devServId.intValue() : 0);
                    return intent;
                }
            });
        } else {
            meshListener.onCorpIdsRequest(request);
        }
    }
}
