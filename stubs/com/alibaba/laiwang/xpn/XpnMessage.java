// Stand-in for the push kit's XpnMessage: a notice pushed by the vendor's push channel.
package com.alibaba.laiwang.xpn;

public class XpnMessage {
    private final String mBiz;
    private final long mToUid;
    private final String mBody;

    public XpnMessage(String biz, long toUid, String body) {
        mBiz = biz;
        mToUid = toUid;
        mBody = body;
    }

    public String getBiz() {
        return mBiz;
    }

    public long getToUid() {
        return mToUid;
    }

    /** The body, a JSON object; null when there is none or it is not JSON. */
    public org.json.JSONObject getBody() {
        if (mBody == null) {
            return null;
        }
        try {
            return new org.json.JSONObject(mBody);
        } catch (org.json.JSONException e) {
            return null;
        }
    }
}
