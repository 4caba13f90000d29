// Stand-in for the recorder SDK's publish answer: the published video's id.
package com.taobao.taopai.business.request;

public class PublishData extends Response {
    public String videoId;
}
