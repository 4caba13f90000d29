// Stand-in for the mail SDK's AccountDatasourceImpl.
package com.alibaba.alimei.framework.account.datasource;

public class AccountDatasourceImpl {
}
