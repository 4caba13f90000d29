package unnamed;

import java.util.List;

/** An UnreadListener that also receives each loaded notice list. */
public interface NoticeCallback extends UnreadListener {
    void onNoticesLoaded(List notices);
}
