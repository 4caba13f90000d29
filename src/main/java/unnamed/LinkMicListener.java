package unnamed;

import android.os.Message;

/** Receives the link-mic dialogs' user actions, each as a Message (what = the action). */
public interface LinkMicListener {

    void onMessage(Message msg);
}
