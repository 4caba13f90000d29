/*
 * Drives the card-exchange screen from a typed four-digit code to a room and back out. Each test
 * grants location permission and feeds a GPS fix, because the room call carries the position. It
 * then clicks four digit keys and idles the main looper. lastCardCall() finds the newest recorded
 * CardIService call of a method. One test answers createRoom and checks the room, its card list,
 * the switch from the input layout to the exchange layout, and the leftRoom call on back. The
 * other leaves createRoom unanswered and checks that the code is reset.
 */
package com.alibaba.android.user.namecard.exchange.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;

import com.alibaba.android.rimet.R;
import com.laiwang.idl.client.BackEnd;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NameCardExchangeActivityTest {

    @After
    public void tearDown() {
        BackEnd.clear();
    }

    @Test
    public void aCodeAndAPositionOpenARoomWhoseCardsShowAndBackLeavesIt() {
        // Grants fine and coarse location, enables the GPS provider and feeds a fix at latitude
        // 30.27 and longitude 120.15, all before the screen is built.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION");
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.27);
        fix.setLongitude(120.15);
        fix.setTime(System.currentTimeMillis());
        shadowOf(manager).simulateLocation(fix);

        NameCardExchangeActivity screen = Robolectric.buildActivity(NameCardExchangeActivity.class).setup().get();
        // The room call is expected to come from the digit clicks, so its answer is set after
        // setup but before them.
        BackEnd.answer("CardIService.createRoom", "{\"id\": 7, \"passwd\": \"2019\", \"qrCode\": \"https://qr.example/room/7\","
                + " \"cardUserObjectList\": [{\"uid\": 5, \"name\": \"Li\"}]}");
        // Clicks 2, 0, 1 and 9 in order. The code sent is their concatenation, 2019, which matches
        // the answered passwd.
        for (int id : new int[]{R.id.name_card_pwd_tv_code_num_2, R.id.name_card_pwd_tv_code_num_0,
                R.id.name_card_pwd_tv_code_num_1, R.id.name_card_pwd_tv_code_num_9}) {
            screen.findViewById(id).performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();

        BackEnd.Call create = lastCardCall("createRoom");
        assertEquals("2019", create.args[0]);
        // Longitude goes in the second argument and latitude in the third, so 120.15 comes before
        // 30.27. Each is compared within 1e-9.
        assertEquals(120.15, (Double) create.args[1], 1e-9);
        assertEquals(30.27, (Double) create.args[2], 1e-9);
        // The answered room id 7 and its one card user end up in public fields of the screen.
        assertEquals(7L, screen.roomModel.id);
        assertEquals(1, screen.cardUsers.size());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.layout_exchange).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.layout_input).getVisibility());

        // leftRoom is answered with null. Pressing back must send room id 7 and close the screen.
        BackEnd.answer("CardIService.leftRoom", "null");
        screen.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(7L, lastCardCall("leftRoom").args[0]);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aRefusedCodeShowsTheErrorAndEmptiesTheCode() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION");
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.27);
        fix.setLongitude(120.15);
        fix.setTime(System.currentTimeMillis());
        shadowOf(manager).simulateLocation(fix);

        // No answer for createRoom: the back end refuses the call.
        NameCardExchangeActivity screen = Robolectric.buildActivity(NameCardExchangeActivity.class).setup().get();
        // Digits 1, 1, 2, 3: the repeated key is kept, giving code 1123.
        for (int id : new int[]{R.id.name_card_pwd_tv_code_num_1, R.id.name_card_pwd_tv_code_num_1,
                R.id.name_card_pwd_tv_code_num_2, R.id.name_card_pwd_tv_code_num_3}) {
            screen.findViewById(id).performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("1123", lastCardCall("createRoom").args[0]);
        // After the refused call, the error text is shown, the typed code is emptied, loading is
        // off, and the input layout stays visible.
        assertEquals(View.VISIBLE, screen.codeErrorText.getVisibility());
        assertEquals("", screen.inputCode);
        assertEquals(false, screen.loading);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.layout_input).getVisibility());
    }

    private static BackEnd.Call lastCardCall(String method) {
        BackEnd.Call last = null;
        // Scans every recorded call in order and overwrites last on each match, so the newest call
        // with both service and method equal wins.
        for (BackEnd.Call call : BackEnd.calls()) {
            if ("CardIService".equals(call.service) && method.equals(call.method)) {
                last = call;
            }
        }
        // Fails with the method name as the message when no such call was made, so callers never
        // get null.
        assertTrue(method, last != null);
        return last;
    }
}
