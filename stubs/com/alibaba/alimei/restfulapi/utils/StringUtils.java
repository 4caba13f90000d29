// Stand-in for the mail SDK's StringUtils.
package com.alibaba.alimei.restfulapi.utils;

public class StringUtils {
}
