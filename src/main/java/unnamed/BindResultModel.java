package unnamed;

import java.io.Serializable;

/**
 * The back end's answer to a payment-account authorisation: the ticket in two halves (prefix and
 * suffix, joined before use) and the identity it proves.
 */
public class BindResultModel implements Serializable {
    public String prefix;
    public String suffix;
    public IdentifyResult identifyResult;
}
