package com.alibaba.android.dingtalkim.base.model;

import java.io.Serializable;

/** How an encrypted conversation's file is sealed: the key's id and the key. */
public class CryptionDo implements Serializable {
    private static final long serialVersionUID = 1L;

    public String keyId;
    public String key;
}
