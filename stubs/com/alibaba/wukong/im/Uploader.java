// Stand-in for the IM SDK's Uploader: the parameters and the listener of a message file's upload.
package com.alibaba.wukong.im;

public final class Uploader {
    private Uploader() {
    }

    /** The file of a message to upload. */
    public static class UploadParams {
        public String filePath;
        public String fileName;
        public String conversationId;
    }

    /** The progress and outcome of an upload. */
    public interface UploadListener<T> {
        void onProgress(int total, int current, int percent);

        void onSuccess(T result);

        void onException(String errorCode, String errorMessage);
    }
}
