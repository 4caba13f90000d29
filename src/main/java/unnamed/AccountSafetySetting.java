package unnamed;

import java.util.List;

/** The account's device-safety setting: whether sign-in needs a trusted device, and the trusted devices. */
public class AccountSafetySetting {
    public boolean enabled;
    public List devices;

    public AccountSafetySetting() {
    }

    public AccountSafetySetting(boolean enabled, List devices) {
        this.enabled = enabled;
        this.devices = devices;
    }
}
