// Stand-in for the mail SDK's DatasourceCenter.
package com.alibaba.alimei.sdk.datasource;

public class DatasourceCenter {
}
