// Stand-in for the mail SDK's FrameworkDatasourceCenter.
package com.alibaba.alimei.framework.datasource;

public class FrameworkDatasourceCenter {
}
