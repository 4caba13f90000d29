package unnamed;

import java.util.List;

/** The calendar service's request: the org's entries of the given business types between two times. */
public class CalendarRequest {
    public Long startTime;
    public Long endTime;
    public String corpId;
    public List<Integer> bizTypes;
    /** The device's time zone, in whole hours from UTC. */
    public Integer timeZoneOffset;
}
