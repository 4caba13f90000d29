// Stand-in for the IM SDK's UploadParams: what to upload and how. The SDK's callers use two sets of names for
// the same values (a = filePath, b = the owner's id, g = bizType, f = expireTime in minutes, c = upload in parts,
// j = encrypted, k = the original path); both are kept as given.
package com.alibaba.wukong.upload;

public class UploadParams {
    /** Who may read the uploaded file. */
    public enum AuthType {
        NONE(0), ONLY_LOGIN_AUTH(1), TEMP_AUTH(2), STRICT_AUTH(3), CDN_ONLY(4);

        private final int mValue;

        AuthType(int value) {
            mValue = value;
        }

        public int getValue() {
            return mValue;
        }
    }

    /** The form of the media id that the upload gives back. */
    public enum MediaIdVersion { V1, V2 }

    public String filePath;
    public String a;
    public String b;
    public boolean c;
    public int f;
    public String g;
    public boolean j;
    public String k;
    public String bizType;
    public String uploadType;
    public String mediaId;
    public byte[] data;
    public long expireTime;
    public AuthType authType = AuthType.NONE;
    public MediaIdVersion mediaIdVersion = MediaIdVersion.V1;
    public boolean needAuth;
    public boolean useMediaId;
    public boolean original;

    public void setAuthType(AuthType type) {
        authType = type;
    }

    public void a(AuthType type) {
        setAuthType(type);
    }

    public void a(MediaIdVersion version) {
        mediaIdVersion = version;
    }

    public void setNeedAuth(boolean need) {
        needAuth = need;
    }

    public void b(boolean need) {
        setNeedAuth(need);
    }

    public void setUseMediaId(boolean use) {
        useMediaId = use;
    }

    public void setOriginal(boolean keepOriginal) {
        original = keepOriginal;
    }
}
