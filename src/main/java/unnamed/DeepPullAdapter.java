package unnamed;

import android.widget.BaseAdapter;

/** A list adapter that remembers whether the list's last pull went deep (past twice the header). */
public abstract class DeepPullAdapter extends BaseAdapter {
    public boolean deepPull;
}
