/*
 * Shows one toggle that turns confidential (safe) mode on or off for a space folder. The launching
 * intent must carry an Args with the space, folder and ACL group ids and the toggle's starting
 * state; without it the screen closes. A click that changes the state calls
 * ConversationSpaceIdFetcher.setSafeMode. On success the new state is stored in args and
 * SafeModeManager, and a copy of Args is sent as a local broadcast. On failure the toggle is put
 * back to args.toggleChecked.
 */
package com.alibaba.dingtalk.cspace.functions.permission;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ToggleButton;

import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.android.dingtalkbase.uidic.forms.Item;

import unnamed.AppUtils;
import unnamed.SpaceUiUtils;
import com.alibaba.android.rimet.R;
import unnamed.ConversationResultDispatcher;
import unnamed.ConversationSpaceIdFetcher;
import unnamed.AsyncCallback;
import unnamed.ErrorFormatter;
import unnamed.Logger4;
import unnamed.NumberUtils;
import unnamed.ParcelUtils;
import unnamed.SafeModeManager;

/**
 * 钉盘保密模式开启/关闭页面
 *
 */
public class SafeModeSettingActivity extends DingtalkBaseActivity {
    //***************************** intent key **********************************************//
    public static final String INTENT_KEY_ARGS = "intent_key_args";
    //***************************** end **********************************************//

    //***************************** defined value **********************************************//
    public static final String ACTION_UPDATE_SAFE_MODE_SETTING = "action_update_safe_mode_setting";
    //***************************** end **********************************************//

    Args args;

    /**
     * After each click its checked state is compared with args.toggleChecked, which holds the last
     * state the server accepted.
     */
    ToggleButton toggleButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Args is rebuilt through the Parcelable CREATOR below. When the extra is missing, a toast
        // is shown and the activity finishes before any view is inflated, so nothing later runs
        // with a null args.
        args = getIntent().getParcelableExtra(INTENT_KEY_ARGS);
        if (args == null) {
            AppUtils.showToast(R.string.dt_cspace_invalid_param_tip);
            finish();
            return;
        }

        setContentView(R.layout.space_public_area_safe_mode_layout);
        mActionBar.setTitle(R.string.dt_cspace_file_confidentiality);

        Item safeModeItem = (Item) findViewById(R.id.safe_mode_item);
        toggleButton = (ToggleButton) safeModeItem.findViewById(R.id.uidic_forms_item_toggle);
        toggleButton.setEnabled(args.toggleEnabled);
        toggleButton.setChecked(args.toggleChecked);
        toggleButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                // ToggleButton flips its checked state before the click listener runs, so checked
                // is the requested new state. When it equals the last accepted state, no request
                // is made.
                final boolean checked = toggleButton.isChecked();
                if (args.toggleChecked != checked) {
                    // The callback is wrapped with this activity, and each handler also checks
                    // that the activity is still valid before touching views or showing toasts.
                    AsyncCallback<Long> callback3 = ConversationResultDispatcher.wrapCallback(new AsyncCallback<Long>() {
                        @Override public void onProgress(Long object, int progress) {

                        }

                        @Override public void onException(String errorCode, String reason) {
                            Logger4.log("CSpace",
                                "SafeModeSettingActivity", ErrorFormatter.format("setSafeMode", errorCode, reason, null));
                            if (!SpaceUiUtils.isActivityInvalid(SafeModeSettingActivity.this)) {
                                AppUtils.showErrorToast(errorCode, reason);

                                // Reverting to args.toggleChecked undoes the user's flip, because
                                // the server rejected it.
                                toggleButton.setChecked(args.toggleChecked);
                            }
                        }

                        @Override public void onDataReceived(Long data) {
                            if (!SpaceUiUtils.isActivityInvalid(SafeModeSettingActivity.this)) {
                                if (checked) {
                                    AppUtils.showToast(R.string.dt_cspace_confidential_mode_on);
                                } else {
                                    AppUtils.showToast(R.string.dt_cspace_confidential_mode_off);
                                }

                                // Recording the accepted state means the next click is compared
                                // against it, and SafeModeManager learns the space's new mode.
                                args.toggleChecked = checked;
                                SafeModeManager.getInstance().updateSafeMode(args.spaceId, checked);

                                // The broadcast carries a copy, so args keeps its aclGroupId. The
                                // copy's aclGroupId becomes the id the server returned, or null
                                // when none came back; for example, data 42 gives "42".
                                Args nextArgs = new Args(args);
                                nextArgs.aclGroupId = (data == null) ? null : data.toString();
                                nextArgs.toggleChecked = checked;
                                // A null or empty broadcastAction falls back to
                                // ACTION_UPDATE_SAFE_MODE_SETTING. The resolved action is stored
                                // in the copy so receivers can see which action was used.
                                String broadcastAction = TextUtils.isEmpty(args.broadcastAction) ?
                                    ACTION_UPDATE_SAFE_MODE_SETTING : args.broadcastAction;
                                nextArgs.broadcastAction = broadcastAction;
                                Intent intent = new Intent(broadcastAction);
                                intent.putExtra(INTENT_KEY_ARGS, nextArgs);
                                LocalBroadcastManager.getInstance(SafeModeSettingActivity.this).sendBroadcast(intent);
                            }
                        }
                    }, AsyncCallback.class, SafeModeSettingActivity.this);

                    long aclGruopId = 0l;
                    // aclGroupId is kept as a string in Args and is parsed here, with 0 passed to
                    // parseLong as the fallback value.
                    aclGruopId = NumberUtils.parseLong(args.aclGroupId, aclGruopId);
                    ConversationSpaceIdFetcher.getInstance().setSafeMode(args.spaceId, args.folderId, aclGruopId, checked, callback3);
                }

            }
        });
    }



    /**
     * Parcelable bundle used both as the intent extra that opens this screen and as the payload of
     * the update broadcast.
     */
    public static class Args implements Parcelable {

        public String spaceId;
        public String folderId;
        public String aclGroupId;
        public boolean toggleEnabled;
        public boolean toggleChecked;
        public String broadcastAction;

        public Args() {}

        /**
         * Field-by-field copy. A null source leaves every field at its default: null strings and
         * false flags.
         */
        public Args(Args args) {
            if (args != null) {
                spaceId = args.spaceId;
                folderId = args.folderId;
                aclGroupId = args.aclGroupId;
                toggleEnabled = args.toggleEnabled;
                toggleChecked = args.toggleChecked;
                broadcastAction = args.broadcastAction;
            }
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Fields are read in exactly the order writeToParcel writes them. Reordering only one side
         * would shift every later value.
         */
        private Args(Parcel in) {
            spaceId = in.readString();
            folderId = in.readString();
            aclGroupId = in.readString();
            toggleEnabled = ParcelUtils.readBoolean(in);
            toggleChecked = ParcelUtils.readBoolean(in);
            broadcastAction = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(spaceId);
            dest.writeString(folderId);
            dest.writeString(aclGroupId);
            ParcelUtils.writeBoolean(dest, toggleEnabled);
            ParcelUtils.writeBoolean(dest, toggleChecked);
            dest.writeString(broadcastAction);
        }

        public static final Creator<Args> CREATOR = new Creator<Args>() {
            @Override
            public Args createFromParcel(Parcel in) {
                return new Args(in);
            }

            @Override
            public Args[] newArray(int size) {
                return new Args[size];
            }
        };
    }
}
