package com.alibaba.dingtalk.doclens;

/** What the document lens made of a scan: a PDF file or pictures. */
public enum DocFileType {
    PDF,
    IMAGE
}
