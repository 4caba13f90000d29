// Stand-in for the app framework Doraemon's string builder factory.
package com.alibaba.doraemon.performance;

public class DDStringBuilderProxy {

    /** A new, empty builder. */
    public static DDStringBuilder getDDStringBuilder() {
        return new DDStringBuilder();
    }
}
