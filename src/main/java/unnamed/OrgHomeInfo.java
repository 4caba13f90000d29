package unnamed;

/**
 * The person or organisation a recruitment page is about: the basic facts of a resume, and the
 * organisation's icon shown over its home page videos.
 */
public final class OrgHomeInfo {
    public String id;
    public String name;
    public String gender;
    public byte age;
    public int education;
    public String school;
    public String major;
    public String phone;
    public String email;
    public String city;
    public String hometown;
    public String address;
    public long createTime;
    public String remark;
    public String source;
    public int status;
    public String orgIconUrl;
}
