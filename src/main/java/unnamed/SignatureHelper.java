package unnamed;

/**
 * Helper that the signature screen holds for its account's signature.
 */
public class SignatureHelper {
}
