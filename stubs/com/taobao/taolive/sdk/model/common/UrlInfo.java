// Stand-in for the live SDK's stream address of one quality level.
package com.taobao.taolive.sdk.model.common;

import java.io.Serializable;

public class UrlInfo implements Serializable {
    public String url;
    public String artpUrl;
    public String clarity;
    public int level;
}
