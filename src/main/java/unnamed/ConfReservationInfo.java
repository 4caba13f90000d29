package unnamed;

import java.util.List;

/** A reserved conference as the server keeps it, with its members by their answer. */
public class ConfReservationInfo {
    public String reservationId;
    public String title;
    /** Start in seconds. */
    public long startTime;
    /** Length in seconds. */
    public long duration;
    public boolean enableDing;
    public List<Long> acceptedUids;
    public List<Long> rejectedUids;
    public List<Long> unreadUids;
}
