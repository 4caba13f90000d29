// Stand-in for the app framework Doraemon's receiver of a request's progress and response.
package com.alibaba.doraemon.request;

public interface ResponseReceiver {

    void onRequestStarted(Request request);

    void onProgressChange(Request request, long total, long current);

    void onRequestFinsh(Request request, Response response);
}
