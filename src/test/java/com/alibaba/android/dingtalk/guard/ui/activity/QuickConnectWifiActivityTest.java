/*
 * Tests the quick-connect Wi-Fi page under Robolectric. Each test scripts the reply to
 * ApDeviceIService.getKeyAndSsidsV2 on BackEnd, then reaches the page through open(), which
 * follows the same link a shared card carries, and then inspects the page's views. Because of
 * this, routing from link to activity is checked along with the page. BackEnd is static state, so
 * clearBackEnd empties it after every test to keep one test's scripted answers out of the next.
 * The one-tap test also stages the Wi-Fi, scan-result and connectivity shadows, so the page can
 * find the network and then see the phone joined to it.
 */
package com.alibaba.android.dingtalk.guard.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.rimet.R;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.Navigator;
import com.laiwang.idl.client.BackEnd;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class QuickConnectWifiActivityTest {

    @After
    public void clearBackEnd() {
        BackEnd.clear();
    }

    /**
     * Routes the share-card link for the given corpId through the Navigator artifact and builds
     * the activity from the intent that results. The page's own intent parsing therefore sees
     * exactly what a tapped card would deliver.
     */
    private QuickConnectWifiActivity open(String corpId) {
        Application app = RuntimeEnvironment.getApplication();
        // the link that the page's own share card carries
        ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(app).to("app://appclient/page/quickConnectWifi?corpId=" + corpId + "&from=imShare");
        // Under Robolectric, navigating only records the started intent and launches nothing, so
        // the recorded intent is taken here and launched by hand.
        Intent next = Shadows.shadowOf(app).getNextStartedActivity();
        // Resolving the intent against the package manager proves the link maps to this activity
        // through the manifest. A routing change then fails at this point, rather than as a
        // missing view later.
        assertEquals(QuickConnectWifiActivity.class.getName(), app.getPackageManager().resolveActivity(next, 0).activityInfo.name);
        // setup() drives the activity through create, start and resume, so the page issues its
        // back-end request as it would on screen.
        QuickConnectWifiActivity activity = Robolectric.buildActivity(QuickConnectWifiActivity.class, next).setup().get();
        // Runs whatever the page has posted to the main thread, so any reply delivered there is
        // applied before the views are read.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    @Test
    public void offersTheOrganisationsNetworkThatTheBackEndLists() {
        // One organisation whose title equals the corpId passed to open(), with "Office" in its
        // listA. The test expects that name to reach the SSID view.
        BackEnd.answer("ApDeviceIService.getKeyAndSsidsV2",
                "{\"corpSsidList\": [{\"title\": \"corp1\", \"listA\": [\"Office\"], \"label\": \"secret\"}]}");
        QuickConnectWifiActivity activity = open("corp1");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_quick_connect).getVisibility());
        TextView ssid = (TextView) activity.findViewById(R.id.tv_ssid_name);
        // Passing the actual text as the message shows what was displayed on failure. contains is
        // used because the view may wrap the name in other text.
        assertTrue(ssid.getText().toString(), ssid.getText().toString().contains("Office"));
    }

    @Test
    public void theOneTapConnectJoinsTheOrganisationsNetworkAndSaysSo() {
        Application app = RuntimeEnvironment.getApplication();
        // Android requires location permission before scan results can be read, so without it the
        // page could not see the network.
        Shadows.shadowOf(app).grantPermissions("android.permission.ACCESS_FINE_LOCATION");
        android.net.wifi.WifiManager wifi = (android.net.wifi.WifiManager) app.getSystemService(android.content.Context.WIFI_SERVICE);
        // Wi-Fi starts disabled in the shadow, and a disabled radio would stop the connect flow
        // before it adds a network.
        wifi.setWifiEnabled(true);
        BackEnd.answer("ApDeviceIService.getKeyAndSsidsV2",
                "{\"corpSsidList\": [{\"title\": \"corp1\", \"listA\": [\"Office\"], \"label\": \"secret\"}]}");
        QuickConnectWifiActivity activity = open("corp1");
        // The network is in reach, and the phone is on it once it has joined.
        android.net.wifi.ScanResult office = new android.net.wifi.ScanResult();
        office.SSID = "Office";
        office.capabilities = "[WPA2-PSK-CCMP][ESS]";
        Shadows.shadowOf(wifi).setScanResults(java.util.Collections.singletonList(office));
        // The connection info is set to "Office" ahead of the click, so once the page checks
        // whether the join worked, it finds the phone on that network.
        android.net.wifi.WifiInfo joined = wifi.getConnectionInfo();
        Shadows.shadowOf(joined).setSSID("Office");
        Shadows.shadowOf(wifi).setConnectionInfo(joined);
        android.net.ConnectivityManager connectivity = (android.net.ConnectivityManager) app.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // An active, connected Wi-Fi network completes the picture of a successful join for any
        // connectivity check the page makes.
        Shadows.shadowOf(connectivity).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(android.net.NetworkInfo.DetailedState.CONNECTED,
                android.net.ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTED));

        activity.findViewById(R.id.layout_quick_connect_wifi).performClick();
        // Advances the main looper by four seconds, so delayed steps of the connect flow run
        // before the result is checked.
        ShadowLooper.idleMainLooper(4, java.util.concurrent.TimeUnit.SECONDS);

        // Android stores a plain SSID in WifiConfiguration wrapped in double quotes, hence the
        // escaped quotes. get(0) takes the first configured network, which is the one the page
        // added.
        assertEquals("\"Office\"", wifi.getConfiguredNetworks().get(0).SSID);
        assertEquals(activity.getString(R.string.dt_alpha_wifi_connected), ((TextView) activity.findViewById(R.id.tv_connect_status)).getText().toString());
    }

    @Test
    public void anOrganisationWithoutNetworksShowsThatThereIsNone() {
        // An empty corpSsidList gives corp2 no networks, which drives the page into its empty
        // state.
        BackEnd.answer("ApDeviceIService.getKeyAndSsidsV2", "{\"corpSsidList\": []}");
        QuickConnectWifiActivity activity = open("corp2");
        // The connect layout is hidden and the empty layout shown, and the empty text is the "get
        // SSID failed" message, not a blank.
        assertEquals(View.GONE, activity.findViewById(R.id.layout_quick_connect).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_empty).getVisibility());
        assertEquals(activity.getString(R.string.dt_alpha_get_ssid_fail), ((TextView) activity.findViewById(R.id.tv_empty)).getText().toString());
    }
}
