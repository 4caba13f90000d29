// Stand-in for the mini-app engine's package preparation (com.alibaba.ariver): moves to its next step.
package com.alibaba.ariver.resource.api.prepare;

public interface PrepareController {
    void moveToNext();
}
