// Stand-in for the payment provider's RPC library Config: where its calls go.
package com.alipay.android.phone.mrpc.core;

public interface Config {

    String getUrl();
}
