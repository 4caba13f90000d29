/*
 * Main-thread contract for showing a circle number or avatar dot.
 */
package unnamed;

import android.support.annotation.MainThread;

/**
 * from main thread
 */
@MainThread
public interface RedDotDisplay {
    void showRedNum(int unreadNum);
    void showImage(String nick, String mediaId);
    boolean isRedNumShown(); 
}
