// Stand-in for the recorder SDK's file upload answer: the file's URL and the business result (JSON).
package com.taobao.taopai.business.request;

public class UploadResult {
    private final String fileUrl;
    private final String bizResult;

    public UploadResult(String fileUrl, String bizResult) {
        this.fileUrl = fileUrl;
        this.bizResult = bizResult;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public String getBizResult() {
        return bizResult;
    }
}
