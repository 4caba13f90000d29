/*
 * Reads back, without calling any init here, the Weex module and component that application start
 * registered, by the names that pages use.
 */
package com.alibaba.dingtalk.tango;

import static org.junit.Assert.assertEquals;

import com.alibaba.dingtalk.tango.component.im.DTRichText;
import com.alibaba.dingtalk.tango.module.provider.DtDataProvider;
import com.taobao.weex.WXSDKEngine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TangoImplTest {

    @Test
    public void startRegistersTheModulesAndTagsUnderThePagesNames() {
        // the program's start (LauncherApplication) hands the module its init
        assertEquals(DtDataProvider.class, WXSDKEngine.getModule("DTTGDataProviderModule"));
        // "dttext" is the tag under which DTRichText must be found.
        assertEquals(DTRichText.class, WXSDKEngine.getComponent("dttext"));
    }
}
