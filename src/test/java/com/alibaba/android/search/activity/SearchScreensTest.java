/*
 * Robolectric tests that open the search screens through their entry points (SearchInterface, the
 * navigator or a direct intent) and check which activity and result fragment appear and what rows
 * they list. BackEnd.answer fakes a remote reply by method name, and TestCalls.last reads back the
 * arguments of the latest matching call. The started helper resolves and launches the activity
 * that another activity asked to start. The rows helper copies every adapter item from a result
 * fragment's list. The tests idle the main looper so that posted loads and view updates run before
 * they assert.
 */
package com.alibaba.android.search.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.dingtalk.search.base.SearchInterface;
import com.alibaba.android.rimet.R;
import com.alibaba.android.search.SearchGroupType;
import com.alibaba.android.search.fragment.DingDetailSearchFragment;
import com.alibaba.android.search.fragment.MailDetailSearchFragment;
import com.alibaba.android.search.fragment.MsgDetailSearchFragment;
import com.alibaba.android.search.old.fragment.ContactDetailSearchFragment;
import com.alibaba.android.search.service.SearchHistoryManager;
import com.alibaba.android.search.utils.log.SearchLogConsts;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.Navigator;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.auth.AuthService;
import com.alibaba.wukong.auth.LoginParam;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.MessageBuilder;
import com.laiwang.idl.client.BackEnd;
import com.laiwang.idl.client.TestCalls;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SearchScreensTest {

    /**
     * Clears the canned backend answers and recorded calls and logs out, because these are static
     * or singleton state that would otherwise reach the next test.
     */
    @After
    public void tearDown() {
        BackEnd.clear();
        AuthService.getInstance().logout();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Fails unless the source activity asked to start something and that intent resolves to the
     * expected class. It then builds the target with that same intent so the intent's extras reach
     * onCreate.
     */
    private static <T extends Activity> T started(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull(next);
        // Resolving through the package manager also covers implicit intents, not only explicit
        // components.
        assertEquals(type.getName(), from.getPackageManager().resolveActivity(next, 0).activityInfo.name);
        T activity = Robolectric.buildActivity(type, next).setup().get();
        idle();
        return activity;
    }

    /**
     * Copies the adapter items into a new list so counts and contents can be compared. A fragment
     * whose root view is not a ListView must hold one under list_view.
     */
    private static List<?> rows(Fragment fragment) {
        View root = fragment.getView();
        ListView list = root instanceof ListView ? (ListView) root : (ListView) root.findViewById(R.id.list_view);
        java.util.List<Object> items = new java.util.ArrayList<Object>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            items.add(list.getAdapter().getItem(i));
        }
        return items;
    }

    @Test
    public void aGroupSearchShowsTheBackEndsResultsOfThatGroup() {
        // The canned reply holds one row, so exactly one result row is expected below.
        BackEnd.answer("SearchIService.search", "[{\"title\": \"Weekly ding\", \"subtitle\": \"from Ann\"}]");
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle args = new Bundle();
        args.putInt("intent_key_search_group_type", SearchGroupType.DING.getValue());
        args.putString("keyword", "weekly");
        // The group type is passed as the numeric value of DING, and openSearch is expected to
        // start SearchMoreActivity with it.
        SearchInterface.getInstance().openSearch(home, args);

        SearchMoreActivity more = started(home, SearchMoreActivity.class);
        Fragment results = more.getSupportFragmentManager().findFragmentById(R.id.ll_root_fragment_container);
        assertTrue(String.valueOf(results), results instanceof DingDetailSearchFragment);
        assertEquals(1, rows(results).size());
        assertTrue(rows(results).get(0).toString().contains("Weekly ding"));
        BackEnd.Call call = TestCalls.last("search");
        assertEquals("SearchIService.search", call.toString());
        // The first argument is the search-type code for DING, taken from a different enum than
        // the group type passed in; the second argument is the keyword unchanged.
        assertEquals(SearchLogConsts.SearchTypeCode.DING.getValue(), call.args[0]);
        assertEquals("weekly", call.args[1]);
    }

    @Test
    public void theRichTextSearchFindsTheConversationsMessagesWithTheKeyword() {
        LoginParam param = new LoginParam();
        param.openId = 1001L;
        AuthService.getInstance().login(param, null);
        final Conversation[] made = new Conversation[1];
        // Captures the created conversation through the callback. The sends below read made[0]
        // right away, so they rely on onSuccess having run synchronously.
        IMEngine.getIMService(ConversationService.class).createConversation(new Callback<Conversation>() {
            @Override
            public void onSuccess(Conversation c) {
                made[0] = c;
            }

            @Override
            public void onException(String code, String reason) {
            }

            @Override
            public void onProgress(Conversation c, int progress) {
            }
        }, "team", null, null, Conversation.TYPE_GROUP, 0L, null, 2002L);
        MessageBuilder builder = IMEngine.getIMService(MessageBuilder.class);
        // Two of the three messages contain the keyword, once as "Budget" and once as "budget".
        // The expected count of two therefore needs a match that ignores case; "lunch?" is the
        // non-match.
        builder.buildTextMessage("the Budget is ready").sendTo(made[0], null);
        builder.buildTextMessage("lunch?").sendTo(made[0], null);
        builder.buildTextMessage("budget again").sendTo(made[0], null);

        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(from).to("https://qr.messenger.example/search/search_rich_text_msg.html?type=search_cspace&cid="
                + Uri.encode(made[0].conversationId()) + "&keyword=budget");
        // The navigator URL carries the URL-encoded conversation id and the keyword, and started
        // checks that it resolves to the rich-text search activity.
        RemoteMessageRichTextSearchActivity search = started(from, RemoteMessageRichTextSearchActivity.class);

        Fragment results = search.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertTrue(results instanceof MsgDetailSearchFragment);
        assertEquals(2, rows(results).size());
        // The first row is the last matching message sent, so results are listed newest first, and
        // the page's watermark must also be visible.
        assertTrue(rows(results).get(0).toString().contains("budget again"));
        assertEquals(View.VISIBLE, search.findViewById(R.id.iv_water_mark).getVisibility());
    }

    @Test
    public void theCalendarsMiniAppSearchClosesWithoutAMiniAppRuntime() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(from).to("app://client.example/page/search_eapp?app_id=YOUR_APP_ID&full_page=pages/index/index");
        SearchEAppActivity search = started(from, SearchEAppActivity.class);
        // No mini app runtime exists in the test environment, so the activity finishes itself
        // during setup.
        assertTrue(search.isFinishing());
    }

    @Test
    public void theHomeSearchBoxShowsTheHistoryAndSearchesContacts() throws Exception {
        BackEnd.answer("ContactSearchIService.searchContacts", "[{\"uid\": \"7\", \"name\": \"Ann Lee\", \"desc\": \"Design\"}]");
        // initSearch runs before the history manager is used, as it also does in the clearing test
        // below.
        SearchInterface.getInstance().initSearch();
        SearchHistoryManager.getInstance().addHistory(new com.alibaba.android.search.model.BaseModel(
                com.alibaba.android.search.model.BaseModel.ModelType.Msg, "ann", "ann"));
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        SearchInterface.getInstance().openSearch(home);

        GlobalSearchActivity search = started(home, GlobalSearchActivity.class);
        View histories = search.findViewById(R.id.ll_layout_histories);
        assertEquals(View.VISIBLE, histories.getVisibility());
        TextView first = (TextView) histories.findViewById(R.id.display_name);
        assertEquals("ann", first.getText().toString());

        ((View) first.getParent()).performClick();
        Fragment results = search.getSupportFragmentManager().findFragmentByTag(GlobalSearchActivity.TAG_RESULTS);
        // Polls up to 250 times with 20 ms sleeps, about 5 s in total, because the result arrives
        // from outside the main looper. Each pass idles the main looper so the posted result
        // reaches the fragment.
        for (int i = 0; i < 250 && (results == null || rows(results).isEmpty()); i++) {
            Thread.sleep(20);
            idle();
            results = search.getSupportFragmentManager().findFragmentByTag(GlobalSearchActivity.TAG_RESULTS);
        }
        assertEquals(1, rows(results).size());
        // Adapter items are BaseModel instances; the next check reads the drawn row's name view to
        // confirm the item was also bound to the view.
        assertEquals("Ann Lee", ((com.alibaba.android.search.model.BaseModel) rows(results).get(0)).getName());
        TextView name = (TextView) ((ListView) results.getView()).getChildAt(0).findViewById(R.id.tv_friend_name);
        assertEquals("Ann Lee", name.getText().toString());
    }

    @Test
    public void recommendedEntriesThatLoadWhileTheSearchPageIsOpenShowOnIt() {
        // Marks the recommendations as not loaded so the page opens without the hot-spot section.
        unnamed.HomePageRecommendManager.getInstance().loaded = false;
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        SearchInterface.getInstance().openSearch(home);
        GlobalSearchActivity search = started(home, GlobalSearchActivity.class);
        assertEquals(View.GONE, search.findViewById(R.id.ll_hot_spot).getVisibility());

        // Writes the cloud setting that load reads its entries from. The finally block resets the
        // setting to null and reloads, so later tests see no recommendations.
        unnamed.CloudSettingManager.getInstance().setSetting("dt_search", "home_page_recommend",
                "[{\"title\": \"Holiday plan\", \"url\": \"https://example.com/holiday\"}]",
                com.alibaba.wukong.settings.CloudSetting.EffectScopeType.ALL);
        try {
            unnamed.HomePageRecommendManager.getInstance().load();
            idle();
            // The entries become visible only after load and an idle, which shows that the page
            // already on screen picks them up.
            assertEquals(View.VISIBLE, search.findViewById(R.id.ll_hot_spot).getVisibility());
            // The entry's text view is the first child of the first row in ll_layout_hot_spot.
            TextView entry = (TextView) ((android.view.ViewGroup) ((android.view.ViewGroup)
                    search.findViewById(R.id.ll_layout_hot_spot)).getChildAt(0)).getChildAt(0);
            assertEquals("Holiday plan", entry.getText().toString());
        } finally {
            unnamed.CloudSettingManager.getInstance().setSetting("dt_search", "home_page_recommend", null,
                    com.alibaba.wukong.settings.CloudSetting.EffectScopeType.ALL);
            unnamed.HomePageRecommendManager.getInstance().load();
        }
    }

    @Test
    public void aSearchUrlsTypeCodePicksTheGroupPage() {
        // The type query parameter carries the MAIL search-type code, which selects the mail
        // result fragment.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://qr.messenger.example/search/more?type="
                + SearchLogConsts.SearchTypeCode.MAIL.getValue() + "&keyword=invoice"));
        // setClass keeps ACTION_VIEW and the URI but sends the intent directly to
        // SearchMoreActivity.
        intent.setClass(RuntimeEnvironment.getApplication(), SearchMoreActivity.class);
        SearchMoreActivity more = Robolectric.buildActivity(SearchMoreActivity.class, intent).setup().get();
        idle();
        assertTrue(more.getSupportFragmentManager().findFragmentById(R.id.ll_root_fragment_container) instanceof MailDetailSearchFragment);
        assertEquals(View.VISIBLE, more.findViewById(R.id.ll_root_fragment_container).getVisibility());
    }

    @Test
    public void clearingTheHistoryForgetsItForGood() {
        SearchInterface.getInstance().initSearch();
        SearchHistoryManager.getInstance().addHistory(new com.alibaba.android.search.model.BaseModel(
                com.alibaba.android.search.model.BaseModel.ModelType.Msg, "budget", "budget"));
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        SearchInterface.getInstance().openSearch(home);
        GlobalSearchActivity search = started(home, GlobalSearchActivity.class);
        assertEquals(View.VISIBLE, search.findViewById(R.id.ll_histories).getVisibility());

        search.findViewById(R.id.iv_clear_histories).performClick();
        assertEquals(View.GONE, search.findViewById(R.id.ll_histories).getVisibility());
        // Reloading from the store checks that the clear was saved, not only that the view was
        // hidden.
        SearchHistoryManager.getInstance().load();
        assertTrue(SearchHistoryManager.getInstance().getHistories(31).isEmpty());
    }
    @Test
    public void aContactSearchFindsEachPersonOnceAndANewKeywordWaitsForAPause() {
        // alias, common contacts and friends all answer with Ann
        BackEnd.answer("ContactSearchIService.searchContacts", "[{\"uid\": \"7\", \"name\": \"Ann Lee\"}]");
        // Each searchContacts call gets the same one-person reply, so a single row means the
        // fragment merges results for the same person.
        android.support.v4.app.FragmentActivity host = Robolectric.buildActivity(android.support.v4.app.FragmentActivity.class).setup().get();
        Fragment contacts = SearchInterface.getInstance().getContactSearchFragment();
        Bundle args = new Bundle();
        args.putString("keyword", "ann");
        contacts.setArguments(args);
        // commitNow attaches the fragment synchronously, so its view and its first search for the
        // argument keyword start at once.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, contacts).commitNow();
        idle();
        assertTrue(contacts instanceof ContactDetailSearchFragment);
        assertEquals(1, rows(contacts).size());

        ((ContactDetailSearchFragment) contacts).search("lee");
        // Right after the new keyword the list is empty. It fills again only after the main looper
        // advances 500 ms, and the latest call then carries "lee" as its second argument.
        assertEquals(0, rows(contacts).size());
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        assertEquals(1, rows(contacts).size());
        BackEnd.Call last = TestCalls.last("searchContacts");
        assertEquals("lee", last.args[1]);
    }
}
