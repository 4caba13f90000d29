// Stand-in for the mail SDK's PreviewDocUrlResult.
package com.alibaba.alimei.restfulapi.response.data;

public class PreviewDocUrlResult {
}
