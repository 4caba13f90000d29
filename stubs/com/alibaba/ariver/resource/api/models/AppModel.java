// Stand-in for the mini-app engine's app package description (com.alibaba.ariver).
package com.alibaba.ariver.resource.api.models;

public class AppModel {
    public String appId;
    public String version;
}
