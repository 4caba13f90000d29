/*
 * Robolectric tests for batch name lookups through NameInterface. The names helper fetches names
 * for one conversation and a list of uids under a naming scheme. It collects each result name, or
 * one error entry, and idles the main looper so the callback has run before it returns. Stubbed
 * profile answers show which schemes use aliases, what an empty uid list gives, and how a missing
 * answer fails.
 */
package com.alibaba.android.user.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import com.alibaba.android.dingtalk.userbase.NameInterface;
import com.alibaba.android.dingtalkbase.utils.DingtalkBaseConsts.NAME_SCHEME;
import com.alibaba.wukong.Callback;
import com.laiwang.idl.client.BackEnd;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import unnamed.NameResult;

@RunWith(RobolectricTestRunner.class)
public class NameInterfaceImplTest {

    @After
    public void clearBackEnd() {
        BackEnd.clear();
    }

    /**
     * Returns the names in result order, or a single "error <code>" entry if the fetch fails; the
     * org id is 0 in each call.
     */
    private List<String> names(NAME_SCHEME scheme, List<Long> uids) {
        final List<String> names = new ArrayList<>();
        NameInterface.getInstance().fetchNames("cid-1", 0L, uids, scheme, new Callback<List<NameResult>>() {
            @Override
            public void onSuccess(List<NameResult> results) {
                for (NameResult result : results) {
                    names.add(result.name);
                }
            }

            @Override
            public void onException(String code, String reason) {
                names.add("error " + code);
            }
        });
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return names;
    }

    @Test
    public void groupNamesShowAliasesExceptInSystemMessages() {
        assertTrue(NameInterface.getInstance() instanceof NameInterfaceImpl);
        BackEnd.clear();
        BackEnd.answer("ContactIService.getUserProfiles",
                "[{\"uid\": 901, \"nick\": \"Mei\", \"alias\": \"Sister\"}, {\"uid\": 902, \"nick\": \"Tao\"}]");

        // Chat groups show the alias where there is one (Sister for 901) and the nick otherwise;
        // system messages use the nick even when an alias exists.
        assertEquals(Arrays.asList("Sister", "Tao"), names(NAME_SCHEME.CHAT_GROUP_NORMAL, Arrays.asList(901L, 902L)));
        assertEquals(Arrays.asList("Mei", "Tao"), names(NAME_SCHEME.SYSTEM_MSG_GROUP_NORMAL, Arrays.asList(901L, 902L)));
        // An empty uid list yields an empty success result, not an error.
        assertEquals(Collections.<String>emptyList(), names(NAME_SCHEME.CHAT_GROUP_NORMAL, Collections.<Long>emptyList()));
    }

    @Test
    public void namesFailWhenTheProfilesCannotBeHad() {
        BackEnd.clear();
        // Nothing is stubbed after clear(), so BackEnd answers NO_DATA and that code reaches
        // onException.
        assertEquals(Arrays.asList("error " + BackEnd.NO_DATA), names(NAME_SCHEME.CHAT_SINGLE, Arrays.asList(903L)));
    }
}
