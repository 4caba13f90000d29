// Stand-in for the recorder SDK's editor manager: it makes the editing sessions and keeps the registered plug-ins.
package com.taobao.taopai.container.edit;

import com.taobao.taopai.business.project.Project;
import com.taobao.taopai.business.session.SessionClient;
import com.taobao.taopai.container.edit.comprovider.CompositorContext;

import java.util.ArrayList;
import java.util.List;

public class MediaEditorManager {
    private final SessionClient session;
    private final Project project;
    private final CompositorContext compositorContext;
    private final List<Object> plugins = new ArrayList<>();
    private final List<MediaEditorSession> sessions = new ArrayList<>();

    public MediaEditorManager(SessionClient session, Project project, CompositorContext compositorContext) {
        this.session = session;
        this.project = project;
        this.compositorContext = compositorContext;
    }

    public MediaEditorSession createSession() {
        MediaEditorSession s = new MediaEditorSession(session.getContext());
        sessions.add(s);
        return s;
    }

    public void registerPlugin(Object plugin) {
        plugins.add(plugin);
    }

    public List<Object> getPlugins() {
        return plugins;
    }

    public CompositorContext getCompositorContext() {
        return compositorContext;
    }

    public Project getProject() {
        return project;
    }

    public void destroy() {
        plugins.clear();
        sessions.clear();
    }
}
