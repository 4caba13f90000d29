package unnamed;

/**
 * What a verification code stands for in online projection: the answer code (200 when the code
 * named a device) and that device's share account.
 */
public final class ShareCodeRecord {
    public Integer code;
    public int shareUid;

    @Override
    public String toString() {
        return "ShareCodeRecord{code=" + code + ", shareUid=" + shareUid + "}";
    }
}
