// Stand-in for the recorder SDK's request builder of the host app's requests.
package com.taobao.taopai.business.request;

public class DDRequestBuilder extends AbsRequestBuilder {
    public DDRequestBuilder(Object requestParam, Class<? extends Response> responseClass) {
        super(requestParam, responseClass);
    }
}
