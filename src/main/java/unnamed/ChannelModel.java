package unnamed;

import java.io.Serializable;

/** A channel in the channel list's feed (an item that the user follows or owns). */
public class ChannelModel implements Serializable {
    private static final long serialVersionUID = 1L;
}
