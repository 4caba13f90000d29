package com.alibaba.android.rimet.biz.fastconfig.engine.framework;

/** The outcome of one fast-config rule: it matched, it did not, or it could not be judged. */
public enum MatcherResult {
    MATCHED,
    UNMATCHED,
    UNKNOWN;

    public static MatcherResult valueOf(boolean matched) {
        return matched ? MATCHED : UNMATCHED;
    }

    public final boolean isMatched() {
        return this == MATCHED;
    }

    public static boolean isMatched(MatcherResult result) {
        return result == MATCHED;
    }
}
