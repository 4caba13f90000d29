// Stand-in for the recorder SDK's watermark bean: a watermark's id and the asset path of its drawing template.
package com.taobao.taopai.business.bean;

public class DDWatermarkInfo {
    public String watermarkId;
    public String watermarkJson;
}
