/*
 * Contact home page model for other organizations, carrying one extra flag for whether a visual
 * organization exists.
 */
package com.alibaba.android.user.contact.homepage;

public class OtherOrgPageModel extends ContactHomePageModel {
    private boolean hasVisualOrg;

    public boolean hasVisualOrg() {
        return hasVisualOrg;
    }

    public void setHasVisualOrg(boolean hasVisualOrg) {
        this.hasVisualOrg = hasVisualOrg;
    }
}
