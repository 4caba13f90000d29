// Stand-in for the mail SDK's ApiResult.
package com.alibaba.alimei.framework.api;

public class ApiResult {
}
