// Stand-in for the recorder SDK's session: its project, fonts and stage, handed on to the next page in a bundle.
package com.taobao.taopai.business.session;

import android.content.Context;
import android.os.Bundle;

import com.taobao.taopai.business.project.Project;
import com.taobao.taopai.business.project.ProjectCompat;
import com.taobao.tixel.nle.DefaultProject;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import unnamed.FontRegistrar;

/**
 * Each instance takes the next number from a static counter; it names the project folder that
 * initialize makes once and goes into the bundle, and fonts stay in an in-memory map.
 */
public class SessionClient {
    private static int nextId;
    private final Context context;
    private final int id = ++nextId;
    private final Map<String, File> fonts = new HashMap<>();
    private final FontRegistrar fontRegistrar = new FontRegistrar() {
        @Override
        public void registerFont(String name, File file) {
            fonts.put(name, file);
        }

        @Override
        public File getFont(String name) {
            return fonts.get(name);
        }
    };
    private Project project;
    private SubMission subMission;
    private boolean initialized;

    public SessionClient(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public FontRegistrar getFontRegistrar() {
        return fontRegistrar;
    }

    public void initialize() {
        if (!initialized) {
            initialized = true;
            project = ProjectCompat.newProject(new File(context.getFilesDir(), "taopai/session_" + id));
        }
    }

    public Project getProject() {
        return project;
    }

    public void setSubMission(SubMission subMission) {
        this.subMission = subMission;
    }

    public SubMission getSubMission() {
        return subMission;
    }

    public void fillSessionData(Bundle bundle) {
        bundle.putInt("taopai_session_id", id);
        if (project instanceof DefaultProject) {
            ((DefaultProject) project).fillSessionData(bundle);
        }
        if (subMission != null) {
            bundle.putString("taopai_sub_mission", subMission.name());
        }
    }
}
