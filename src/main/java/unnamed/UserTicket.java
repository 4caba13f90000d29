package unnamed;

/** A sign-in ticket for the mail space and when it stops working (milliseconds). */
public class UserTicket {
    public String ticket;
    public Long expireTime;
}
