/*
 * Pins how the LAN bind presenter picks an access-point type from the assist request's extras:
 * dhcp with poe 1 gives AP, while DHCP with poe 0, and pppoe, static or unknown with poe 1, give
 * ROUTER.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import com.alibaba.android.dingtalk.alpha.npc.model.AssistActiveRequest;
import com.alibaba.android.dingtalk.alpha.rpc.idl.model.BindAndSettingModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class LanBindPresenterTest {

    /**
     * Builds a presenter with no view and a fresh setup config, then assigns the request directly,
     * so getApType and getBindSsid see only these three extras.
     */
    private static LanBindPresenter presenterFor(String proto, String poe) {
        LanBindPresenter presenter = new LanBindPresenter(null, new DeviceSetupConfig());
        AssistActiveRequest request = new AssistActiveRequest();
        request.extras = new HashMap<>();
        request.extras.put("proto", proto);
        request.extras.put("poe", poe);
        request.extras.put("version", "2.1");
        presenter.assistRequest = request;
        return presenter;
    }

    @Test
    public void onlyADhcpDevicePoweredOverEthernetServesAsAccessPoint() {
        assertEquals(BindAndSettingModel.ApType.AP, presenterFor("dhcp", "1").getApType());
        assertEquals(BindAndSettingModel.ApType.ROUTER, presenterFor("DHCP", "0").getApType());
        assertEquals(BindAndSettingModel.ApType.ROUTER, presenterFor("pppoe", "1").getApType());
        assertEquals(BindAndSettingModel.ApType.ROUTER, presenterFor("static", "1").getApType());
        assertEquals(BindAndSettingModel.ApType.ROUTER, presenterFor("unknown", "1").getApType());
        // The expected bind SSID is the version extra exactly as given.
        assertEquals("2.1", presenterFor("dhcp", "1").getBindSsid());
    }
}
