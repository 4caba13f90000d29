package unnamed;

/** A name card as the card service sends and takes it. */
public class CardRecord {
    public Long cardId;
    public Long uid;
    public String name;
    public String mobile;
    public String avatarMediaId;
    public Long orgId;
    public String orgName;
    public String title;
    public String email;
    public String address;
    public String introduce;
    public String qrCode;
    public Boolean initedCard;
    public Boolean orgAuthed;
    public Boolean titleAuthed;
}
