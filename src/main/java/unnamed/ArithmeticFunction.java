/*
 * Folds a list of operands left to right with one arithmetic operation chosen by op: 1 add, 2
 * subtract, 3 multiply, 4 divide, 5 remainder. It keeps a long accumulator until an operand takes
 * the double path, then moves to a double accumulator for the rest of the list. Empty or null
 * input, division or remainder by zero and any thrown error all give 0L, and an infinite or NaN
 * double result gives 0.0.
 */
package unnamed;

public final class ArithmeticFunction {

    public static long value = 0;

    /**
     * Returns a Long when every operand stayed on the long path, otherwise a Double; an op outside
     * 1 to 5 leaves the accumulator at the first operand's value.
     */
    public static Object calculate(Object[] operationList, int op) {
        try {
            if (operationList == null || operationList.length == 0) {
                return 0L;
            }
            int len = operationList.length;
            // Once set, needDouble stays true, so later operands, even Integers or integer
            // strings, are read as doubles.
            boolean needDouble = false;
            double douRet = 0d;
            long lonRet = 0;

            for (int i = 0; i < len; i++) {
                Object num = operationList[i];

                double dTmp = 0;
                long lTmp = 0;

                if (num instanceof String) {
                    String numStr = ((String) num);
                    if (!needDouble && !ValueUtils.isDoubleString(numStr)) {
                        lTmp = ValueUtils.parseLong(numStr);
                    } else {
                        dTmp = ValueUtils.parseDouble(numStr);
                        needDouble = true;
                    }
                } else if (!needDouble && !ValueUtils.isDouble(num)) {
                    if (num instanceof Integer || num instanceof Long) {
                        lTmp = ((Number) num).longValue();
                    }
                } else {
                    dTmp = ((Number) num).doubleValue();
                    needDouble = true;
                }

                // When the first double operand arrives after long ones, the long total so far
                // moves into douRet before the operation is applied.
                if (needDouble) {
                    if (lonRet != 0) {
                        douRet = lonRet;
                        lonRet = 0;
                    }
                    // The first operand seeds the accumulator instead of being combined with the
                    // initial zero, so subtracting [10, 3] gives 7, not -13.
                    if (i == 0) {
                        douRet = dTmp;
                    } else {
                        switch (op) {
                            case 1:
                                douRet += dTmp;
                                break;
                            case 2:
                                douRet -= dTmp;
                                break;
                            case 3:
                                douRet *= dTmp;
                                break;
                            case 4:
                                if (dTmp == 0) {
                                    return 0L;
                                }
                                douRet /= dTmp;
                                break;
                            case 5:
                                if (dTmp == 0) {
                                    return 0L;
                                }
                                douRet %= dTmp;
                                break;
                        }
                    }
                } else {
                    if (i == 0) {
                        lonRet = lTmp;
                    } else {
                        // Long arithmetic truncates division toward zero and wraps silently on
                        // overflow, so [7, 2] with op 4 yields 3 and with op 5 yields 1.
                        switch (op) {
                            case 1:
                                lonRet += lTmp;
                                break;
                            case 2:
                                lonRet -= lTmp;
                                break;
                            case 3:
                                lonRet *= lTmp;
                                break;
                            case 4:
                                if (lTmp == 0) {
                                    return 0L;
                                }
                                lonRet /= lTmp;
                                break;
                            case 5:
                                if (lTmp == 0) {
                                    return 0L;
                                }
                                lonRet %= lTmp;
                                break;
                        }
                    }
                }
                // Checked after each operand, so a result that overflows to infinity stops the
                // fold at once and returns 0.0.
                if ((needDouble && (douRet == Double.POSITIVE_INFINITY ||
                        douRet == Double.NEGATIVE_INFINITY || Double.isNaN(douRet)))) {
                    return 0D;
                }
            }
            return needDouble ? (Object) douRet : lonRet;
        } catch (Throwable e) {
        }
        // Reached only after a Throwable, such as a ClassCastException when a non-Number,
        // non-String operand arrives in double mode.
        return 0L;
    }
}
