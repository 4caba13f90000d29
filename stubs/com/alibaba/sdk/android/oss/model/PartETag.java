// Stand-in for the object-storage SDK's PartETag: the number and ETag of one uploaded part of a multipart upload.
package com.alibaba.sdk.android.oss.model;

import java.io.Serializable;

public class PartETag implements Serializable {

    private static final long serialVersionUID = 1L;

    private int partNumber;
    private String eTag;

    public PartETag(int partNumber, String eTag) {
        this.partNumber = partNumber;
        this.eTag = eTag;
    }

    public int getPartNumber() {
        return partNumber;
    }

    public String getETag() {
        return eTag;
    }
}
