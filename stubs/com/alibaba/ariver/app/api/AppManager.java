// Stand-in for the mini-app engine's app manager (com.alibaba.ariver): the apps that run, the newest on top.
package com.alibaba.ariver.app.api;

import java.util.Stack;

public interface AppManager {
    Stack<App> getAppStack();
}
