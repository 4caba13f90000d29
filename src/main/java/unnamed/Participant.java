package unnamed;

/**
 * One participant of a conference as the conference client knows it: its participant id and the
 * user it stands for.
 */
public class Participant {
    public String id;
    public String userId;

    public Participant(String id, String userId) {
        this.id = id;
        this.userId = userId;
    }
}
