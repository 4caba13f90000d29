// Stand-in for the mini-app engine's preparation record (com.alibaba.ariver): the app it prepared.
package com.alibaba.ariver.resource.api.prepare;

public class PrepareData {
    public String appId;
}
