package unnamed;

import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;

import java.util.List;

/**
 * One person's attendance for one date, as the server answers it: the page title, the person, the
 * date's text, the records in blocks, and an optional action (its button text and the page it
 * opens).
 */
public class AttendanceDetail {
    public String title;
    public User user;
    public String date;
    public String actionText;
    public String actionUrl;
    public List<AttendanceBlock> blocks;

    /** The person whose attendance it is: the name shown and the avatar's media id. */
    public static class User {
        public String nick;
        public String mediaId;
    }
}
