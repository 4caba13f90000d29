package com.alibaba.lightapp.runtime.nav.model;

/**
 * What a link that opens a mini app says: the app and page, its query, how it opens (mode, task,
 * keep-alive, render, container, panel and pop-up sizes) and, for an org's micro app, the org's ids,
 * fallback address and status.
 */
public class AliPayMiniParseUrlResult extends CommonParseUrlResult {
    public String miniAppId;
    public String page;
    public String query;
    public String keepAlive;
    public String pageKeepAlive;
    public String ddMode;
    public boolean mainTask;
    public boolean closeAllActivityAnimation;
    public String combinedMode;
    public String ddJointNavi;
    public boolean ignoreConfigCheck;
    public String renderMode;
    public String containerType;
    public boolean needLoading;
    public String titleBarDisplay;
    public String panelHeight;
    public String coverVisible;
    public String popWidth;
    public String popHeight;
    public String ariverProtocol;
    public String ariverDeployVersion;
    public String weexTpl;
    public boolean isAriver;
    public String source;
    public String nbsource;
    public String nbversion;
    public String ddCorpId;
    public String ddAppId;
    public String ddAgentId;
    public String ddFallbackUrl;
    public String ddAppType;
    public long ddStatus;
}
