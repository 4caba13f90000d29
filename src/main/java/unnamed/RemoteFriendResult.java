package unnamed;

import com.alibaba.android.search.model.idl.objects.UserIntimacyPushObject;

import java.util.List;

/** The back end's friends whose names match a keyword. */
public class RemoteFriendResult {
    public List<UserIntimacyPushObject> friends;
}
