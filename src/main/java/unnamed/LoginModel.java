package unnamed;

/** The back end's sign-in data for the user's mail account: the address and its sign-in ticket. */
public class LoginModel {
    public Info info;

    public static class Info {
        public String accountName;
        public String ticket;
    }
}
