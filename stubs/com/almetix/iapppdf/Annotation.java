// Stand-in for the PDF SDK's annotation record: who wrote a handwriting annotation, when, and on which (zero-based) page.
package com.almetix.iapppdf;

public class Annotation {
    private final String authorName;
    private final String createTime;
    private final String pageNo;

    public Annotation(String authorName, String createTime, String pageNo) {
        this.authorName = authorName;
        this.createTime = createTime;
        this.pageNo = pageNo;
    }

    public String getAuthorName() {
        return authorName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getPageNo() {
        return pageNo;
    }
}
