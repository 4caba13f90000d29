/*
 * Holds an integer result code, created through of(), whose text form is "code : N"; for example,
 * of(3) prints "code : 3".
 */
package unnamed;

public final class ResultCode {
    public int code = 1;

    private ResultCode(int i) {
        code = i;
    }

    public static ResultCode of(int i) {
        return new ResultCode(i);
    }

    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("code : ");
        stringBuilder.append(this.code);
        return stringBuilder.toString();
    }
}
