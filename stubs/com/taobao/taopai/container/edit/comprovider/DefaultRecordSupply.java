// Stand-in for the recorder SDK's record-side supply of the compositor: the model, compositor and project it works on.
package com.taobao.taopai.container.edit.comprovider;

import com.taobao.taopai.business.project.Project;
import com.taobao.taopai.container.record.RecorderModelCompat;
import com.taobao.taopai.stage.Compositor;

public class DefaultRecordSupply {
    public final RecorderModelCompat model;
    public final Compositor compositor;
    public final Project project;

    public DefaultRecordSupply(RecorderModelCompat model, Compositor compositor, Project project) {
        this.model = model;
        this.compositor = compositor;
        this.project = project;
    }
}
