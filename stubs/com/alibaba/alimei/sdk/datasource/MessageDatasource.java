// Stand-in for the mail SDK's MessageDatasource.
package com.alibaba.alimei.sdk.datasource;

public interface MessageDatasource {
}
