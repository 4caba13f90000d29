package unnamed;

/** The extra parameters of a sign-in through a third-party account, handed to the sign-in service as they are. */
public class ThirdPartyParams {
}
