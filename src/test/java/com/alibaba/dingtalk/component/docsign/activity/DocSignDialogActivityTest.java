/*
 * Checks that the dialog-style sign screen reports sign-box resizes to a realm subscriber. A
 * subscriber on the form channel is registered from a host activity. The dialog screen is then
 * built from a mode-1 params extra with a box 300 wide and 150 tall at top 100. Clicking the
 * action item with mode 7, then the one with mode 8, delivers one change each, appended in order
 * to changes. The qualifier fixes a 400 by 1200 dp screen for this class.
 */
package com.alibaba.dingtalk.component.docsign.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.component.docsign.IDocSignInterface;
import com.alibaba.android.component.docsign.model.DocSignParamModel;
import com.alibaba.android.component.docsign.model.RealmSubscribeParamModel;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import unnamed.AsyncCallback;
import unnamed.DocSignActionItem;
import unnamed.DocSignBatchResult;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1200dp")
public class DocSignDialogActivityTest {

    /**
     * Depth-first search for the first DocSignActionItem whose actionMode equals mode, or null
     * when there is none.
     */
    static DocSignActionItem action(View root, int mode) {
        if (root instanceof DocSignActionItem && ((DocSignActionItem) root).actionMode == mode) {
            return (DocSignActionItem) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                DocSignActionItem found = action(((ViewGroup) root).getChildAt(i), mode);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void resizingTheSignBoxIsReportedToTheSubscriber() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RealmSubscribeParamModel subscribe = new RealmSubscribeParamModel();
        subscribe.setChannel("form");
        final List<DocSignBatchResult> changes = new ArrayList<DocSignBatchResult>();
        // The subscription is registered before the dialog exists, so the changes it emits are
        // collected in order.
        IDocSignInterface.getInstance().subscribeRealm(host, subscribe, new AsyncCallback<DocSignBatchResult>() {
            @Override
            public void onDataReceived(DocSignBatchResult data) {
                changes.add(data);
            }

            @Override
            public void onException(String code, String reason) {
            }

            @Override
            public void onProgress(DocSignBatchResult data, int progress) {
            }
        });

        DocSignParamModel params = new DocSignParamModel();
        params.setMode(1);
        params.setCopyRight("copyright");
        params.setInputLeft(10);
        params.setInputTop(100);
        params.setInputWidth(300);
        params.setInputHeight(150);
        Intent intent = new Intent().putExtra("params", params);
        // The params extra gives the box its starting size: 150 tall at top 100.
        DocSignDialogActivity dialog = Robolectric.buildActivity(DocSignDialogActivity.class, intent).setup().get();

        // Mode 7 enlarges the box: the height goes from 150 to 300, top stays 100, and ACTION 1
        // marks the enlarged state.
        action(dialog.getWindow().getDecorView(), 7).performClick();
        assertEquals(1, changes.size());
        assertEquals(0, changes.get(0).status);
        assertEquals(300, changes.get(0).actionJson.getInt("HEIGHT"));
        assertEquals(100, changes.get(0).actionJson.getInt("TOP"));
        assertEquals(1, changes.get(0).actionJson.getInt("ACTION"));

        // Mode 8 brings the height back to 150 with ACTION 0; it is the second change, at index 1.
        action(dialog.getWindow().getDecorView(), 8).performClick();
        assertEquals(150, changes.get(1).actionJson.getInt("HEIGHT"));
        assertEquals(0, changes.get(1).actionJson.getInt("ACTION"));
    }
}
