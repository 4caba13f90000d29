package unnamed;

import com.alibaba.android.ding.base.objects.ObjectDing;

import java.util.List;

/** The unread counts and the unread dings, as the server answered them. */
public class ResultWrapper {
    public UnreadCountObject unreadCount;
    public List<ObjectDing> dings;
}
