/*
 * Compares exactly two operands with op 1 greater, 2 less, 3 greater-or-equal, 4 less-or-equal,
 * and returns a Boolean, or null for a wrong operand count, an unknown op or a thrown error.
 * Integers, Longs and strings that are not double strings compare as longs; once either side takes
 * the double path, both sides are compared as doubles.
 */
package unnamed;

public final class CompareFunction {

    public static final Object NULL_RESULT = null;

    public static Object compare(Object[] operationList, int op) {

        try {
            if (operationList == null || operationList.length != 2) {
                return NULL_RESULT;
            }
            boolean needDouble = false;

            double dNum1 = 0;
            double dNum2 = 0;
            long lNum1 = 0;
            long lNum2 = 0;

            Object object1 = operationList[0];
            Object object2 = operationList[1];
            // Integer and Long are tested before ValueUtils.isDouble, so they always land in
            // lNum1; an operand of no handled type, such as null, leaves its value at 0.
            if (object1 instanceof Integer || object1 instanceof Long) {
                lNum1 = ((Number) object1).longValue();
            } else if (ValueUtils.isDouble(object1)) {
                dNum1 = ((Number) object1).doubleValue();
                needDouble = true;
            } else if (object1 instanceof String && !ValueUtils.isDoubleString((String) object1)) {
                lNum1 = ValueUtils.parseLong((String) object1);
            } else if (object1 instanceof String && ValueUtils.isDoubleString((String) object1)) {
                dNum1 = ValueUtils.parseDouble((String) object1);
                needDouble = true;
            }

            // The second operand follows the first one's mode: when the first is already double,
            // an Integer or integer string is widened into dNum2 instead of lNum2.
            if (object2 instanceof Integer || object2 instanceof Long) {
                if (!needDouble) {
                    lNum2 = ((Number) object2).longValue();
                } else {
                    dNum2 = ((Number) object2).doubleValue();
                }
            } else if (ValueUtils.isDouble(object2)) {
                // When the second operand takes this double path after a long first one, lNum1 is
                // copied into dNum1, so a first operand of 5 is compared as 5.0.
                if (!needDouble) {
                    dNum1 = lNum1;
                }
                dNum2 = ((Number) object2).doubleValue();
                needDouble = true;
            } else if (object2 instanceof String && !ValueUtils.isDoubleString((String) object2)) {
                if (!needDouble) {
                    lNum2 = ValueUtils.parseLong((String) object2);
                } else {
                    dNum2 = ValueUtils.parseDouble((String) object2);
                }
            } else if (object2 instanceof String && ValueUtils.isDoubleString((String) object2)) {
                if (!needDouble) {
                    dNum1 = lNum1;
                }
                dNum2 = ValueUtils.parseDouble((String) object2);
                needDouble = true;
            }

            if (needDouble) {
                switch (op) {
                    case 1:
                        return dNum1 > dNum2;
                    case 2:
                        return dNum1 < dNum2;
                    case 3:
                        return dNum1 >= dNum2;
                    case 4:
                        return dNum1 <= dNum2;
                }
            } else {
                // With both on the long path, [5, 3L] and op 2 gives false because 5 < 3 fails.
                switch (op) {
                    case 1:
                        return lNum1 > lNum2;
                    case 2:
                        return lNum1 < lNum2;
                    case 3:
                        return lNum1 >= lNum2;
                    case 4:
                        return lNum1 <= lNum2;
                }
            }
        } catch (Throwable e) {
            // Errors go to ExceptionUtil.handle and the method falls through to return null.
            ExceptionUtil.handle(e);
        }
        return NULL_RESULT;
    }

}
