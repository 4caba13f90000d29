// Stand-in for the app framework Doraemon's unified statistics of one kind.
package com.alibaba.doraemon.statistics.unify;

public interface UnifyStatistics {
}
