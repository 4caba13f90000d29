package unnamed;

import java.util.List;

/** The back end's answer about spaces and their entries. */
public class SpaceResultModel {
    public Long code;
    public String message;
    /** Why the back end refused, with a code other than 0. */
    public String reason;
    public Data data;
    /** A search's answer: one page of the entries found. */
    public Value value;

    /** A search's answer. */
    public static class Value {
        public Page page;
    }

    /** One page of entries. */
    public static class Page {
        public List<SpaceDentry> dentries;
    }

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
