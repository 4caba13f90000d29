/*
 * Runs a screen for an organisation's channel settings, keyed by the "org_id" intent extra. On
 * creation it builds a clickable introduction link, labels the two people rows, wires a toggle to
 * a remote org setting, and loads that setting's current value. It also registers a local
 * broadcast receiver that turns contact-picker results into a channel invite request; onDestroy
 * unregisters it. Each remote call goes through OrgSettingService with a callback wrapped by
 * CallbackProxyFactory and bound to this activity. Menu and view clicks open web pages or navigate
 * to a people list, passing orgId along.
 */
package com.alibaba.android.user.channel;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.android.user.UserBaseActivity;
import com.alibaba.dingtalk.launcherbase.MainModuleInterface;
import com.alibaba.dingtalk.oabase.OAInterface;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.IntentRewriter;
import com.alibaba.doraemon.navigator.Navigator;
import com.alibaba.doraemon.performance.DDStringBuilder;
import com.alibaba.doraemon.performance.DDStringBuilderProxy;
import com.pnf.dex2jar1;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppUtils;
import com.alibaba.android.rimet.R;
import unnamed.CallbackProxyFactory;
import unnamed.ExceptionDataCallback;
import android.support.v4.content.LocalBroadcastManager;
import unnamed.OrgSettingService;
import unnamed.AppStringUtils;

public class ChannelManangerActivity extends UserBaseActivity {

    /**
     * Registered in onCreate and unregistered in onDestroy; set to null afterwards so a repeated
     * onDestroy skips the unregister call.
     */
    private BroadcastReceiver channelReceiver;

    private ArrayList<UserIdentityObject> selectedUsers = new ArrayList<UserIdentityObject>();
    /**
     * Defaults to 0 when the launching intent has no "org_id" extra. Click handlers and callbacks
     * read it when they run, not when they are created.
     */
    long orgId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        dex2jar1.mark(dex2jar1.isEnabled() ? 1 : 0);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_channel_mananger);
        mActionBar.setTitle(this.getString(R.string.dt_manege_org_channel_setting_title));

        TextView introduction = (TextView)findViewById(R.id.channel_introduction);
        String introText = getResources().getString(R.string.dt_manege_org_channel_introduction);
        String understandMoreText = getResources().getString(R.string.dt_manege_org_channel_understand_more);
        // Builds "intro + space + understand-more" so the link part is always the tail of the
        // string.
        DDStringBuilder builder = DDStringBuilderProxy.getDDStringBuilder();
        builder.append(introText).append(" ").append(understandMoreText);
        String text = builder.toString();
        SpannableString s = new SpannableString(text);
        // The link covers only the trailing understand-more text. Example: intro "Hello" and link
        // "More" give "Hello More" (length 10), so pos is 10 - 4 = 6 and spans cover indices 6 to
        // 10.
        int pos = text.length() - understandMoreText.length();
        ForegroundColorSpan span = new ForegroundColorSpan(getResources().getColor(R.color.uidic_global_color_6_2));
        s.setSpan(span, pos, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The listener reads orgId when tapped, so it sees the value read from the intent further
        // down in onCreate.
        LinkSpan cs = new LinkSpan(new SpanClickListener() {

            public final void onClick(View v) {
                Bundle param = new Bundle();
                param.putString("url", DDStringBuilderProxy.getDDStringBuilder().append("https://h5.app.example/channel/setup.html?orgId=").append(orgId).toString());
                MainModuleInterface.getInstance().openWebPage(ChannelManangerActivity.this, param);
            }
        });
        s.setSpan(cs, pos, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Appends after any text the layout already holds rather than replacing it.
        introduction.append(s);
        // Without LinkMovementMethod the TextView does not route taps to the ClickableSpan, so the
        // link would not respond.
        introduction.setMovementMethod(LinkMovementMethod.getInstance());

        // Both rows reuse one item layout, so the tip text is looked up inside each row's own
        // view.
        TextView followedTextView = (TextView) findViewById(R.id.followed)
                .findViewById(R.id.uidic_forms_item_tip_text);
        followedTextView.setText(getResources().getString(R.string.dt_manege_org_channel_manager_view));

        TextView invitedTextView = (TextView) findViewById(R.id.invited)
                .findViewById(R.id.uidic_forms_item_tip_text);
        invitedTextView.setText(getResources().getString(R.string.dt_manege_org_channel_manager_view));

        staffAddToggle = (ToggleButton) findViewById(R.id.allow_staff_add_channel_setting_toggle);
        // ToggleButton flips its checked state before this listener runs, so isChecked() here
        // already reflects the new position.
        staffAddToggle.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                ExceptionDataCallback callback = CallbackProxyFactory.getInstance().newCallback(new ExceptionDataCallback() {

                    public final void onDataReceived(Object data) {
                    }

                    public void onProgress(Object object, int progress) {
                    }

                    // Flipping the checked state back puts the toggle where it was before the tap,
                    // so the screen matches the unchanged server value.
                    public final void onException(String errorCode, String errorMsg) {
                        dex2jar1.mark(dex2jar1.isEnabled() ? 1 : 0);
                        AppUtils.showError(errorCode, errorMsg);
                        // revert the toggle when the update fails
                        staffAddToggle.setChecked(!staffAddToggle.isChecked());
                    }
                }, ExceptionDataCallback.class, ChannelManangerActivity.this);

                // Sends the inverse of the checked state, matching the inversion applied when the
                // value is loaded below: checked means the setting is false.
                OrgSettingService.getInstance().updateOrgSetting(orgId, !staffAddToggle.isChecked(),
                        25, callback);
            }
        });
        // Read here, before the initial getOrgSetting call at the end of onCreate, which needs it.
        orgId = getIntent().getLongExtra("org_id", 0L);
        // 初始化
        channelReceiver = new BroadcastReceiver() {

            public void onReceive(Context context, Intent intent) {
                dex2jar1.mark(dex2jar1.isEnabled() ? 1 : 0);
                // Only picker results tagged with the channel-invite source type are handled;
                // other sources on the same action are ignored.
                if (intent != null) {
                    String action = intent.getAction();
                    if ("com.workapp.choose.people.from.contact".equals(action)) {
                        // 处理选人回调
                        String sourceType = intent.getStringExtra("org_request_from_source_type");
                        if ("source_channel_invite".equals(sourceType)) {
                            List<UserIdentityObject> list = intent
                                    .getParcelableArrayListExtra("choose_user_identities");
                            ChannelManangerActivity.this.processSelectedPeople(list);
                        }
                    }
                }
            }
        };

        IntentFilter iFilter = new IntentFilter();
        iFilter.addAction("com.workapp.choose.people.from.contact");
        // LocalBroadcastManager delivers only broadcasts sent within this app's process.
        LocalBroadcastManager.getInstance(ChannelManangerActivity.this).registerReceiver(channelReceiver, iFilter);
        ExceptionDataCallback callback = CallbackProxyFactory.getInstance().newCallback(new ExceptionDataCallback() {

            @Override
            public void onDataReceived(Object result) {
                dex2jar1.mark(dex2jar1.isEnabled() ? 1 : 0);
                // A null result leaves the toggle unchanged. Otherwise the toggle is checked when
                // the returned Boolean is false, for example false gives checked.
                Boolean isSupportInvite = (Boolean) result;
                if (result != null) {
                    staffAddToggle.setChecked(!isSupportInvite.booleanValue());
                }

            }

            @Override
            public void onProgress(Object object, int progress) {
            }

            @Override
            public void onException(String errorCode, String errorMsg) {
            }
        }, ExceptionDataCallback.class, ChannelManangerActivity.this);
        // Fetches setting 25 with the same key used by the update in the toggle listener, so load
        // and save touch one value.
        OrgSettingService.getInstance().getOrgSetting(orgId, 25, callback);
    }

    /**
     * Turns picked identities into uid values and sends one invite request for them.
     */
    private void processSelectedPeople(List<UserIdentityObject> list) {
        // A null list sends no request. A non-empty list with only null entries still sends a
        // request with an empty id list.
        if (list == null) {
            return;
        }

        List<Long> userIds = new ArrayList<Long>();
        // Null entries are skipped; duplicate identities are kept, so their uids appear twice.
        for (UserIdentityObject uo : list) {
            if (uo != null) {
                userIds.add(uo.uid);
            }
        }

        // 请求
        ExceptionDataCallback callback = CallbackProxyFactory.getInstance().newCallback(new ExceptionDataCallback() {

            public final void onDataReceived(Object data) {
                // 提示
                Toast toast = Toast.makeText(ChannelManangerActivity.this, getResources().getString(
                        R.string.dt_manege_org_channel_invite_succeed), Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                // The check-mark image is inserted at index 0 of the toast's view group, placing
                // it before the message text.
                ViewGroup vg = (ViewGroup) toast.getView();
                ImageView imageCodeProject = new ImageView(ChannelManangerActivity.this);
                imageCodeProject.setImageResource(R.drawable.icon_create_success_duihao);
                vg.addView(imageCodeProject, 0);

                toast.show();

            }

            @Override
            public void onProgress(Object object, int progress) {
            }

            @Override
            public void onException(String s, String s2) {
                AppUtils.showError(s, s2);
            }
        }, ExceptionDataCallback.class, ChannelManangerActivity.this);
        // The request uses orgId as it is when the broadcast arrives.
        OrgSettingService.getInstance().inviteChannelUsers(orgId, userIds, callback);

    }

    @Override
    protected void onDestroy() {
        dex2jar1.mark(dex2jar1.isEnabled() ? 1 : 0);
        super.onDestroy();
        if (channelReceiver != null) {
            LocalBroadcastManager.getInstance(ChannelManangerActivity.this).unregisterReceiver(channelReceiver);
            channelReceiver = null;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        dex2jar1.mark(dex2jar1.isEnabled() ? 1 : 0);
        // Item id 1 here is the value matched in onOptionsItemSelected, so the two must stay in
        // step.
        menu.add(0, 1, 0, R.string.dt_manege_org_channel_setting_preview).setShowAsAction(
                MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        dex2jar1.mark(dex2jar1.isEnabled() ? 1 : 0);
        switch (item.getItemId()) {
        case 1:
            Bundle param = new Bundle();
            // Opens the preview page for the current orgId.
            param.putString("url", DDStringBuilderProxy.getDDStringBuilder().append("https://h5.app.example/channel/preview.html?orgId=").append(orgId).toString());
            MainModuleInterface.getInstance().openWebPage(this, param);
            break;
        default:
            break;
        }
        // The superclass still sees every item, including id 1 after it is handled here.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Dispatches by view id: the invite view opens a web page, and the two rows open the people
     * list with different scope values.
     */
    public void onClick(View v) {
        dex2jar1.mark(dex2jar1.isEnabled() ? 1 : 0);
        if (v.getId() == R.id.invite) {

            // 邀请
            String corpId = OAInterface.getInstance().getCorpId(orgId);
            // A missing corp id becomes an empty string, so the query ends in "corpId=" with no
            // value instead of the text "null".
            if (corpId == null) {
                corpId = "";
            }

            // The "#invite" fragment comes after the query, so corpId sits at the end of the query
            // part of the URL.
            String url = AppStringUtils.concat(new String[]{"https://h5.app.example/channel/index.html?showmenu=false&corpId=", corpId,
                    "#invite"});

            Bundle param = new Bundle();
            param.putString("url", url);
            MainModuleInterface.getInstance().openWebPage(ChannelManangerActivity.this, param);
        } else if (v.getId() == R.id.followed) {
            openPeopleList(5);
        } else if (v.getId() == R.id.invited) {
            openPeopleList(6);
        }

    }

    /**
     * The rewriter adds the scope and orgId extras to the intent the navigator builds for the
     * people page before it starts.
     */
    private void openPeopleList(final int scope) {
        dex2jar1.mark(dex2jar1.isEnabled() ? 1 : 0);
        Navigator cNavigator = (Navigator) Doraemon.getArtifact("NAVIGATOR");
        cNavigator.from(this).to("https://qr.app.example/page/channelpeople.html", new IntentRewriter() {
            @Override
            public final Intent onIntentRewrite(Intent intent) {
                dex2jar1.mark(dex2jar1.isEnabled() ? 1 : 0);
                // Receives 5 for the followed row and 6 for the invited row, as passed from
                // onClick.
                intent.putExtra("intent_key_channel_external_people", scope);
                intent.putExtra("org_id", orgId);
                return intent;
            }
        });
    }

    /**
     * 自定义Span
     */
    public interface SpanClickListener {
        public void onClick(View widget);
    }

    /**
     * Forwards taps to the listener and draws the text in the paint's link colour without an
     * underline.
     */
    final class LinkSpan extends ClickableSpan {

        SpanClickListener listener;

        public LinkSpan(SpanClickListener listener) {
            super();
            this.listener = listener;
        }

        @Override
        public final void updateDrawState(TextPaint tp) {
            // This runs together with the ForegroundColorSpan set on the same range in onCreate;
            // both change the text colour.
            tp.setColor(tp.linkColor);
            tp.setUnderlineText(false);
        }

        @Override
        public final void onClick(View widget) {
            // A null listener makes the tap only redraw the widget.
            if (listener != null) {
                listener.onClick(widget);
            }
            // Redraws the widget after the tap so any change in span appearance becomes visible.
            widget.invalidate();
        }

    }

    /**
     * Assigned in onCreate before any callback can run; the load callback and the update error
     * callback both change its checked state.
     */
    ToggleButton staffAddToggle;
}
