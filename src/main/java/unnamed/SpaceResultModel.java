package unnamed;

import java.util.List;

/** The back end's answer about spaces and their entries. */
public class SpaceResultModel {
    public Long code;
    public String message;
    public Data data;

    /** The answer's data. */
    public static class Data {
        public SpaceList spaceResult;
        public DentryListResult dentryResult;
    }

    /** A list of spaces. */
    public static class SpaceList {
        public List<Space> spaces;
    }

    /** One space. */
    public static class Space {
        public Long spaceId;
        public String name;
        public Integer spaceType;
    }
}
