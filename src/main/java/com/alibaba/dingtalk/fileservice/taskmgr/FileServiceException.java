package com.alibaba.dingtalk.fileservice.taskmgr;

/** Why a file transfer task failed: the file service's error code and message. */
public class FileServiceException extends Exception {
    private final String code;

    public FileServiceException(String code, String message) {
        super(message);
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
