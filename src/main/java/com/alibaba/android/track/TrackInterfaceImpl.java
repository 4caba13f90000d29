/*
 * Implements the tracking contract by delegating to the TrackManager and TrackConfig singletons.
 * Login starts the manager and logout stops it and clears the config cache. The user switch either
 * restarts or stops it. push turns an incoming TrackInfo into a typed TrackModel, routes it to the
 * stack manager for that type, and records icon and conversation entries as the last tracked page.
 * The enable checks need both the config validity flag and the user switch to be on.
 */
package com.alibaba.android.track;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.alibaba.doraemon.Doraemon;

import unnamed.ConversationTrackModel;
import unnamed.IconTrackModel;
import unnamed.MessageTrackModel;
import unnamed.ShakeDetector;
import unnamed.TrackConfig;
import unnamed.TrackInfo;
import unnamed.TrackLogger;
import unnamed.TrackManager;
import unnamed.TrackModel;
import unnamed.TrackSnapshotUtil;
import unnamed.TrackStackManager;

public class TrackInterfaceImpl extends TrackInterface {
    private static final String TAG = "TrackInterfaceImpl";

    /**
     * The manager is initialised with the application context from Doraemon before start, so a
     * later push can see mStarted as true.
     */
    public void initTraceManager() {
        TrackManager instance = TrackManager.getInstance();
        Context context = Doraemon.getContext();
        instance.init(context).start();
    }

    /**
     * Records a page visit only while the manager is started; a null trackInfo or a stopped
     * manager makes this a no-op.
     */
    public void push(Activity currentPage, TrackInfo trackInfo) {
        // Zero marks a bizType outside every known range; such input maps to no model class and is
        // never pushed.
        int type = 0;
        if (trackInfo != null && TrackManager.getInstance().mStarted) {
            // The ranges map bizType to a stack type: 1 gives 1, 2 to 31000 gives 2, 31001 to
            // 33000 gives 3, 33001 to 34000 gives 5, and 34001 to 39999 gives 4. For example,
            // bizType 32000 gives type 3.
            if (trackInfo.bizType == 1) {
                type = 1;
            } else if (trackInfo.bizType >= 2 && trackInfo.bizType < 31001) {
                type = 2;
            } else if (trackInfo.bizType >= 31001 && trackInfo.bizType < 33001) {
                type = 3;
            } else if (trackInfo.bizType >= 33001 && trackInfo.bizType < 34001) {
                type = 5;
            } else if (trackInfo.bizType >= 34001 && trackInfo.bizType < 40000) {
                type = 4;
            }
            TrackLogger.logMessage("TrackInterfaceImpl", "TrackInterfaceImpl.push:%s,%s,%s,%s", Integer.valueOf(trackInfo.bizType), trackInfo.bizKey, trackInfo.bizId, trackInfo.title);
            try {
                TrackModel parse;
                // A null stack manager for the type means nothing is pushed. Types 3, 4 and 5
                // share MessageTrackModel but still use separate stacks.
                TrackStackManager modelByType = TrackManager.getInstance().getModelByType(type);
                if (modelByType != null) {
                    switch (type) {
                        case 1:
                            parse = new ConversationTrackModel();
                            break;
                        case 2:
                            parse = new IconTrackModel();
                            break;
                        case 3:
                        case 4:
                        case 5:
                            parse = new MessageTrackModel();
                            break;
                        default:
                            parse = null;
                            break;
                    }
                    if (parse != null) {
                        if (trackInfo != null) {
                            parse.setBizKey(trackInfo.bizKey);
                            parse.setBizType(trackInfo.bizType);
                            parse.bizId = trackInfo.bizId;
                            parse.icon = trackInfo.icon;
                            parse.title = trackInfo.title;
                            parse.link = trackInfo.link;
                            parse.extras = trackInfo.extras;
                        }
                        // Follow-up work happens only when the stack accepts the model. The
                        // snapshot bitmap is attached after the push, so it lands on the instance
                        // already held by the stack.
                        if (modelByType.push(parse)) {
                            if (type == 2) {
                                ((IconTrackModel) parse).bitmap = TrackSnapshotUtil.takeSnapshot(currentPage);
                            }
                            // Only conversation and icon entries become the last tracked page;
                            // message types never replace it.
                            if (type == 2 || type == 1) {
                                TrackManager.getInstance().setLastTrackPage(parse);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // Any exception while building or pushing is logged with the request's fields and
                // swallowed, so a failed record never reaches the caller.
                TrackLogger.logException(e, "pushRecentUseTrackInfo error:%s,%s,%s,%s", Integer.valueOf(trackInfo.bizType), trackInfo.bizKey, trackInfo.link, trackInfo.title);
            }
        }
    }

    public void init(Application application) {
    }

    public void onHomeResume() {
        TrackManager.getInstance().onHomeResume();
    }

    /**
     * Logging in re-runs the full init-and-start sequence.
     */
    public void loginSuccess(Application app) {
        initTraceManager();
    }

    /**
     * Stopping before resetting the cache keeps the running manager from reading cached config
     * while it shuts down.
     */
    public void onLogout() {
        TrackManager.getInstance().stop();
        TrackConfig.resetCache();
    }

    /**
     * The feature counts as enabled only when config reports it valid and the user switch is on.
     */
    public boolean isFunctionEnable() {
        return isFunctionValid() && getFunctionSwitch();
    }

    public boolean isFunctionValid() {
        return TrackConfig.isTrackEnabled();
    }

    public boolean getFunctionSwitch() {
        return TrackConfig.isTrackFunctionOn();
    }

    /**
     * The switch value is stored first and the manager is then started or stopped to match it.
     */
    public void setFunctionSwitch(boolean on) {
        TrackConfig.setTrackFunction(on);
        if (on) {
            TrackManager.getInstance().start();
            return;
        }
        // Turning the feature off also resets the ShakeDetector shutdown flag after stopping the
        // manager.
        TrackManager.getInstance().stop();
        ShakeDetector.resetShutdownFlag();
    }
}
