// Stand-in for the mail SDK's REST callback.
package com.alibaba.alimei.restfulapi.service;

import com.alibaba.alimei.restfulapi.exception.NetworkException;
import com.alibaba.alimei.restfulapi.exception.ServiceException;

public interface RpcCallback<T> {
    void onSuccess(T result);

    void onPostExecute(T result);

    void onServiceException(ServiceException e);

    void onNetworkException(NetworkException e);
}
