/*
 * Callback that receives a string tag and an integer result.
 */
package unnamed;

public interface OnProgressListener {
    void onProgress(String tag, int result);
}
