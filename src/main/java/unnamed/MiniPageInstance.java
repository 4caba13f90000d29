package unnamed;

import android.view.View;

/**
 * One page of a mini app shown inside a host screen: its content view, its launch, and the host's
 * lifecycle handed on to it.
 */
public interface MiniPageInstance {
    View getMainContentView();

    void launchPage();

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();
}
