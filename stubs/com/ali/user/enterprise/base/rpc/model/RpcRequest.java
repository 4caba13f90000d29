// Stand-in for the enterprise sign-in SDK's RpcRequest: the parameters of a call to its server.
package com.ali.user.enterprise.base.rpc.model;

import java.util.LinkedHashMap;
import java.util.Map;

public class RpcRequest {

    public final Map<String, String> params = new LinkedHashMap<String, String>();

    public void addParam(String key, String value) {
        params.put(key, value);
    }
}
