/*
 * Shows anti-harassment settings for a recruitment conversation passed in the intent: a mute
 * switch, a blacklist switch for the peer, and a report row. The intent's conversation seeds the
 * mute switch at once, then a fresh copy is fetched, and the switch gets its listener only when
 * that fetch returns, on success or failure. Separately, the peer's extended profile decides
 * whether the blacklist row appears; if it does, the peer's blacklist status is fetched before
 * that switch gets its listener. Turning either switch on asks for confirmation in a dialog, where
 * cancelling flips it back without re-entering the listener. Turning either off applies at once.
 */
package com.alibaba.android.dingtalkim.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ToggleButton;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Blacklist;
import com.alibaba.wukong.im.BlacklistService;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;

import unnamed.AppUtils;
import unnamed.CallbackProxyFactory;
import unnamed.AsyncCallback;
import unnamed.NumberUtils;
import com.alibaba.android.rimet.R;

/**
 * 招聘会话安全设置
 *
 */
public class RecruitSecuritySettingActivity extends DingtalkBaseActivity {

    /**
     * Blacklist row. It is made visible only when the peer's profile passes the checks below, and
     * hidden when there is no conversation, no positive peer uid, or the profile fails them.
     */
    View          blacklistSetting;
    /**
     * Switch inside the blacklist row; checked means the peer is blacklisted.
     */
    ToggleButton  blacklistToggle;

    /**
     * Report row, visible only when the conversation has a positive peer uid.
     */
    private View reportSetting;

    /**
     * Mute switch; checked means the conversation's notifications are off.
     */
    ToggleButton noticeToggle;;
    /**
     * 会话对象
     */
    Conversation conversation;
    /**
     * peer uid of the conversation
     */
    long          peerUid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recruitment_security_setting);

        if (null != mActionBar) {
            // title
            mActionBar.setTitle(getString(R.string.dt_recruitment_anti_harassment));
        }

        // Each form row reuses the same toggle id, so every toggle is looked up inside its own row
        // rather than from the whole window.
        noticeToggle = (ToggleButton) findViewById(R.id.recruitment_notice_setting).findViewById(R.id.uidic_forms_item_toggle);
        blacklistSetting = findViewById(R.id.recruitment_blacklist_setting);
        blacklistToggle = (ToggleButton) blacklistSetting.findViewById(R.id.uidic_forms_item_toggle);
        reportSetting = findViewById(R.id.recruitment_report_setting);


        Intent intent = getIntent();

        if (null != intent) {
            // conversation object
            conversation = (Conversation) intent.getSerializableExtra("conversation");
            if (null != conversation) {
                // peerUid stays 0 when there is no conversation; any value of 0 or below later
                // hides both the blacklist and report rows.
                peerUid = conversation.getPeerId();
            }
        }

        if (null == conversation) {
            // hide blacklist
            blacklistSetting.setVisibility(View.GONE);
            // hide report
            reportSetting.setVisibility(View.GONE);
        } else {

            // Seeded from the intent's copy so the switch shows the saved state before the fresh
            // fetch returns.
            noticeToggle.setChecked(!conversation.isNotificationEnabled());
            // Wrapped with the activity; each handler checks that the activity is alive before
            // touching views.
            Callback<Conversation> conversationCallback = CallbackProxyFactory.wrap(new Callback<Conversation>() {
                @Override
                public void onSuccess(Conversation data) {
                    if (AppUtils.isActivityAlive(RecruitSecuritySettingActivity.this)) {
                        if (null != data) {
                            // The fetched copy replaces the intent's, so later mute updates act on
                            // it; a null result keeps the intent's copy.
                            conversation = data;
                            noticeToggle.setChecked(!conversation.isNotificationEnabled());
                        }

                        // The listener is attached only after setChecked, so restoring the saved
                        // state does not fire it.
                        if (null != noticeToggle) {
                            noticeToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(CompoundButton compoundButton, boolean isOn) {
                                    // Muting needs confirmation; unmuting applies immediately.
                                    // Both paths flip the current notification state, so with
                                    // notifications enabled, OK disables them, and turning the
                                    // switch off re-enables them.
                                    if (isOn) {
                                        final CompoundButton.OnCheckedChangeListener self = this;
                                        DDAppCompatAlertDialog.Builder builder = new DDAppCompatAlertDialog.Builder(RecruitSecuritySettingActivity.this);
                                        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                                                  @Override
                                                  public void onClick(DialogInterface dialog, int which) {
                                                      conversation.updateNotification(!conversation.isNotificationEnabled(), null);
                                                  }
                                              })
                                              .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                                  @Override
                                                  public void onClick(DialogInterface dialog, int which) {
                                                      // The listener is detached while unchecking so the
                                                      // revert does not re-enter this handler, then
                                                      // restored through the self reference.
                                                      noticeToggle.setOnCheckedChangeListener(null);
                                                      noticeToggle.setChecked(false);
                                                      noticeToggle.setOnCheckedChangeListener(self);
                                                  }
                                              });
                                        builder.setMessage(getString(R.string.dt_im_recruitment_msg_mute_tips));
                                        builder.show();
                                    } else {
                                        // update {@link Conversation} mute status
                                        conversation.updateNotification(!conversation.isNotificationEnabled(), null);
                                    }
                                }
                            });
                        }

                    }
                }

                @Override
                public void onProgress(Conversation data, int progress) {

                }

                @Override
                public void onException(String code, String reason) {
                    if (AppUtils.isActivityAlive(RecruitSecuritySettingActivity.this)) {

                        // On a fetch error the same listener is still attached, but it acts on the
                        // conversation from the intent instead of a fresh copy, and the switch
                        // keeps its seeded state.
                        if (null != noticeToggle) {
                            noticeToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(CompoundButton compoundButton, boolean isOn) {
                                    if (isOn) {
                                        final CompoundButton.OnCheckedChangeListener self = this;
                                        DDAppCompatAlertDialog.Builder builder = new DDAppCompatAlertDialog.Builder(RecruitSecuritySettingActivity.this);
                                        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                                                  @Override
                                                  public void onClick(DialogInterface dialog, int which) {
                                                      conversation.updateNotification(!conversation.isNotificationEnabled(), null);
                                                  }
                                              })
                                              .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                                  @Override
                                                  public void onClick(DialogInterface dialog, int which) {
                                                      noticeToggle.setOnCheckedChangeListener(null);
                                                      noticeToggle.setChecked(false);
                                                      noticeToggle.setOnCheckedChangeListener(self);
                                                  }
                                              });
                                        builder.setMessage(getString(R.string.dt_im_recruitment_msg_mute_tips));
                                        builder.show();
                                    } else {
                                        // update {@link Conversation} mute status
                                        conversation.updateNotification(!conversation.isNotificationEnabled(), null);
                                    }
                                }
                            });
                        }

                    }
                }
            }, Callback.class, this);

            // query conversation
            IMEngine.getIMService(ConversationService.class).getConversation(conversationCallback, conversation.conversationId());

            // Blacklisting needs a positive peer uid; the peer's extended profile then decides
            // whether the row is offered at all.
            if (peerUid > 0) {
                AsyncCallback<UserProfileExtensionObject> getUserProfileCallBack = new AsyncCallback<UserProfileExtensionObject>() {
                    @Override
                    public void onDataReceived(UserProfileExtensionObject userProfileObject) {
                        // The row appears only for a non-null profile that is active (isActive
                        // read with false as fallback), has a positive uid and has no orgEmployees
                        // entries; for example, a peer listed under any organization keeps the row
                        // hidden.
                        if (AppUtils.isActivityAlive(RecruitSecuritySettingActivity.this)) {
                            // blacklist only for active users outside any organization
                            if (null != userProfileObject
                                && NumberUtils.toBoolean(userProfileObject.isActive,false)
                                && userProfileObject.uid > 0
                                && (null == userProfileObject.orgEmployees || userProfileObject.orgEmployees.isEmpty())) {

                                // show blacklist
                                blacklistSetting.setVisibility(View.VISIBLE);

                                // blacklist status
                                Callback<Blacklist> blacklistCallback = new Callback<Blacklist>() {
                                    @Override
                                    public void onSuccess(Blacklist blacklist) {
                                        if (AppUtils.isActivityAlive(RecruitSecuritySettingActivity.this)) {
                                            // The switch is on only when the record is for this
                                            // peer and its status is BLACKLISTING or BOTH; a null
                                            // record, another uid or any other status turns it
                                            // off.
                                            if (null != blacklist && blacklist.getOpenId() == peerUid &&
                                                (blacklist.getStatus() == Blacklist.BlacklistStatus.BLACKLISTING || blacklist.getStatus() == Blacklist.BlacklistStatus.BOTH)){
                                                blacklistToggle.setChecked(true);
                                            } else {
                                                blacklistToggle.setChecked(false);
                                            }

                                            // As with mute, the listener is attached after the
                                            // initial state is set, so that setChecked does not
                                            // fire it.
                                            if (null != blacklistToggle) {
                                                blacklistToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                                    @Override
                                                    public void onCheckedChanged(CompoundButton compoundButton, boolean isOn) {
                                                        // change blacklist
                                                        if (isOn) {
                                                            // Blacklisting asks for confirmation: OK adds the
                                                            // peer, while Cancel unchecks the switch with the
                                                            // listener detached so it is not re-entered. Turning
                                                            // the switch off removes the peer from the blacklist
                                                            // at once.
                                                            final CompoundButton.OnCheckedChangeListener self = this;
                                                            DDAppCompatAlertDialog.Builder builder = new DDAppCompatAlertDialog.Builder(RecruitSecuritySettingActivity.this);
                                                            builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                                                                      @Override
                                                                      public void onClick(DialogInterface dialog, int which) {
                                                                          IMEngine.getIMService(BlacklistService.class).addToBlacklist(peerUid, null);
                                                                      }
                                                                  })
                                                                  .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                                                      @Override
                                                                      public void onClick(DialogInterface dialog, int which) {
                                                                          blacklistToggle.setOnCheckedChangeListener(null);
                                                                          blacklistToggle.setChecked(false);
                                                                          blacklistToggle.setOnCheckedChangeListener(self);
                                                                      }
                                                                  });
                                                            // Explanatory message shown in the confirmation
                                                            // dialog before the peer is added.
                                                            builder.setMessage(getString(R.string.and_black_list_desc2));
                                                            builder.show();
                                                        } else {
                                                            IMEngine.getIMService(BlacklistService.class).removeFromBlacklist(peerUid, null);
                                                        }
                                                    }
                                                });
                                            }

                                        }
                                    }

                                    @Override
                                    public void onProgress(Blacklist blacklist, int i) {

                                    }

                                    @Override
                                    public void onException(String code, String reason) {
                                        if (AppUtils.isActivityAlive(RecruitSecuritySettingActivity.this)) {

                                            // When the status query fails, the switch keeps its
                                            // current state but still gets the same listener, so
                                            // the user can change the blacklist anyway.
                                            if (null != blacklistToggle) {
                                                blacklistToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                                    @Override
                                                    public void onCheckedChanged(CompoundButton compoundButton, boolean isOn) {
                                                        // change blacklist
                                                        if (isOn) {
                                                            final CompoundButton.OnCheckedChangeListener self = this;
                                                            DDAppCompatAlertDialog.Builder builder = new DDAppCompatAlertDialog.Builder(RecruitSecuritySettingActivity.this);
                                                            builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                                                                      @Override
                                                                      public void onClick(DialogInterface dialog, int which) {
                                                                          IMEngine.getIMService(BlacklistService.class).addToBlacklist(peerUid, null);
                                                                      }
                                                                  })
                                                                  .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                                                      @Override
                                                                      public void onClick(DialogInterface dialog, int which) {
                                                                          blacklistToggle.setOnCheckedChangeListener(null);
                                                                          blacklistToggle.setChecked(false);
                                                                          blacklistToggle.setOnCheckedChangeListener(self);
                                                                      }
                                                                  });
                                                            builder.setMessage(getString(R.string.and_black_list_desc2));
                                                            builder.show();
                                                        } else {
                                                            IMEngine.getIMService(BlacklistService.class).removeFromBlacklist(peerUid, null);
                                                        }
                                                    }
                                                });
                                            }
                                        }
                                    }
                                };

                                // query blacklist status
                                IMEngine.getIMService(BlacklistService.class).getBlacklistStatus(peerUid, blacklistCallback);
                            } else {
                                // hide blacklist
                                blacklistSetting.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    public void onProgress(UserProfileExtensionObject o, int i) {

                    }

                    @Override
                    public void onException(String s, String s1) {
                        if (!AppUtils.isActivityAlive(RecruitSecuritySettingActivity.this)) {
                        }
                    }
                };

                // get user profile
                ContactInterface.getInstance().getUserProfileExtension(peerUid, 0, CallbackProxyFactory.wrap(getUserProfileCallBack, AsyncCallback.class, this));

            } else {
                // hide blacklist
                blacklistSetting.setVisibility(View.GONE);
            }

            // The report row uses the same rule as the blacklist precondition: hidden for a peer
            // uid of 0 or below, shown otherwise.
            if (peerUid <= 0) {
                // hide report
                reportSetting.setVisibility(View.GONE);
            } else {
                // show report
                reportSetting.setVisibility(View.VISIBLE);
                // click report
                reportSetting.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                });
            }

        }

    }
}
