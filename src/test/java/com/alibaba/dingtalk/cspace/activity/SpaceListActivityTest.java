/*
 * Drives the folder-list screen of the file space through the space module's entry points and a
 * local dentry datasource. Entries are saved straight into the datasource, and the screen is
 * opened through SpaceInterface or AccountUtils.open from a plain host activity. The started
 * intent is then built into SpaceListActivity, and after the main looper drains, names reads back
 * what the list fragment holds. The cases cover folder filtering by path, content URIs for
 * downloaded files, keep-both naming on save, edit locks, removal, titles per space kind and a
 * single chat's page spm. BackEnd is cleared after each case, and each case uses its own space id.
 */
package com.alibaba.dingtalk.cspace.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.alibaba.alimei.cspace.db.datasource.DatasourceCenter;
import com.alibaba.alimei.cspace.model.DentryModel;
import com.alibaba.android.dingtalkbase.models.dos.space.SpaceDo;
import com.alibaba.dingtalk.cspace.widget.OnlineEditReleaseLockDialog;
import com.alibaba.dingtalk.cspacebase.space.SpaceInterface;

import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.conversation.ConversationImpl;
import com.laiwang.idl.client.BackEnd;
import com.laiwang.idl.client.TestCalls;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.AccountUtils;
import unnamed.LocalCacheManager;
import unnamed.SpaceDentryConverter;
import unnamed.R;

@RunWith(RobolectricTestRunner.class)
public class SpaceListActivityTest {

    @After
    public void clearBackEnd() {
        BackEnd.clear();
    }

    /**
     * Builds a file-type entry with only space id, path and name; cases that need a server id set
     * it afterwards.
     */
    private static DentryModel file(String spaceId, String path, String name) {
        DentryModel model = new DentryModel();
        model.setSpaceId(spaceId);
        model.setPath(path);
        model.setName(name);
        model.setType("file");
        return model;
    }

    /**
     * Sorted so the comparisons don't depend on the fragment's display order.
     */
    private static List<String> names(SpaceListActivity activity) {
        List<String> names = new ArrayList<String>();
        for (DentryModel model : activity.listFragment.getDentries()) {
            names.add(model.getName());
        }
        Collections.sort(names);
        return names;
    }

    @Test
    public void openingAFolderListsItsEntriesUnderTheFolderName() {
        // Two files in the same space but in different folders; only the one under /docs should be
        // listed.
        DatasourceCenter.getDentryDatasouce().saveOrUpdate(null, file("91", "/docs/a.txt", "a.txt"));
        DatasourceCenter.getDentryDatasouce().saveOrUpdate(null, file("91", "/other/b.txt", "b.txt"));
        SpaceDo folder = new SpaceDo();
        folder.type = "folder";
        folder.spaceId = "91";
        folder.path = "/docs";
        folder.spaceType = 2;
        folder.fileName = "Docs";
        Bundle bundle = new Bundle();
        bundle.putParcelable("data", folder);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Opening a folder-type item starts the list screen rather than a viewer.
        SpaceInterface.getInstance().openFile(host, bundle, 0L, null);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(SpaceListActivity.class.getName(), intent.getComponent().getClassName());

        SpaceListActivity activity = Robolectric.buildActivity(SpaceListActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList("a.txt"), names(activity));
        // The screen takes its conversation name from the folder's fileName, not from its path.
        assertEquals("Docs", activity.conversationName);
    }

    @Test
    public void openingADownloadedFileHandsTheViewerAContentAddress() throws Exception {
        // The cache file is made for space 93, file 930 and name a.txt, the same ids as the item
        // opened below, so that file is already present locally.
        File local = LocalCacheManager.forAccount(AccountUtils.getAccountName()).fileOf("93", "930", "a.txt", false);
        local.getParentFile().mkdirs();
        local.createNewFile();
        SpaceDo doc = new SpaceDo();
        doc.type = "file";
        doc.spaceId = "93";
        doc.fileId = "930";
        doc.fileName = "a.txt";
        Bundle bundle = new Bundle();
        bundle.putParcelable("data", doc);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SpaceInterface.getInstance().openFile(host, bundle, 0L, null);
        // The viewer receives a URI with the content scheme rather than a file path.
        assertEquals("content", shadowOf(host).getNextStartedActivity().getData().getScheme());
    }

    @Test
    public void savingFilesWhoseNamesAreTakenKeepsBothWhenTheUserSaysSo() {
        // a.txt already exists at the root of space 92, so saving another a.txt collides with it.
        DatasourceCenter.getDentryDatasouce().saveOrUpdate(null, file("92", "/a.txt", "a.txt"));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        List<DentryModel> saved = new ArrayList<DentryModel>();
        saved.add(file("92", "/a.txt", "a.txt"));
        saved.add(file("92", "/b.txt", "b.txt"));
        // Space 92 at path / is opened with the two files to save.
        AccountUtils.open(host, 0L, 2, "92", "/", null, saved, "Mine", false, false, null, null, 0, false);
        Intent intent = shadowOf(host).getNextStartedActivity();

        SpaceListActivity activity = Robolectric.buildActivity(SpaceListActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Before the user answers, only the existing a.txt is listed and a conflict dialog is up.
        assertEquals(Collections.singletonList("a.txt"), names(activity));
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Here the negative button keeps both: the clashing file is saved as "a (1).txt", so the
        // sorted names are "a (1).txt", "a.txt" and "b.txt". The space sorts before the dot, which
        // puts "a (1).txt" first.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(java.util.Arrays.asList("a (1).txt", "a.txt", "b.txt"), names(activity));
    }

    @Test
    public void aFilesEditLockComesFromTheBackEndAndGoesOnlyWhenTheBackEndReleasesIt() {
        BackEnd.clear();
        // The extension listing reports editor 5 holding the lock on server id s1, and that the
        // lock can be released.
        BackEnd.answer("CSpaceService.listDentryExt",
                "{\"code\": 0, \"extModels\": [{\"serverId\": \"s1\", \"editor\": 5, \"canReleaseEditLock\": true}]}");
        DentryModel locked = file("93", "/plan.docx", "plan.docx");
        locked.setServerId("s1");
        DatasourceCenter.getDentryDatasouce().saveOrUpdate(null, locked);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AccountUtils.open(host, 0L, 2, "93", "/", null, null, "Mine", false, false, null, null, 0, false);
        SpaceListActivity activity = Robolectric.buildActivity(SpaceListActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The editor comes from the back-end reply, matched to the local entry by server id s1.
        assertEquals(5L, activity.listFragment.findModel("s1").getEditor());

        // The dialog is handed the locked entry directly, then shown.
        OnlineEditReleaseLockDialog release = new OnlineEditReleaseLockDialog(activity);
        release.dentryModel = locked;
        release.show();
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // No releaseEditLock reply is scripted yet, so confirming leaves editor 5 in place.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(5L, activity.listFragment.findModel("s1").getEditor());

        // Now the back end answers true, so the same confirmation is expected to clear the lock.
        BackEnd.answer("CSpaceService.releaseEditLock", "true");
        release.show();
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        BackEnd.Call call = TestCalls.last("releaseEditLock");
        assertEquals("releaseEditLock", call.method);
        // The space id is sent as a long, 93 from the string "93", followed by the server id.
        assertEquals(93L, call.args[0]);
        assertEquals("s1", call.args[1]);
        // Once the release succeeds, the editor is reset to 0.
        assertEquals(0L, activity.listFragment.findModel("s1").getEditor());
    }
    @Test
    public void aFileRemovedThroughTheSpaceModuleLeavesItsFolderList() {
        BackEnd.clear();
        BackEnd.answer("CSpaceService.removeDentries", "true");
        DentryModel gone = file("94", "/old.txt", "old.txt");
        gone.setServerId("s9");
        DatasourceCenter.getDentryDatasouce().saveOrUpdate(null, gone);
        DatasourceCenter.getDentryDatasouce().saveOrUpdate(null, file("94", "/kept.txt", "kept.txt"));
        // Removal goes through the space module, with the entry converted to a SpaceDo; the back
        // end answers true.
        SpaceInterface.getInstance().removeFiles(Collections.singletonList(SpaceDentryConverter.toSpaceDo(gone)));
        shadowOf(Looper.getMainLooper()).idle();

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AccountUtils.open(host, 0L, 2, "94", "/", null, null, "Mine", false, false, null, null, 0, false);
        SpaceListActivity activity = Robolectric.buildActivity(SpaceListActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // When the folder is listed afterwards, only the untouched entry is left.
        assertEquals(Collections.singletonList("kept.txt"), names(activity));
    }
    /** The org's space is its public area (kind 1), the own files are kind 2: each page is titled for its kind. */
    @Test
    public void theOrgSpaceAndTheOwnFilesOpenTitledForTheirKinds() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SpaceInterface.getInstance().openOrgSpace(host, 9L);
        // Each open starts a new intent, read off the host's shadow in turn.
        SpaceListActivity org = Robolectric.buildActivity(SpaceListActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        assertEquals(org.getString(R.string.org_public_share), org.resolveTitle());

        // A null second argument still opens the own-files page.
        SpaceInterface.getInstance().openAllFilesPage(host, null);
        SpaceListActivity own = Robolectric.buildActivity(SpaceListActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        assertEquals(own.getString(R.string.org_personal), own.resolveTitle());
    }
    /** A single chat's files open as a single chat's space (kind 5), with that kind's page spm. */
    @Test
    public void aSingleChatsFilesOpenAsASingleChatSpace() {
        BackEnd.clear();
        // The conversation's space id comes from this scripted reply.
        BackEnd.answer("CSpaceService.generateConversationSpaceId", "12345");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // A single-type conversation with id "1:2".
        SpaceInterface.getInstance().openConversationSpace(host,
                new ConversationImpl("1:2", Conversation.TYPE_SINGLE, null, null, 0, 0));
        // Drained so the space-id reply is applied before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        SpaceListActivity chat = Robolectric.buildActivity(SpaceListActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        assertEquals("a2o5v.12722602", chat.getPageSpmCnt());
    }
}
