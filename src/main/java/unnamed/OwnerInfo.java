package unnamed;

/** The owner of a file or folder, as a dentry's info answer (DentryInfoResponse.owner) holds it. */
public class OwnerInfo {
}
