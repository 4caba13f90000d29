// Stand-in for the mail SDK's SettingApi.
package com.alibaba.alimei.sdk.api;

public interface SettingApi {
}
