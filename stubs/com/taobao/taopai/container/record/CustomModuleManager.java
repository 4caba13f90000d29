// Stand-in for the recorder SDK's module manager of the record page (its module registry is not rebuilt): it
// keeps the model, session and states it is given, and hands activity results to the page's child fragments.
package com.taobao.taopai.container.record;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.business.record.RecorderModel;
import com.taobao.taopai.business.session.SessionClient;
import com.taobao.taopai.container.edit.MediaEditorManager;
import com.taobao.taopai.container.edit.MediaEditorSession;
import com.taobao.taopai.media.task.SequenceBuilder;

import java.util.HashMap;
import java.util.Map;

public class CustomModuleManager {
    private final FragmentManager fragmentManager;
    private final Map<String, Object> states = new HashMap<>();
    private RecorderModel recorderModel;
    private MediaEditorSession editorSession;
    private MediaEditorManager editorManager;
    private boolean hubReady;
    private boolean entered;

    public CustomModuleManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public void setRecordModle(RecorderModel model) {
        recorderModel = model;
    }

    public void setMediaEditorSession(MediaEditorSession session) {
        editorSession = session;
    }

    public void initHub() {
        hubReady = true;
    }

    public void initPlugin(Context context, MediaEditorManager manager, RecorderModel model, TaopaiParams params, SessionClient session) {
        editorManager = manager;
    }

    public void pageEnter() {
        entered = true;
    }

    /** Modules add their own segments to the join; no module is registered here, so none are added. */
    public void recordComplete(SequenceBuilder joiner) {
    }

    public void updateState(String property, Object value) {
        states.put(property, value);
    }

    public Object getState(String property) {
        return states.get(property);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (Fragment f : fragmentManager.getFragments()) {
            if (f != null) {
                f.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    public void destroy() {
        states.clear();
        hubReady = false;
        entered = false;
    }
}
