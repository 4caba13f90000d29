package unnamed;

/** A public card-exchange room, as the card service sends and takes it. */
public class PublicRoomRecord {
}
