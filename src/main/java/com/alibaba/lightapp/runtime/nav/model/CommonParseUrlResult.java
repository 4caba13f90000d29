package com.alibaba.lightapp.runtime.nav.model;

/**
 * What a mini app's URL says: the URL itself, the locale it is opened in and its "dd_version".
 */
public class CommonParseUrlResult {
    public String originUrl;
    public String locale;
    public String ddVersion;
}
