// Stand-in for the mini-app engine's package sources (com.alibaba.ariver): released, debug and trial builds.
package com.alibaba.ariver.resource.api.models;

public enum AppInfoScene {
    ONLINE, DEBUG, TRIAL
}
