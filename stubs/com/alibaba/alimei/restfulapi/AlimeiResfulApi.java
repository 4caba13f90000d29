// Stand-in for the mail SDK's AlimeiResfulApi.
package com.alibaba.alimei.restfulapi;

public class AlimeiResfulApi {
}
