// Stand-in for the recorder SDK's composition: the document it draws and the notice that a project's content
// changed; Content marks an int as a kind of content.
package com.taobao.taopai.business.session;

import com.taobao.taopai.business.project.Project;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import unnamed.Document;

public interface Composition0 {
    @Retention(RetentionPolicy.SOURCE)
    @interface Content {
    }

    Document getDocument();

    void notifyContentChanged(Project project, int contentChangeKind);
}
