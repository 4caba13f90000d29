// Stand-in for the mini-app engine's entry info (com.alibaba.ariver): the name and icon shown while an app loads.
package com.alibaba.ariver.app.api;

public class EntryInfo {
    public String title;
    public String iconUrl;

    public EntryInfo(String title, String iconUrl) {
        this.title = title;
        this.iconUrl = iconUrl;
    }
}
