/*
 * Wraps an AsyncCallback of String through CallbackAdapter, whose convert hook here maps a null
 * value to an empty string and passes other values unchanged.
 */
package unnamed;

/**
 * 将null结果转为空字符串的回调
 */
public final class EmptyStringCallback extends CallbackAdapter<String, String> {

    private final SingletonHolder owner;

    public EmptyStringCallback(SingletonHolder owner, AsyncCallback<String> callback) {
        super(callback);
        this.owner = owner;
    }

    /**
     * null转为空字符串
     */
    @Override
    public final String convert(String string) {
        return string == null ? "" : string;
    }
}
