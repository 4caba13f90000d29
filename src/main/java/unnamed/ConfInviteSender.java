/*
 * Opens a member picker for conference invites and hands the chosen users back through a callback.
 * With a conversation id it opens the group member picker, otherwise the contact picker, and both
 * get a shared bundle from buildBundle. The picker returns its result as a local broadcast. A
 * receiver registered before the picker opens catches it, filters it by the identify tag and
 * forwards it to the stored callback. The receiver, the application context and the callback are
 * fields on the one shared instance, so every selection reuses them.
 */
package unnamed;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.eventbus.EventButler;

import java.util.ArrayList;
import java.util.List;

/**
 * Conference invite member util
 *
 */
public final class ConfInviteSender {

    public static final class InviteSenderHolder {
        private static final ConfInviteSender INSTANCE = new ConfInviteSender();
        private InviteSenderHolder() {}

        public static ConfInviteSender getInstance() {
            return INSTANCE;
        }
    }


    /**
     * Non-null only while it is registered; registerReceiver creates no new receiver while this is
     * set.
     */
    BroadcastReceiver receiver;
    /**
     * Application context, used to register and unregister the receiver and to read string
     * resources in buildBundle.
     */
    Context context;
    /**
     * Replaced only when selectMembers gets a non-null callback; a null callback leaves the
     * earlier value in place.
     */
    SelectCallback callback;

    private ConfInviteSender() {
    }

    public final void selectMembers(final Activity activity, final InviteRequestBuilder builder, SelectCallback callback) {
        if (builder == null || activity == null) {
            return;
        }

        // The application context is stored instead of the activity, so the field does not
        // reference the activity.
        context = activity.getApplicationContext();
        final SelectCallback selectCallback = callback;
        if (selectCallback != null) {
            // EventButler wraps the callback, tied to the activity, and the wrapper rather than
            // the raw callback is stored.
            this.callback = ((EventButler) Doraemon.getArtifact("EVENTBUTLER")).newCallback(selectCallback, SelectCallback.class, activity);
        }

        if (!TextUtils.isEmpty(builder.conversationId)) {
            if (activity != null && builder != null) {
                registerReceiver(context);
                Bundle bundle = buildBundle(builder);
                bundle.putString("key_pick_member_btn_txt", activity.getString(R.string.dt_common_confirm));
                bundle.putString("key_pick_member_title", activity.getString(R.string.dt_conference_select_member_title));
                // Already-chosen uids go in as unchecked users; the cast holds because
                // toIdentityList builds an ArrayList.
                bundle.putParcelableArrayList("unchecked_users", (ArrayList) toIdentityList(builder));
                IMInterface.getInstance().startGroupMemberPicker(activity, builder.conversationId, bundle);
            }
        } else if (activity != null && builder != null) {
            registerReceiver(context);
            Bundle bundle = buildBundle(builder);
            bundle.putString("title", activity.getString(R.string.dt_conference_select_member_title));
            bundle.putBoolean("hide_org_external", false);
            bundle.putBoolean("intent_key_show_conference_room", true);
            bundle.putParcelableArrayList("key_request_select_user_list", (ArrayList) toIdentityList(builder));
            ContactInterface.getInstance().startContactPicker(activity, bundle);
        }
    }

    /**
     * Turns uncheckedUids into identity objects that carry only the uid; a null list gives an
     * empty list, and null uids are skipped.
     */
    private static List<UserIdentityObject> toIdentityList(InviteRequestBuilder builder) {
        List<UserIdentityObject> identityObjects = new ArrayList<>();
        if (builder.uncheckedUids != null) {
            for (Long uid : builder.uncheckedUids) {
                if (uid != null) {
                    UserIdentityObject obj = new UserIdentityObject();
                    obj.uid = uid;
                    identityObjects.add(obj);
                }
            }
        }
        return identityObjects;
    }


    private Bundle buildBundle(InviteRequestBuilder builder) {
        Bundle bundle = new Bundle();
        bundle.putInt("choose_mode", 0);
        bundle.putInt("count_limit", builder.countLimit);
        // A non-empty countLimitStr is used as given; otherwise countLimit is formatted into
        // conference_choose_limit, so a limit of 9 fills that string with 9.
        bundle.putString("count_limit_str", !AppStringUtils.isEmpty(builder.countLimitStr) ? builder.countLimitStr : context.getString(R.string.conference_choose_limit, builder.countLimit));
        // This tag comes back with the picker result, and onReceive drops results whose tag
        // differs.
        bundle.putString("activity_identify", "mozi_conf_invite_member");
        return bundle;
    }

    private void registerReceiver(Context context) {
        // Only one receiver exists at a time: while one is registered, later calls rely on it.
        if (context != null && receiver == null) {
            this.receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context localContext, Intent intent) {
                    String action = intent.getAction();
                    if ("com.workapp.choose.people.from.group.member".equals(action) || "com.workapp.choose.people.from.contact".equals(action)) {
                        String identity = IntentUtils.getStringExtra(intent, "activity_identify");
                        // A result from another picker returns here before the unregister below,
                        // so the receiver stays registered for the next result.
                        if (!"mozi_conf_invite_member".equals(identity)) {
                            return;
                        }
                        ArrayList<UserIdentityObject> userIdentityObjects = intent.getParcelableArrayListExtra("choose_user_identities");
                        // An empty or missing selection is not forwarded, but the receiver is
                        // still unregistered.
                        if (userIdentityObjects != null && !userIdentityObjects.isEmpty() && ConfInviteSender.this.callback != null) {
                            ConfInviteSender.this.callback.onSelected(userIdentityObjects);
                        }
                    }
                    // A result with the matching tag ends the registration, which makes the
                    // receiver one-shot; clearing the field lets the next selectMembers register a
                    // new one.
                    Context appContext = ConfInviteSender.this.context;
                    if (appContext != null && receiver != null) {
                        LocalBroadcastManager.getInstance(appContext).unregisterReceiver(receiver);
                    }

                    receiver = null;
                }
            };

            IntentFilter filter = new IntentFilter();
            filter.addAction("com.workapp.choose.people.from.group.member");
            filter.addAction("com.workapp.choose.people.from.contact");
            LocalBroadcastManager.getInstance(context).registerReceiver(receiver, filter);
        }
    }

    /**
     * Receives the picked users and is called only with a non-empty list.
     */
    public interface SelectCallback {
        void onSelected(List<UserIdentityObject> objects);
    }

    /**
     * Picker options: a non-empty conversationId selects the group picker, countLimit and
     * countLimitStr set the selection cap and its text, and uncheckedUids are the preset users.
     */
    public static final class InviteRequestBuilder {
        public String conversationId;
        public int countLimit;
        public String countLimitStr;
        public List<Long> uncheckedUids;

    }
}
