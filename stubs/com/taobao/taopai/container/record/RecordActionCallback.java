// Stand-in for the recorder SDK's record action callback: actions the page's modules report.
package com.taobao.taopai.container.record;

public interface RecordActionCallback {
    void onAction(String action, Object value);
}
