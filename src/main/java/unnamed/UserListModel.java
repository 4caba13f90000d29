package unnamed;

import java.io.Serializable;
import java.util.List;

/**
 * The back end's answer for a login that needs verifying through the user's contacts: the
 * contacts to choose from, how many must be picked, and the token of the verification.
 */
public class UserListModel implements Serializable {
    public List<ContactItemModel> contacts;
    public int selectLimit;
    public String verifyToken;
}
