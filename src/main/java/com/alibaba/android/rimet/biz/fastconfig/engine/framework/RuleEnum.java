/*
 * Names comparison and string-matching rules and tests a local value against a MatcherModel's key,
 * rule and value, giving a MatcherResult. The five ordering rules hand comparison to the model's
 * KeyEnum, where -2 means the values cannot be compared and the result is UNKNOWN. HASH buckets a
 * positive number by modulo, and PREFIX and SUFFIX test plain string ends. Each constant also
 * carries a mutable shouldMatchNext flag, set from a LogicEnum. Enum constants are single
 * instances, so every caller using a given rule sees the same flag.
 */
package com.alibaba.android.rimet.biz.fastconfig.engine.framework;

import android.text.TextUtils;

import unnamed.MatcherModel;
import unnamed.NumberUtils;

public enum RuleEnum {
    GT("gt", ">"),
    EQ("eq", "="),
    LT("lt", "<"),
    GE("ge", ">="),
    LE("le", "<="),
    HASH("hash", ""),
    PREFIX("prefix", ""),
    SUFFIX("suffix", "");
    
    String name;
    String mathVal;
    boolean shouldMatchNext;

    public enum LogicEnum {
        OR("or"),
        AND("and");
        
        String name;

        private LogicEnum(String name) {
            this.name = name;
        }

        /**
         * Exact, case-sensitive lookup on the lowercase name. Empty or unknown input, such as
         * "OR", returns null.
         */
        public static LogicEnum getValidLogic(String logic) {
            if (!TextUtils.isEmpty(logic)) {
                for (LogicEnum logicEnum : values()) {
                    if (logicEnum.name.equals(logic)) {
                        return logicEnum;
                    }
                }
            }
            return null;
        }
    }

    private RuleEnum(String name, String mathVal) {
        this.name = name;
        this.mathVal = mathVal;
        // Starts as true, the same value an AND or null logic would set.
        this.shouldMatchNext = true;
    }

    public final void setShouldMatchNext(LogicEnum logicEnum) {
        // Only OR clears the flag. AND and null both set it to true.
        this.shouldMatchNext = logicEnum != LogicEnum.OR;
    }

    public final boolean shouldMatchNext() {
        return this.shouldMatchNext;
    }

    /**
     * Exact, case-sensitive match on the short name, so "gt" gives GT while "GT" or an empty
     * string gives null.
     */
    public static RuleEnum getValidRule(String rule) {
        if (!TextUtils.isEmpty(rule)) {
            for (RuleEnum ruleEnum : values()) {
                if (ruleEnum.name.equals(rule)) {
                    return ruleEnum;
                }
            }
        }
        return null;
    }

    public static MatcherResult getMatchResult(String localVal, MatcherModel matcherModel) {
        // Missing or invalid input never yields a plain false; it yields UNKNOWN, so callers can
        // tell "did not match" from "could not evaluate".
        if (matcherModel == null || matcherModel.isInvalid() || TextUtils.isEmpty(localVal)) {
            return MatcherResult.UNKNOWN;
        }
        KeyEnum key = matcherModel.getKey();
        RuleEnum rule = matcherModel.getRule();
        String remoteVal = matcherModel.getValue();
        boolean res = false;
        if (key == null || rule == null || TextUtils.isEmpty(remoteVal)) {
            return MatcherResult.UNKNOWN;
        }
        // -2 stays as the sentinel for rules that do not compare. For the five ordering rules it
        // means the key could not compare the two values.
        int cmpRes = -2;
        if (rule == GT || rule == EQ || rule == LT || rule == GE || rule == LE) {
            // The key decides how the strings are ordered. For example, GE with a compare result
            // of 0 matches, and LT with 1 does not.
            cmpRes = key.compare(localVal, remoteVal);
            if (cmpRes == -2) {
                return MatcherResult.UNKNOWN;
            }
        }
        switch (rule) {
            case GT:
                if (cmpRes > 0) {
                    res = true;
                }
                break;
            case EQ:
                if (cmpRes == 0) {
                    res = true;
                    break;
                } else {
                    res = false;
                    break;
                }
            case LT:
                if (cmpRes < 0) {
                    res = true;
                    break;
                } else {
                    res = false;
                    break;
                }
            case GE:
                if (cmpRes >= 0) {
                    res = true;
                    break;
                } else {
                    res = false;
                    break;
                }
            case LE:
                if (cmpRes <= 0) {
                    res = true;
                    break;
                } else {
                    res = false;
                    break;
                }
            case HASH:
                res = getHashMatchResult(localVal, remoteVal);
                break;
            case PREFIX:
                res = localVal.startsWith(remoteVal);
                break;
            case SUFFIX:
                res = localVal.endsWith(remoteVal);
                break;
        }
        // HASH, PREFIX and SUFFIX reach here with their own boolean, so any result past the checks
        // above is a definite match or non-match.
        return MatcherResult.valueOf(res);
    }

    // remoteVal has the form "mode_from_to"; matches when from <= localVal % mode < to
    private static boolean getHashMatchResult(String localVal, String remoteVal) {
        // Zero, negative and unparsed values, which take the -1 default, all fail this check.
        long castVal = convertToLong(localVal, -1L);
        if (castVal < 1) {
            return false;
        }
        String[] split = remoteVal.split("_");
        // Fewer than three parts cannot form the range; parts after the third are ignored.
        if (split.length < 3) {
            return false;
        }
        long mode = convertToLong(split[0], -1L);
        // Rejecting a mode below 1 also keeps the modulo below from dividing by zero.
        if (mode < 1) {
            return false;
        }
        long from = convertToLong(split[1], -1L);
        // An unparsed to becomes -1 and passes the bound check, but val < -1 never holds, so such
        // a range never matches.
        long to = convertToLong(split[2], -1L);
        // from must be at least 0 and to at most mode. E.g. "100_0_50" with local "12345": 12345 %
        // 100 = 45, and 0 <= 45 < 50, so it matches.
        if (from < 0 || to > mode) {
            return false;
        }
        long val = castVal % mode;
        return from <= val && val < to;
    }

    /**
     * Callers pass -1 as the default, which lies below every value the hash check accepts.
     */
    public static long convertToLong(String value, long def) {
        return NumberUtils.parseLong(value, def);
    }

    public static int convertToInt(String value, int def) {
        return NumberUtils.parseInt(value, def);
    }
}
