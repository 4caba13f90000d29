package unnamed;

import java.io.Serializable;

/** A tip of an ad position: value3 is its text, value4 the link that it opens. */
public class TipsObject implements Serializable {
    private static final long serialVersionUID = 1L;

    public String value1;
    public String value2;
    public String value3;
    public String value4;
}
