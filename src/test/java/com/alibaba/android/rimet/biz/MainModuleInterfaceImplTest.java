/*
 * Drives flows that run through the main module's navigation and config code under Robolectric.
 * They cover changing the avatar from the album with a back-end save, opening the photo browser,
 * sending links to an app page or the web page, a fast config switch limited to one organisation,
 * the album returning a picture file to its caller, the live intro page, going home after creating
 * an organisation, and the profile page for user type 3. Each test checks the intent a step
 * starts. Where the next screen matters, it builds that activity from the intent and continues.
 * tearDown waits for background work, then clears the profile, the back end and the cached module
 * config, so no test sees another's state.
 */
package com.alibaba.android.rimet.biz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.alibaba.android.dingtalk.circle.activity.CircleHomeActivity;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.dingtalkbase.widgets.views.CustomDialogV3;
import com.alibaba.android.dingtalkim.activities.EmotionFavActivity;
import com.alibaba.android.rimet.R;
import com.alibaba.android.user.contact.activities.CreateOrgSuccessActivity;
import com.alibaba.android.user.profile.v2.MyProfileActivity;
import com.alibaba.laiwang.photokit.browser.PhotoObject;
import com.alibaba.lightapp.runtime.activity.CommonWebViewActivity;
import com.laiwang.idl.client.BackEnd;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import unnamed.UserAccountManager;
import unnamed.CalendarNavUtil;
import unnamed.CircleGrayUtil;
import unnamed.CircleNavUtils;
import unnamed.FastConfigEngine;
import unnamed.LiveDialogHelper$2;
import unnamed.PreferenceStore;
import unnamed.UserNavigator;

@RunWith(RobolectricTestRunner.class)
public class MainModuleInterfaceImplTest {

    @After
    public void tearDown() throws InterruptedException {
        // the avatar's profile save runs on a worker thread: let it finish before signing out
        com.alibaba.android.rimet.TestThreads.awaitIdle();
        UserAccountManager.getInstance().setUserProfile(null);
        BackEnd.clear();
        // Drops module config cached during a test, such as the circle switch written by the fast
        // config test.
        FastConfigEngine.getInstance().moduleCache.clear();
    }

    @Test
    public void aPictureChosenInTheAlbumBecomesTheNewAvatar() {
        // Clearing first leaves only this test's answer and calls in the back end.
        BackEnd.clear();
        // Gives the profile save a reply, so the call can complete.
        BackEnd.answer("UserApi.updateProfile", "null");
        UserProfileExtensionObject profile = new UserProfileExtensionObject();
        profile.uid = 7L;
        profile.nick = "Lin Wei";
        // The old media id is what the last check expects to have changed.
        profile.avatarMediaId = "@old";
        UserAccountManager.getInstance().setUserProfile(profile);
        MyProfileActivity activity = Robolectric.buildActivity(MyProfileActivity.class).setup().get();

        activity.findViewById(R.id.my_profile_avatar).performClick();
        // Item 1 of the avatar dialog opens the album, as the next check confirms.
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(1);
        Intent album = shadowOf(activity).getNextStartedActivity();
        assertEquals(AlbumActivity.class.getName(), album.getComponent().getClassName());

        ActivityController<AlbumActivity> controller = Robolectric.buildActivity(AlbumActivity.class, album).setup();
        // On setup the album asks the system to pick content, recorded here for a result.
        ShadowActivity.IntentForResult pick = shadowOf(controller.get()).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        Uri picture = Uri.parse("content://media/external/images/media/12");
        // Three bytes are registered under the address, so reading the picked content succeeds
        // although it is no real image.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStream(picture, new ByteArrayInputStream(new byte[]{1, 2, 3}));
        // Returns the picked address as the pick's result; the album then finishes.
        shadowOf(controller.get()).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picture));
        assertTrue(controller.get().isFinishing());

        // the presenter stores the picture on a worker thread, then saves the profile with it
        long deadline = System.currentTimeMillis() + 5000;
        // Polls without sleeping, running the main looper and scanning the recorded calls each
        // pass until updateProfile appears or five seconds pass. The recorded method is
        // "updateProfile", without the "UserApi." prefix that the answer key has.
        boolean saved = false;
        while (!saved && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            for (BackEnd.Call call : BackEnd.calls()) {
                saved |= "updateProfile".equals(call.method);
            }
        }
        assertTrue(saved);
        // This shows only that the media id changed, not what it now holds.
        assertFalse("@old".equals(UserAccountManager.getInstance().getCurrentUserProfile().avatarMediaId));
    }

    @Test
    public void aTappedCirclePhotoOpensTheBrowserOnIt() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        PhotoObject first = new PhotoObject();
        first.url = "/sdcard/a.jpg";
        PhotoObject second = new PhotoObject();
        // The first photo has only url and the second only bigUrl.
        second.bigUrl = "/sdcard/b.jpg";

        // The second photo is the one tapped, so the browser must open at index 1.
        CircleNavUtils.openPhotoViewer(from, second, new PhotoObject[]{first, second}, null);

        Intent browser = shadowOf(from).getNextStartedActivity();
        assertEquals(PhotoBrowserActivity.class.getName(), browser.getComponent().getClassName());
        PhotoBrowserActivity shown = Robolectric.buildActivity(PhotoBrowserActivity.class, browser).setup().get();
        assertEquals(2, shown.pager.getAdapter().getCount());
        assertEquals(1, shown.pager.getCurrentItem());
        // For the second photo only bigUrl is set, so url() must return that path.
        assertEquals("/sdcard/b.jpg", PhotoBrowserActivity.url(shown.photos.get(shown.pager.getCurrentItem())));
    }

    @Test
    public void linksOpenTheAppPageThatDeclaresThemElseTheWebPage() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle extras = new Bundle();
        extras.putString("from", "calendar");

        // An app-scheme page link that an activity in the manifest declares.
        CalendarNavUtil.navigateToUrl("dingtalk://dingtalkclient/page/work_circle_home", from, extras);
        Intent page = shadowOf(from).getNextStartedActivity();
        // The page intent may carry no component, so it is resolved against the manifest.
        assertEquals(CircleHomeActivity.class.getName(),
                from.getPackageManager().resolveActivity(page, 0).activityInfo.name);
        // Extras passed by the caller go on to the page.
        assertEquals("calendar", page.getStringExtra("from"));

        // A link that no activity declares falls back to the web view, with the link in the "url"
        // extra; null extras are accepted.
        CalendarNavUtil.navigateToUrl("https://calendar.example/event/3", from, null);
        Intent web = shadowOf(from).getNextStartedActivity();
        assertEquals(CommonWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://calendar.example/event/3", web.getStringExtra("url"));
    }

    @Test
    public void theMainModulesFastConfigTurnsACircleSwitchOnForItsOrganisation() {
        // Before any config is written, the switch is off for organisation 100.
        assertFalse(CircleGrayUtil.isEnabledV2(100L));
        // Writes the raw config straight into the preferences. The value "true" with matcher
        // org_eq_100 turns the switch on only for organisation 100.
        PreferenceStore.putString(FastConfigEngine.getInstance().appContext, "FastConfig_circle",
                "{\"enabled_v2\":{\"v\":\"true\",\"matcher\":\"org_eq_100\"}}");

        // No reload is called, so the switch is read from the stored preferences when asked.
        assertTrue(CircleGrayUtil.isEnabledV2(100L));
        // Organisation 200 fails the matcher and gets false.
        assertFalse(CircleGrayUtil.isEnabledV2(200L));
    }

    @Test
    public void anAlbumOpenedForAResultAnswersTheCallerWithThePicturesFile() throws Exception {
        EmotionFavActivity activity = Robolectric.buildActivity(EmotionFavActivity.class).setup().get();
        GridView grid = (GridView) activity.findViewById(R.id.gv_face);
        ListAdapter tiles = grid.getAdapter();
        // Tapping tile 0 starts the album for a result.
        tiles.getView(0, null, grid).performClick();
        ShadowActivity.IntentForResult album = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(AlbumActivity.class.getName(), album.intent.getComponent().getClassName());
        // The caller asked with request code 0.
        assertEquals(0, album.requestCode);

        ActivityController<AlbumActivity> controller = Robolectric.buildActivity(AlbumActivity.class, album.intent).setup();
        ShadowActivity.IntentForResult pick = shadowOf(controller.get()).getNextStartedActivityForResult();
        Uri picture = Uri.parse("content://media/external/images/media/13");
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStream(picture, new ByteArrayInputStream(new byte[]{4, 5}));
        shadowOf(controller.get()).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picture));

        // The album answers with RESULT_OK and the file paths in "choose_picture_ids".
        assertEquals(Activity.RESULT_OK, shadowOf(controller.get()).getResultCode());
        ArrayList<String> paths = shadowOf(controller.get()).getResultIntent().getStringArrayListExtra("choose_picture_ids");
        assertEquals(1, paths.size());
        // The path names a file holding the picked content: 2 bytes registered, so a length of 2.
        assertEquals(2L, new File(paths.get(0)).length());
    }

    @Test
    public void theLiveIntroOpensInTheWebPage() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        CustomDialogV3 dialog = new CustomDialogV3(from);

        // LiveDialogHelper$2 is built with the dialog and the activity, and its click ignores the
        // view, so null is passed.
        new LiveDialogHelper$2(dialog, from).onClick(null);

        Intent web = shadowOf(from).getNextStartedActivity();
        assertEquals(CommonWebViewActivity.class.getName(), web.getComponent().getClassName());
        // The exact intro address, query included, is passed in the "url" extra.
        assertEquals("https://tms.example/markets/app/live_introduce?wh_ttid=phone", web.getStringExtra("url"));
    }

    @Test
    public void startingTheNewOrganisationGoesHomeOnTheContactsTab() {
        CreateOrgSuccessActivity activity = Robolectric.buildActivity(CreateOrgSuccessActivity.class,
                new Intent().putExtra("org_id", 5L).putExtra("org_name", "Tea House")).setup().get();

        activity.findViewById(R.id.ll_start_org_now).performClick();

        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(LaunchHomeActivity.class.getName(), home.getComponent().getClassName());
        // "to_contact" in "to_page" asks the home screen for the contacts tab.
        assertEquals("to_contact", home.getStringExtra("to_page"));
        // The success screen finishes after starting home.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aUserOfTypeThreeOpensOnTheProfilePage() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        UserProfileObject user = new UserProfileObject();
        user.uid = 42L;
        // userType 3 selects the page whose data path is checked below.
        user.userType = 3;

        UserNavigator.nav2UserProfilePage(from, user, false, null);

        Intent profile = shadowOf(from).getNextStartedActivity();
        // The default 0 would show the user id extra was missing.
        assertEquals(42L, profile.getLongExtra("user_id", 0L));
        assertEquals("/user/profile_v2.html", profile.getData().getPath());
    }
}
