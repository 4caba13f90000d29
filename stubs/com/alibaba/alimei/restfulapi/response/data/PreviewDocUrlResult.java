// Stand-in for the mail SDK's answer to a document preview request.
package com.alibaba.alimei.restfulapi.response.data;

public class PreviewDocUrlResult {
    private String status;
    private Content content;

    public String getStatus() { return status; }
    public void setStatus(String status) { this.status = status; }
    public Content getContent() { return content; }
    public void setContent(Content content) { this.content = content; }

    public static class Content {
        private String src;

        public String getSrc() { return src; }
        public void setSrc(String src) { this.src = src; }
    }
}
