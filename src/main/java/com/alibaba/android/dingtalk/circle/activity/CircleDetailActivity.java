/*
 * Hosts the detail fragment for one circle post. onCreate reads the post, its id, a comment and
 * display flags from the extras, and when neither post nor id is there it parses a link URI
 * instead, finishing if that also fails. It then works out whether circle is open, finishing and
 * opening a web page when no gray org qualifies, or else shows the fragment with this activity as
 * its callback. getFromType reduces fromFeed, hasOpenCircle, channel and notFromFeed to 0, 1 or 2,
 * which chooses what the single menu item shows and does.
 */
package com.alibaba.android.dingtalk.circle.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import com.alibaba.android.dingtalk.circle.fragment.CircleDetailFragment;
import com.alibaba.android.dingtalk.circlebase.CircleInterface;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNCommentObject;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNPostObject;
import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.IntentRewriter;
import com.alibaba.doraemon.navigator.Navigator;
import com.pnf.dex2jar1;

import java.util.HashMap;
import java.util.Map;

import unnamed.AppUtils;
import unnamed.CircleLog;
import unnamed.CircleNavUtils;
import com.alibaba.android.rimet.R;
import unnamed.CircleUtils;
import unnamed.CollectionUtils;
import unnamed.GroupChatSwitchManager;
import unnamed.IconLoader;
import unnamed.NumberUtils;
import unnamed.OrgCenter;
import unnamed.ResourceUtils;

public class CircleDetailActivity extends DingtalkBaseActivity implements CircleDetailFragment.Callback {
    private long postId;
    private SNPostObject post;
    private boolean showKeyboard;
    private SNCommentObject comment;
    private boolean fromEssential;
    private boolean fromFeed;
    private boolean notFromFeed;
    private MenuItem menuItem;
    private CircleDetailFragment detailFragment;
    private boolean hasOpenCircle;
    private String channel;

    private int getFromType() {
        dex2jar1.setFlag(dex2jar1.isFlagSet() ? 1 : 0);
        // Gives 0 when opened from the feed, else 2 when circle is open or channel is "1", else 1
        // if notFromFeed and 0 otherwise; fromFeed false, hasOpenCircle false, channel null and
        // notFromFeed true give 1.
        return this.fromFeed?0:(!this.hasOpenCircle && !"1".equals(this.channel)?(this.notFromFeed?1:0):2);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        dex2jar1.setFlag(dex2jar1.isFlagSet() ? 1 : 0);
        super.onCreate(savedInstanceState);
        boolean hasPostParam = false;
        Intent intent = this.getIntent();
        if(intent != null) {
            Bundle extras = intent.getExtras();
            if(extras != null) {
                this.postId = extras.getLong("extra_post_id", -1L);
                this.post = (SNPostObject)extras.getSerializable("extra_post_object");
                this.showKeyboard = extras.getBoolean("extra_is_show_keyboard", false);
                this.fromEssential = extras.getBoolean("extra_is_from_essential", false);
                this.comment = (SNCommentObject)extras.getSerializable("extra_comment_object");
                this.fromFeed = extras.getBoolean("extra_from_feed", false);
                hasPostParam = this.post != null || this.postId != -1L;
            }
        }

        // parseIntent runs only when the extras lack a post, so on the extras path channel stays
        // null and notFromFeed false.
        if(!hasPostParam && !this.parseIntent(this.getIntent())) {
            CircleLog.ensure(false, "don\'t have post param");
            this.finish();
        } else {
            boolean openCircle = false;
            // openCircle ends up true when the circle feature is disabled or the org list is
            // empty, and false only when it is enabled and some org info exists.
            if(CircleInterface.obtain().isEnabled()) {
                OrgCenter.getInstance();
                if(CollectionUtils.isEmpty(OrgCenter.getOrgInfoList())) {
                    openCircle = true;
                }
            } else {
                openCircle = true;
            }

            this.hasOpenCircle = openCircle;
            boolean grayOrgsEmpty = CollectionUtils.isEmpty(GroupChatSwitchManager.getInstance().grayOrgIds);
            boolean specialChannel = "1".equals(this.channel);
            // Channel "1" turns the group-chat sync flag on for the life of this screen; onDestroy
            // turns it back off.
            if(specialChannel) {
                GroupChatSwitchManager.getInstance().syncEnabled = true;
            }

            // Only with no gray orgs, openCircle true and a channel other than "1" is the screen
            // finished before the web page opens.
            boolean open = grayOrgsEmpty && this.hasOpenCircle && !specialChannel;
            if(open) {
                CircleLog.ensure(false, "don\'t have any org open circle");
                this.finish();
                CircleNavUtils.openWebPageWithTitle(this, "", "https://market.example/markets/app/gzq");
            } else {
                this.setContentView(R.layout.activity_circle_detail);
                this.setTitle(R.string.dt_circle_title_detail);
                this.detailFragment = CircleDetailFragment.newInstance(false, this.post, this.postId, this.showKeyboard, this.comment);
                // The callback is set before the commit, so the fragment can report deletions,
                // updates and menu visibility back here.
                this.detailFragment.callback = this;
                this.getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, this.detailFragment).commit();
            }
        }

    }

    private boolean parseIntent(Intent intent) {
        dex2jar1.setFlag(dex2jar1.isFlagSet() ? 1 : 0);
        boolean result = false;
        if(intent != null) {
            Uri uri = intent.getData();
            if(uri != null) {
                // If the URI rejects query lookups, postIdStr keeps this empty default and is
                // parsed with -1 as fallback, which makes the result false.
                String postIdStr = "";

                try {
                    postIdStr = uri.getQueryParameter("postId");
                    String fromEssentialStr = uri.getQueryParameter("essential");
                    if(TextUtils.equals("true", fromEssentialStr)) {
                        this.fromEssential = true;
                    }

                    String fromFeedStr = uri.getQueryParameter("fromFeed");
                    if(TextUtils.equals("true", fromFeedStr)) {
                        this.fromFeed = true;
                    }
                } catch (UnsupportedOperationException e) {
                    CircleLog.info(e.toString());
                }

                this.postId = NumberUtils.parseLong(postIdStr, -1L);
                this.notFromFeed = !this.fromFeed;
                this.channel = CircleUtils.getChannelFromIntent(intent);
                result = this.postId != -1L;
            }
        }

        return result;
    }

    @Override
    protected void onDestroy() {
        dex2jar1.setFlag(dex2jar1.isFlagSet() ? 1 : 0);
        super.onDestroy();
        if("1".equals(this.channel)) {
            GroupChatSwitchManager.getInstance().syncEnabled = false;
        }

    }

    @Override
    public void finish() {
        // Every exit, including the early finishes in onCreate and onPostDeleted, reports
        // RESULT_OK (-1) to the caller.
        this.setResult(-1);
        super.finish();
    }

    @Override
    protected String getPageSpmCnt() {
        return this.fromEssential?"a2q1d.12567327":"a2q1d.12476151";
    }

    @Override
    protected String getPageName() {
        return this.fromEssential?"Feed_EssentialDetail":"Feed_detail";
    }

    @Override
    protected Map<String, String> getPageArgs() {
        dex2jar1.setFlag(dex2jar1.isFlagSet() ? 1 : 0);
        Map<String, String> args = new HashMap<>();
        // Without a post, feed type is "0" and the org is the current one; with a post, the org id
        // is its bizId.
        args.put("feed_type", this.post != null?String.valueOf(this.post.feedType):"0");
        args.put("channel", !TextUtils.isEmpty(this.channel)?this.channel:"0");
        args.put("org_id", this.post != null?this.post.bizId:String.valueOf(OrgCenter.getInstance().getCurrentOrgId()));
        return args;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        dex2jar1.setFlag(dex2jar1.isFlagSet() ? 1 : 0);
        if(this.menuItem == null) {
            // Item id 2 is matched again in onOptionsItemSelected; show-as-action value 2 is
            // SHOW_AS_ACTION_ALWAYS.
            this.menuItem = menu.add(0, 2, 0, "");
            this.menuItem.setShowAsAction(2);
            // Type 1 shows a back-to-home title, type 2 stays hidden until onPostUpdated shows it,
            // and type 0 shows a more icon kept hidden until the fragment calls setMenuVisible.
            switch(this.getFromType()) {
                case 1:
                    this.menuItem.setTitle(ResourceUtils.getString(R.string.dt_back_to_homepage));
                    this.menuItem.setVisible(true);
                    break;
                case 2:
                    this.menuItem.setTitle("");
                    this.menuItem.setVisible(false);
                    break;
                default:
                    this.menuItem.setIcon(IconLoader.getIcon(R.string.icon_more));
                    this.menuItem.setVisible(false);
                    break;
            }
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        dex2jar1.setFlag(dex2jar1.isFlagSet() ? 1 : 0);
        if(item != null && item.getItemId() == 2 && AppUtils.isActivityAlive(this)) {
            switch(this.getFromType()) {
                case 1:
                    CircleInterface.obtain().openPage(this);
                    this.finish();
                    break;
                case 2:
                    Navigator navigator = ((Navigator)Doraemon.getArtifact("NAVIGATOR")).from(this);
                    Uri.Builder uri = Uri.parse("dingtalk://dingtalkclient/page/work_circle_home").buildUpon();
                    uri.appendQueryParameter("pc_slide", "true");
                    uri.appendQueryParameter("dtaction", "os");
                    uri.appendQueryParameter("channel", "1");
                    // The corp id is added only when the post has a bizId; an unparsable bizId is
                    // passed on as 0.
                    if(this.post != null && !TextUtils.isEmpty(this.post.bizId)) {
                        uri.appendQueryParameter("corpId", CircleUtils.getCorpIdString(NumberUtils.parseLong(this.post.bizId, 0L)));
                    }

                    navigator.to(uri.toString(), new IntentRewriter() {
                        @Override
                        public final Intent onIntentRewrite(Intent intent) {
                            return intent;
                        }
                    });
                    break;
                default:
                    if(this.detailFragment != null) {
                        this.detailFragment.onMoreClicked();
                    }

                    // The intent id wins when positive, else the post's id, else -1; with postId 0
                    // and a post whose id is 42 the logged id is 42.
                    long postId = this.postId > 0L?this.postId:(this.post != null?this.post.postId:-1L);
                    String orgId = this.post != null?this.post.bizId:"";
                    Map<String, String> params = new HashMap<>();
                    params.put("post_id", String.valueOf(postId));
                    params.put("org_id", orgId);
                    CircleUtils.uploadClickEvent("more", params);
                    break;
            }
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void setMenuVisible(boolean visible) {
        // Only type 0 lets the fragment toggle the item; other types keep what onCreateOptionsMenu
        // or onPostUpdated set.
        if(this.getFromType() == 0 && this.menuItem != null) {
            this.menuItem.setVisible(visible);
        }

    }

    @Override
    public final void onPostDeleted(SNPostObject deletedPost) {
        this.finish();
    }

    @Override
    public final void onPostUpdated(SNPostObject post) {
        dex2jar1.setFlag(dex2jar1.isFlagSet() ? 1 : 0);
        if(post != null) {
            this.post = post;
            // For type 2 the item gets a back-to-org title and becomes visible once a post is
            // known; a null post changes nothing.
            if(2 == this.getFromType() && this.menuItem != null) {
                this.menuItem.setTitle(ResourceUtils.getString(R.string.dt_back_to_org_feed));
                this.menuItem.setVisible(true);
            }
        }

    }
}
