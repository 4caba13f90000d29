/*
 * Bundles a conference info model with conference and participant ids; the constructor sets only
 * the model, so both ids start null.
 */
package unnamed;

import com.alibaba.android.mozisdk.mozi.idl.models.MoziConfInfoModel;

public final class ConfInfoWrapper {
    public MoziConfInfoModel confInfo;
    public String conferenceId;
    public String participantId;

    public ConfInfoWrapper(MoziConfInfoModel confInfo) {
        this.confInfo = confInfo;
    }
}
