/*
 * Asks the host app to close a banner by sending the local broadcast
 * "action_close_push_task_banner" within the process. It answers OK at once, whether or not any
 * receiver handles it.
 */
package com.alibaba.lightapp.runtime.plugin.internal;

import android.content.Intent;

import android.support.v4.content.LocalBroadcastManager;
import com.alibaba.lightapp.runtime.ActionRequest;
import com.alibaba.lightapp.runtime.ActionResponse;
import com.alibaba.lightapp.runtime.Plugin;
import com.alibaba.lightapp.runtime.PluginAction;


public class Guide extends Plugin {
    @PluginAction(async = true)
    public ActionResponse closeGuideBanner(final ActionRequest req) {
        Intent intent = new Intent("action_close_push_task_banner");
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(getContext());
        broadcastManager.sendBroadcast(intent);
        return new ActionResponse(ActionResponse.Status.OK);
    }
}
