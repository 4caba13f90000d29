package unnamed;

/**
 * Request to open an online share session.
 */
public class RemoteShareCreateModel {
}
