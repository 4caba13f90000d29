// Stand-in for the app framework Doraemon's response of a request.
package com.alibaba.doraemon.request;

import java.util.Map;

public interface Response {

    boolean isSuccess();

    String getErrorDescription();

    Map<String, String> getResponseHeaders();

    String getResponseHeader(String key);

    RequestInputStream getResponseBody();

    long dataLength();

    int getStatusCode();

    Response clone();
}
