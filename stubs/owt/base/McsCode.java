// Stand-in for the conference SDK's error codes, each with its number.
package owt.base;

public enum McsCode {
    kMcsOk(0L),
    kMcsErrorBadNetwork(1001L),
    kMcsErrorServer(1002L),
    kMcsErrorTimeout(1003L);

    private final Long code;

    McsCode(Long code) {
        this.code = code;
    }

    public Long getCode() {
        return code;
    }
}
