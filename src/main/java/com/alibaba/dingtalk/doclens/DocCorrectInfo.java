package com.alibaba.dingtalk.doclens;

import java.io.Serializable;

/** One scanned page after the lens straightened it: the picture file of the corrected page. */
public class DocCorrectInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public String imagePath;

    public DocCorrectInfo() {
    }

    public DocCorrectInfo(String imagePath) {
        this.imagePath = imagePath;
    }
}
