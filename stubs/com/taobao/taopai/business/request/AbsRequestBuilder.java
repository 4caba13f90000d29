// Stand-in for the recorder SDK's request builder base: the request's parameters and answer type.
package com.taobao.taopai.business.request;

public abstract class AbsRequestBuilder {
    protected final Object requestParam;
    protected final Class<? extends Response> responseClass;

    protected AbsRequestBuilder(Object requestParam, Class<? extends Response> responseClass) {
        this.requestParam = requestParam;
        this.responseClass = responseClass;
    }

    public Object getRequestParam() {
        return requestParam;
    }

    public Class<? extends Response> getResponseClass() {
        return responseClass;
    }
}
