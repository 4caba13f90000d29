package unnamed;

import java.io.Serializable;

/** A title row of the channel list's feed (over the followed or the own channels). */
public class ChannelSessionTitleModel implements Serializable {
    private static final long serialVersionUID = 1L;
}
