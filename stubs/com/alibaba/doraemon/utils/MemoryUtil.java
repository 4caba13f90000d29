// Stand-in for the app framework Doraemon's memory figures.
package com.alibaba.doraemon.utils;

public class MemoryUtil {

    /** The Java heap's limit and the part in use, in KB: {max, used}. */
    public static long[] getHeapDalvik() {
        Runtime rt = Runtime.getRuntime();
        return new long[]{rt.maxMemory() / 1024, (rt.totalMemory() - rt.freeMemory()) / 1024};
    }
}
