package unnamed;

/** A request that customer service contacts a user who gets no verification code. */
public final class ExternalDefectModel {
    public String time;
    public String phone;
    public String userAgent;
}
