// Stand-in for the recorder SDK's short-video save answer: the video's id and share URL.
package com.taobao.taopai.business.request;

public class GoHiResponse extends Response {
    public static class Data {
        public String videoId;
        public String shareUrl;
    }

    public Data data;
}
