/*
 * Callback that receives the changed text as one string.
 */
package unnamed;

public interface OnTextChangedListener {
    /**
     * 文本内容变化
     */
    void onTextChanged(String text);
}
