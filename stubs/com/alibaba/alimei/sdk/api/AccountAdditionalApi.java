// Stand-in for the mail SDK's AccountAdditionalApi.
package com.alibaba.alimei.sdk.api;

public interface AccountAdditionalApi {
}
