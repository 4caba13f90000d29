/*
 * Callbacks for a load's start, its failure with a code and message, and its completion.
 */
package unnamed;

public interface LoadCallback {
    public void onStart();
    
    public void onError(int errCode, String errMsg);
    
    public void onFinish();
}
