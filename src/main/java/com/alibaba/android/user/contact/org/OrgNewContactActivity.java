/*
 * Runs an organization contact picker: it reads the launch intent for a choose mode, count limits,
 * and pre-selected or unchecked users and departments, then stacks contact fragments behind a
 * breadcrumb bar. openFragment pushes a level onto the parallel breadNodes and breadKeys lists and
 * adds a crumb view; tapping a crumb calls navigateBreadCrumb, which pops back to that level and
 * reuses or rebuilds its fragment. Every fragment is handed the activity's shared user and
 * department ChooseControl objects. Picks come back through the OnSelectChangedListener methods,
 * which keep selectedCount, the avatar strip and the OK button in step. returnResult hands the
 * picks to a caller-supplied logic, or otherwise broadcasts them, and then finishes.
 */
package com.alibaba.android.user.contact.org;

import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.dingtalk.userbase.model.FilterObject;
import com.alibaba.android.dingtalk.userbase.model.OrgDeptObject;
import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;
import com.alibaba.android.dingtalk.userbase.model.OrgNodeItemObject;
import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.android.dingtalkbase.utils.ActivityLogicInjecter;
import com.alibaba.android.dingtalkbase.widgets.AvatarImageView;
import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;
import com.alibaba.android.dingtalkbase.widgets.views.ClearableEditText;
import com.alibaba.android.user.contact.org.fragment.OrgNewContactFragment;
import com.alibaba.android.user.contact.org.fragment.OrgSelectLocalDeptFragment;
import com.alibaba.android.user.contact.org.model.SelectModel;
import com.alibaba.android.user.crm.follower.CustomerFollowerFragment;
import com.alibaba.android.user.widget.LimitedSizeHorizontalScrollView;
import com.alibaba.android.user.widget.SelectorHorizontalListView;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.eventbus.EventButler;
import com.pnf.dex2jar1;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.UserAccountManager;
import unnamed.AppUtils;
import unnamed.AppContextHolder;
import com.alibaba.android.rimet.R;
import unnamed.ChooseControl;
import unnamed.AsyncCallback;
import unnamed.DeptChooseControl;
import unnamed.FragmentSwitcher;
import unnamed.OnSelectChangedListener;
import unnamed.OrgDataManager;
import unnamed.OrgNodeUtils;
import unnamed.UserChooseControl;

public class OrgNewContactActivity extends DingtalkBaseActivity implements OnSelectChangedListener {

    /**
     * Created only when chooseMode is neither 2 nor 1, so it stays null in those modes;
     * updateSearchClearIcon checks for that.
     */
    ClearableEditText searchEditText;
    private FragmentSwitcher fragmentSwitcher;
    /**
     * Horizontal strip of the picked users and departments, filled by restoreSelectedItems and
     * onItemSelected. It exists only in the multi-select modes.
     */
    SelectorHorizontalListView selectedListView;
    private Button okButton;
    private LimitedSizeHorizontalScrollView breadCrumbScroller;
    private LinearLayout breadCrumbContainer;
    /**
     * breadNodes and breadKeys always grow and shrink together and line up index for index with
     * the children of breadCrumbContainer. Index 0 is the root crumb, and a null node marks a
     * crumb that has only a name.
     */
    private List<OrgNodeItemObject> breadNodes = new ArrayList();
    private List<String> breadKeys = new ArrayList();
    /**
     * Read from "org_start_type" and used once in onCreate to pick the first level. -1 loads the
     * department list first, 0 clears displayDepartmentOid, 1 keeps it, and any other value opens
     * the intent's node.
     */
    private int startType = 0;
    String fragmentKey;
    private String title;
    OrgNodeItemObject currentNode;
    Fragment currentFragment;
    List<OrgNodeItemObject> initialNodes;
    private long chooseEnterpriseOid = 0;
    /**
     * Zero here makes onCreate show a tip and finish. The receiver may overwrite it before a new
     * level is pushed.
     */
    private long displayEnterpriseOid = 0;
    long displayDepartmentOid = 0;
    private final int defaultMode = 1;
    /**
     * Defaults to 2, which shows no header and no OK button. In mode 1 the OK button reads
     * "cancel". Every other mode gets the search box, the avatar strip and a counting OK button,
     * and mode 3 also enforces countLimit when OK is tapped.
     */
    int chooseMode = 2;
    /**
     * Count of picked items. It is seeded from the pre-selected users and departments and then
     * moved by onItemSelected, onItemUnselected and the strip's remove listener, which never let
     * it go below zero.
     */
    int selectedCount;
    /**
     * Size of the unchecked-users list after the current user has been appended. It stays 0 when
     * any of msg_forward, from_share or filter_myself is set, and it only counts toward the limit
     * when "fiter_uncheck" is true.
     */
    int uncheckedCount = 0;
    /**
     * Zero means no limit: onItemSelected and the OK check both skip the test, and the OK label
     * then drops the "/limit" part.
     */
    int countLimit;
    int countLimitTips;
    String countLimitStr;
    private boolean needSearch = false;
    String breadNodeName;
    private String activityIdentify;
    private View actionBarView;
    private String requestSourceType;
    private String appId;
    private boolean showSubEmp;
    private FilterObject filterObject;
    /** The caller's logic ("choose_people_from_contact_logic"), run with the answer instead of sending it. */
    private ActivityLogicInjecter chooseLogic;
    ChooseControl userSelector;
    ChooseControl departmentSelector;
    String searchKeyword;
    /**
     * Registered in onCreate for five actions, but only "com.workapp.add.new.fragment" is acted
     * on; it pushes the broadcast node as a new level.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        public final void onReceive(Context context, Intent intent) {
            dex2jar1.b(dex2jar1.a() ? 1 : 0);
            if ("com.workapp.add.new.fragment".equals(intent.getAction())) {
                OrgNodeItemObject node = (OrgNodeItemObject) intent.getSerializableExtra("node");
                OrgNewContactActivity.this.currentNode = node;
                String breadName = intent.getStringExtra("bread_node_name");
                intent.getStringExtra("conversation_id");
                // Set before openFragment runs because openFragment copies this field into the new
                // fragment's arguments.
                OrgNewContactActivity.this.displayEnterpriseOid = intent.getLongExtra("display_enterprise_oid", 0L);
                OrgNewContactActivity.this.openFragment(node, breadName, OrgNewContactActivity.this.fragmentKey);
            }
        }
    };

    /**
     * Pops levels from currIndex down to just above targetIndex, removing the cached fragment and
     * both list entries each time. It works from the end so the remaining indices never shift.
     * Example: crumbs [root, A, B, C] with currIndex 3 and targetIndex 1 remove C, then B, and
     * leave A showing.
     */
    private void navigateBreadCrumb(int currIndex, int targetIndex) {
        for(int i = currIndex; i > targetIndex; --i) {
            String key = this.breadKeys.get(i);
            this.fragmentSwitcher.removeFragment(key);
            this.breadNodes.remove(i);
            this.breadKeys.remove(i);
        }

        this.breadCrumbScroller.setVisibility(View.VISIBLE);
        this.findViewById(R.id.bottom_border_bread).setVisibility(View.VISIBLE);
        String key = this.breadKeys.get(targetIndex);
        this.currentNode = this.breadNodes.get(targetIndex);
        // Reuses the fragment cached under the crumb's key. If none is cached, it builds a fresh
        // OrgNewContactFragment from the target node and the current mode and limits.
        Fragment fragment = this.fragmentSwitcher.fragments.get(key);
        if(fragment == null) {
            Bundle bundle = new Bundle();
            bundle.putInt("choose_mode", this.chooseMode);
            bundle.putInt("count_limit", this.countLimit);
            bundle.putInt("count_limit_tips", this.countLimitTips);
            bundle.putSerializable("node", this.currentNode);
            bundle.putLong("display_enterprise_oid", this.displayEnterpriseOid);
            fragment = new OrgNewContactFragment();
            fragment.setArguments(bundle);
        }

        // The shared selectors are set again so the shown level uses the same selection state as
        // every other level.
        if(fragment instanceof OrgNewContactFragment) {
            ((OrgNewContactFragment)fragment).deptSelector = this.departmentSelector;
            ((OrgNewContactFragment)fragment).employeeSelector = this.userSelector;
        } else if(fragment instanceof OrgSelectLocalDeptFragment) {
            ((OrgSelectLocalDeptFragment)fragment).nodeList = this.initialNodes;
            ((OrgSelectLocalDeptFragment)fragment).deptSelector = this.departmentSelector;
            ((OrgSelectLocalDeptFragment)fragment).employeeSelector = this.userSelector;
        }

        this.currentFragment = fragment;
        this.fragmentSwitcher.showFragment(key, fragment, true);
        // Refreshing matters because picks made on popped levels change checkmarks on the level
        // now showing.
        if(this.currentFragment instanceof OrgNewContactFragment) {
            ((OrgNewContactFragment)this.currentFragment).refreshAdapter();
        } else if(this.currentFragment instanceof OrgSelectLocalDeptFragment) {
            ((OrgSelectLocalDeptFragment)this.currentFragment).refreshAdapter();
        }

    }

    /**
     * Chooses the first level from initialNodes, the user's own nodes in the shown org. With one
     * department node, it records that department's id and name and opens the root list. With one
     * employee-only node, it pushes a copy of that node. With several nodes, it opens the local
     * department chooser. With none, it falls back to the intent's node and key.
     */
    private void openInitialNode() {
        if(this.initialNodes != null && this.initialNodes.size() == 1) {
            OrgNodeItemObject tempContactNode = this.initialNodes.get(0);
            OrgNodeItemObject node;
            if(tempContactNode != null && tempContactNode.deptObject != null) {
                this.displayDepartmentOid = tempContactNode.deptObject.deptId;
                this.breadNodeName = tempContactNode.deptObject.deptName;
            } else if(tempContactNode != null && tempContactNode.employeeObject != null) {
                node = new OrgNodeItemObject();
                node.employeeObject = tempContactNode.employeeObject;
                node.nodeType = tempContactNode.nodeType;
                node.deptObject = tempContactNode.deptObject;
                node.permission = tempContactNode.permission;
                node.userProfileObject = tempContactNode.userProfileObject;
                // An empty masterNodeList sends openFragment down its single-node branch, so only
                // this node becomes a crumb.
                node.masterNodeList = new ArrayList();
                this.openFragment(node, null, "OrgContactFragment");
                return;
            }

            // Also reached when the single node is null or carries neither a department nor an
            // employee; the root then opens under the intent's breadcrumb name.
            this.openFragment(null, this.breadNodeName, "OrgContactFragment");
        } else if(this.initialNodes != null && this.initialNodes.size() > 1) {
            this.openFragment(null, this.getString(R.string.select_org_dept), "OrgSelectLocalDeptFragment");
        } else {
            this.openFragment(this.currentNode, this.breadNodeName, this.fragmentKey);
        }

    }

    /**
     * Shows the clear icon at the right end only while the box holds text, and removes all
     * compound drawables otherwise.
     */
    final void updateSearchClearIcon() {
        if(this.searchEditText != null) {
            if(this.searchEditText.getText().toString().length() > 0) {
                this.searchEditText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_clear, 0);
            } else {
                this.searchEditText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
        }
    }

    /**
     * Used only to debounce searchRunnable from the text watcher.
     */
    Handler handler = new Handler();

    /**
     * The two ChooseControl objects are created before the intent is read, because the
     * pre-selected and unchecked lists are loaded into them below. The header, menu and first
     * fragment all depend on chooseMode, so it is read first.
     */
    protected void onCreate(Bundle savedInstanceState) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_org_new_contact);
        this.fragmentSwitcher = new FragmentSwitcher(this, R.id.ll_fragment_container);
        this.userSelector = new UserChooseControl(this);
        this.departmentSelector = new DeptChooseControl(this);
        Intent contactNode = this.getIntent();
        this.title = contactNode.getStringExtra("title");
        this.appId = contactNode.getStringExtra("intent_key_appId");
        this.showSubEmp = contactNode.getBooleanExtra("intent_key_showSubEmp", false);
        this.filterObject = (FilterObject) contactNode.getSerializableExtra("intent_key_filter_model");
        this.chooseMode = contactNode.getIntExtra("choose_mode", 2);
        this.needSearch = contactNode.getBooleanExtra("intent_key_is_need_search", false);
        this.chooseEnterpriseOid = contactNode.getLongExtra("choose_enterprise_oid", 0L);
        this.displayEnterpriseOid = contactNode.getLongExtra("display_enterprise_oid", 0L);
        this.displayDepartmentOid = contactNode.getLongExtra("display_department_oid", 0L);
        this.fragmentKey = contactNode.getStringExtra("fragment_key");
        this.breadNodeName = contactNode.getStringExtra("bread_node_name");
        this.startType = contactNode.getIntExtra("org_start_type", 0);
        this.currentNode = (OrgNodeItemObject) contactNode.getSerializableExtra("node");
        this.activityIdentify = contactNode.getStringExtra("activity_identify");
        this.requestSourceType = contactNode.getStringExtra("org_request_from_source_type");
        // The instanceof test keeps a missing extra or one of another type from failing the cast;
        // chooseLogic then stays null and returnResult broadcasts.
        if(contactNode.getSerializableExtra("choose_people_from_contact_logic") instanceof ActivityLogicInjecter) {
            this.chooseLogic = (ActivityLogicInjecter) contactNode.getSerializableExtra("choose_people_from_contact_logic");
        }
        // The limit extras are read only outside mode 2; in mode 2 countLimit keeps its default of
        // 0.
        if(this.chooseMode != 2) {
            this.countLimit = contactNode.getIntExtra("count_limit", 0);
            this.countLimitTips = contactNode.getIntExtra("count_limit_tips", R.string.create_conversation_choose_limit);
            this.countLimitStr = contactNode.getStringExtra("count_limit_str");
        }

        // Pre-seeding happens only in the multi-select modes.
        if(this.chooseMode != 2 && this.chooseMode != 1) {
            ArrayList forwardText = this.getIntent().getParcelableArrayListExtra("unchecked_users");
            boolean filterMyself = contactNode.getBooleanExtra("filter_myself", false);
            boolean selectedUsers = contactNode.getBooleanExtra("msg_forward", false);
            boolean unCheckedDepts = contactNode.getBooleanExtra("from_share", false);
            // Unless the call is a forward, a share or a filter_myself request, the current user
            // is appended to the unchecked users. Example: two unchecked users in the intent give
            // a list of three and uncheckedCount 3.
            if(!selectedUsers && !unCheckedDepts && !filterMyself) {
                if(forwardText == null) {
                    forwardText = new ArrayList();
                }

                forwardText.add(UserIdentityObject.getUserIdentityObject(UserAccountManager.getInstance().getUserProfile()));
                this.uncheckedCount = forwardText.size();
            }

            ArrayList selectedUsers1 = contactNode.getParcelableArrayListExtra("seleced_members");
            this.userSelector.setUncheckedItems(forwardText);
            this.userSelector.setSelectedItems(selectedUsers1);
            if(selectedUsers1 != null && selectedUsers1.size() > 0) {
                // selectedCount starts as users plus departments. Example: two pre-selected users
                // and one department start it at 3.
                this.selectedCount += selectedUsers1.size();
            }

            ArrayList unCheckedDepts1 = this.getIntent().getParcelableArrayListExtra("unchecked_departments");
            this.departmentSelector.setUncheckedItems(unCheckedDepts1);
            ArrayList selectedDepts = this.getIntent().getParcelableArrayListExtra("seleced_departments");
            this.departmentSelector.setSelectedItems(selectedDepts);
            if(selectedDepts != null && selectedDepts.size() > 0) {
                this.selectedCount += selectedDepts.size();
            }
        }

        this.breadCrumbScroller = (LimitedSizeHorizontalScrollView) this.findViewById(R.id.horizontal_scroller_bread_crumbs);
        this.breadCrumbContainer = (LinearLayout) this.findViewById(R.id.ll_bread_crumbs);
        if(2 != this.chooseMode) {
            if(1 != this.chooseMode) {
                // Decides whether the unchecked users count toward countLimit when OK is tapped in
                // mode 3.
                final boolean filterMyself1 = this.getIntent().getBooleanExtra("fiter_uncheck", false);
                this.actionBarView = LayoutInflater.from(this).inflate(R.layout.actbar_button, null);
                this.okButton = (Button) this.actionBarView.findViewById(R.id.btn_ok);
                this.okButton.setOnClickListener(new View.OnClickListener() {
                    public final void onClick(View v) {
                        dex2jar1.b(dex2jar1.a() ? 1 : 0);
                        // Zero picks only shows a toast. In mode 3 with a positive limit, the
                        // picked count plus the optional unchecked count must fit. Example: limit
                        // 5, 4 picked and 2 unchecked with the flag gives 6 > 5, so a tip is shown
                        // and the screen stays; without the flag 4 fits and returnResult runs.
                        if(OrgNewContactActivity.this.selectedCount == 0) {
                            Toast.makeText(OrgNewContactActivity.this, R.string.choose_at_least_one_mem, 0).show();
                        } else {
                            int countTemp;
                            if(OrgNewContactActivity.this.chooseMode == 3) {
                                countTemp = OrgNewContactActivity.this.countLimit;
                                int selectedCountTemp = OrgNewContactActivity.this.selectedCount;
                                int uncheckedCountTemp = 0;
                                if(filterMyself1) {
                                    uncheckedCountTemp = OrgNewContactActivity.this.uncheckedCount;
                                }

                                if(countTemp > 0 && countTemp < selectedCountTemp + uncheckedCountTemp) {
                                    if(TextUtils.isEmpty(OrgNewContactActivity.this.countLimitStr)) {
                                        // countLimitTips falls back to R.string.choose_limit when
                                        // it is 0, and the limit is passed as the format argument.
                                        Toast.makeText(OrgNewContactActivity.this, OrgNewContactActivity.this.getString(OrgNewContactActivity.this.countLimitTips == 0?R.string.choose_limit:OrgNewContactActivity.this.countLimitTips, new Object[]{Integer.valueOf(OrgNewContactActivity.this.countLimit)}), 0).show();
                                    } else {
                                        AppUtils.showToast(OrgNewContactActivity.this.countLimitStr);
                                    }

                                    return;
                                }
                            }

                            OrgNewContactActivity.this.returnResult();
                        }

                    }
                });
                this.findViewById(R.id.ll_choose_header).setVisibility(View.VISIBLE);
                this.searchEditText = (ClearableEditText) this.findViewById(R.id.edt_search);
                this.searchEditText.setVisibility(this.needSearch ? View.VISIBLE : View.GONE);
                this.searchEditText.setHint(R.string.search);
                // searchKeyword is refreshed from the trimmed text on every key event. Enter with
                // a non-empty keyword hides the keyboard and consumes the key. Delete on an empty
                // box, with anything picked, drops the last avatar from the strip.
                this.searchEditText.setOnKeyListener(new View.OnKeyListener() {
                    public final boolean onKey(View v, int keyCode, KeyEvent event) {
                        dex2jar1.b(dex2jar1.a() ? 1 : 0);
                        boolean handled = false;
                        OrgNewContactActivity.this.searchKeyword = OrgNewContactActivity.this.searchEditText.getText().toString().trim();
                        // 66 and 67 are KeyEvent.KEYCODE_ENTER and KEYCODE_DEL, and action 0 is
                        // ACTION_DOWN, so each key press is handled once.
                        if(keyCode == 66 && event.getAction() == 0) {
                            if(OrgNewContactActivity.this.searchKeyword.length() > 0) {
                                AppUtils.hideSoftInput(OrgNewContactActivity.this, OrgNewContactActivity.this.searchEditText);
                                handled = true;
                            }
                        } else if(keyCode == 67 && event.getAction() == 0 && OrgNewContactActivity.this.searchKeyword.length() == 0 && (OrgNewContactActivity.this.userSelector.getSelectedItems().size() > 0 || OrgNewContactActivity.this.departmentSelector.getSelectedItems().size() > 0)) {
                            OrgNewContactActivity.this.selectedListView.removeLastItem();
                        }

                        return handled;
                    }
                });
                this.searchEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    public final void onFocusChange(View v, boolean hasFocus) {
                        dex2jar1.b(dex2jar1.a() ? 1 : 0);
                        if(hasFocus) {
                            OrgNewContactActivity.this.findViewById(R.id.search_container).setBackgroundResource(R.drawable.edit_bg_focus);
                        } else {
                            OrgNewContactActivity.this.findViewById(R.id.search_container).setBackgroundResource(R.drawable.edit_bg_normal);
                        }

                    }
                });
                // Posted by the text watcher below.
                this.searchRunnable = new OrgNewContactActivity$8(this);
                this.searchEditText.addTextChangedListener(new TextWatcher() {
                    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        dex2jar1.b(dex2jar1.a() ? 1 : 0);
                        (new StringBuilder("beforeTextChanged, ")).append(s).append(", start ").append(start).append(", count ").append(count).append(", after ").append(after);
                    }

                    public final void onTextChanged(CharSequence s, int start, int before, int count) {
                        dex2jar1.b(dex2jar1.a() ? 1 : 0);
                        (new StringBuilder("onTextChanged, ")).append(s).append(", start ").append(start).append(", before ").append(before).append(", count ").append(count);
                        // Clearing the box resets the search at once with a null keyword on the
                        // two fragment types that support search. Other fragment types are left
                        // untouched.
                        if(OrgNewContactActivity.this.searchEditText.getText().toString().length() == 0) {
                            OrgNewContactActivity.this.searchKeyword = null;
                            if(OrgNewContactActivity.this.currentFragment != null) {
                                if(OrgNewContactActivity.this.currentFragment instanceof OrgNewContactFragment) {
                                    ((OrgNewContactFragment)OrgNewContactActivity.this.currentFragment).search(OrgNewContactActivity.this.searchKeyword);
                                } else if(OrgNewContactActivity.this.currentFragment instanceof CustomerFollowerFragment) {
                                    ((CustomerFollowerFragment)OrgNewContactActivity.this.currentFragment).search(OrgNewContactActivity.this.searchKeyword);
                                }
                            }

                            OrgNewContactActivity.this.updateSearchClearIcon();
                        }

                    }

                    public final void afterTextChanged(Editable s) {
                        dex2jar1.b(dex2jar1.a() ? 1 : 0);
                        (new StringBuilder("afterTextChanged, Editable ")).append(s.toString());
                        // Debounce: any pending run is cancelled before a new one is posted 500 ms
                        // later. Typing "abc" quickly runs the search once, 500 ms after the last
                        // keystroke.
                        OrgNewContactActivity.this.handler.removeCallbacks(OrgNewContactActivity.this.searchRunnable);
                        OrgNewContactActivity.this.handler.postDelayed(OrgNewContactActivity.this.searchRunnable, 500L);
                    }
                });
                this.updateSearchClearIcon();
                this.selectedListView = (SelectorHorizontalListView) this.findViewById(R.id.horizontal_scroller);
                // Example: a 1080 px screen at density 3 leaves 1080 − 480 = 600 px for the strip.
                int maxWidth = AppUtils.getScreenWidth((Context) this) - AppUtils.dip2px(this, 160.0F);
                this.selectedListView.setMaxWidth(maxWidth);
                SelectorHorizontalListView listView = this.selectedListView;
                Context appContext = AppContextHolder.getInstance().getContext();
                float avatarSize = AvatarImageView.DEFAULT_SIZE_DP;
                // Each strip item is one default avatar wide, converted from dp to pixels with the
                // application context.
                int itemWidth = AppUtils.dip2px(appContext, avatarSize);
                listView.setItemWidth(itemWidth);
                // Removing an avatar from the strip undoes the pick everywhere. It decrements the
                // count (never below zero), updates the button, unselects the item in the matching
                // control, and refreshes the current fragment and its check-all state.
                this.selectedListView.setOnItemRemovedListener(new SelectorHorizontalListView.OnItemRemovedListener() {
                    @Override
                    public final void onItemRemoved(SelectModel selectModel) {
                        dex2jar1.b(dex2jar1.a() ? 1 : 0);
                        if(selectModel != null) {
                            if(OrgNewContactActivity.this.selectedCount > 0) {
                                --OrgNewContactActivity.this.selectedCount;
                            }

                            OrgNewContactActivity.this.updateOkButton();
                            if(selectModel.type == SelectModel.ModelType.DEPT) {
                                OrgNewContactActivity.this.departmentSelector.setItemSelected(selectModel.dept, false);
                            } else if(selectModel.type == SelectModel.ModelType.USER) {
                                OrgNewContactActivity.this.userSelector.setItemSelected(selectModel.user, false);
                            }

                            if(OrgNewContactActivity.this.currentFragment instanceof OrgNewContactFragment) {
                                ((OrgNewContactFragment)OrgNewContactActivity.this.currentFragment).refreshAdapter();
                                ((OrgNewContactFragment)OrgNewContactActivity.this.currentFragment).updateCheckAllState(true);
                            } else if(OrgNewContactActivity.this.currentFragment instanceof OrgSelectLocalDeptFragment) {
                                ((OrgSelectLocalDeptFragment)OrgNewContactActivity.this.currentFragment).refreshAdapter();
                                ((OrgSelectLocalDeptFragment)OrgNewContactActivity.this.currentFragment).updateCheckAllState(true);
                            } else if(OrgNewContactActivity.this.currentFragment instanceof CustomerFollowerFragment) {
                                ((CustomerFollowerFragment)OrgNewContactActivity.this.currentFragment).adapter.notifyDataSetChanged();
                                ((CustomerFollowerFragment)OrgNewContactActivity.this.currentFragment).updateCheckAllState(true);
                            }

                        }
                    }
                });
                // Fills the strip with the pre-selected items, then rebuilds the options menu so
                // onCreateOptionsMenu can attach actionBarView and set the OK label.
                this.restoreSelectedItems();
                this.supportInvalidateOptionsMenu();
            } else {
                // In mode 1 the action-bar button is labelled "cancel" and the choose header is
                // hidden (8 is View.GONE).
                this.actionBarView = LayoutInflater.from(this).inflate(R.layout.actbar_button, null);
                this.okButton = (Button) this.actionBarView.findViewById(R.id.btn_ok);
                this.okButton.setText(R.string.cancel);
                this.okButton.setOnClickListener(new OrgNewContactActivity$2(this));
                this.findViewById(R.id.ll_choose_header).setVisibility(8);
            }
        } else {
            // In mode 2 no actionBarView is created, and onCreateOptionsMenu adds no item in that
            // mode.
            this.findViewById(R.id.ll_choose_header).setVisibility(8);
        }

        // Title precedence: the intent's title, then the contact-selection title in any picking
        // mode, then the default breadcrumb text.
        if(!TextUtils.isEmpty(this.title)) {
            this.mActionBar.setTitle(this.title);
        } else if(2 != this.chooseMode) {
            this.mActionBar.setTitle(R.string.select_contact_title);
        } else {
            this.mActionBar.setTitle(R.string.bread_crumbs_default);
        }

        // This local named searchKeyword is the IntentFilter and shadows the field of that name.
        IntentFilter searchKeyword = new IntentFilter();
        searchKeyword.addAction("com.workapp.add.new.fragment");
        searchKeyword.addAction("com.workapp.add.new.search_fragment");
        searchKeyword.addAction("com.workapp.add.new.local_contact_fragment");
        searchKeyword.addAction("com.workapp.org.employee.add");
        searchKeyword.addAction("com.workapp.org.employee.remove.last_bread_crumb");
        LocalBroadcastManager.getInstance(this).registerReceiver(this.receiver, searchKeyword);
        // finish() only schedules teardown, so the rest of onCreate still runs.
        if(this.displayEnterpriseOid == 0L) {
            AppUtils.showToast(R.string.select_org_tip);
            this.finish();
        }

        // For start type -1, the user's org nodes are looked up and the department list is fetched
        // behind a loading dialog. Every outcome of the fetch opens a first level.
        if(this.startType == -1) {
            this.initialNodes = findOrgNodes(this.displayEnterpriseOid);
            this.showLoadingDialog();
            OrgDataManager.getInstance().getDeptList(this.displayEnterpriseOid, ((EventButler)Doraemon.getArtifact("EVENTBUTLER")).newCallback(new AsyncCallback() {
                public final void onDataReceived(Object data) {
                    dex2jar1.b(dex2jar1.a() ? 1 : 0);
                    List orgDeptObjects = (List) data;
                    OrgNewContactActivity.this.dismissLoadingDialog();
                    // The first non-null department whose deptId is -1 clears displayDepartmentOid
                    // and opens the root, named after it or, if its name is empty, after the
                    // intent's breadcrumb name. If no such department exists, the list is empty,
                    // or the call fails, openInitialNode decides instead.
                    if(orgDeptObjects != null && orgDeptObjects.size() > 0) {
                        Iterator iterator = orgDeptObjects.iterator();
                        OrgDeptObject orgDeptObject;
                        do {
                            if(!iterator.hasNext()) {
                                OrgNewContactActivity.this.openInitialNode();
                                return;
                            }

                            orgDeptObject = (OrgDeptObject) iterator.next();
                        } while (orgDeptObject == null || orgDeptObject.deptId != -1L);

                        OrgNewContactActivity.this.displayDepartmentOid = 0L;
                        if(!TextUtils.isEmpty(orgDeptObject.deptName)) {
                            OrgNewContactActivity.this.openFragment(null, orgDeptObject.deptName, OrgNewContactActivity.this.fragmentKey);
                            return;
                        }

                        OrgNewContactActivity.this.openFragment(null, OrgNewContactActivity.this.breadNodeName, OrgNewContactActivity.this.fragmentKey);
                        return;
                    }
                    OrgNewContactActivity.this.openInitialNode();
                }

                public final void onException(String code, String reason) {
                    OrgNewContactActivity.this.dismissLoadingDialog();
                    OrgNewContactActivity.this.openInitialNode();
                }

                public final void onProgress(Object id, int progress) {
                }
            }, AsyncCallback.class, this));
        } else if(this.startType == 0) {
            // Start type 0 opens the root with the department id cleared, and type 1 keeps the
            // intent's department id.
            this.displayDepartmentOid = 0L;
            this.openFragment(null, this.breadNodeName, this.fragmentKey);
        } else if(this.startType == 1) {
            this.openFragment(null, this.breadNodeName, this.fragmentKey);
        } else {
            this.openFragment(this.currentNode, this.breadNodeName, this.fragmentKey);
        }

    }

    /**
     * Turns the control's current picks into strip models, departments first and then users.
     * Departments with an empty name are left out, and users are left out only when both nick and
     * mediaId are empty. The additions are batched between beginUpdate and endUpdate.
     */
    private void restoreSelectedItems() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        List<SelectModel> selectedModels = new ArrayList();
        List<OrgDeptObject> selectedDepts = this.departmentSelector.getSelectedItems();
        if(selectedDepts != null && selectedDepts.size() > 0) {
            for(OrgDeptObject dept : selectedDepts) {
                if(!TextUtils.isEmpty(dept.deptName)) {
                    selectedModels.add(SelectModel.fromDept(dept));
                }
            }
        }

        List<UserIdentityObject> selectedUsers = this.userSelector.getSelectedItems();
        if(selectedUsers != null && selectedUsers.size() > 0) {
            for(UserIdentityObject user : selectedUsers) {
                if(TextUtils.isEmpty(user.nick) && TextUtils.isEmpty(user.mediaId)) {
                    continue;
                }

                selectedModels.add(SelectModel.fromUser(user));
            }
        }

        if(selectedModels.size() > 0) {
            SelectorHorizontalListView listView = this.selectedListView;
            if(selectedModels != null && !selectedModels.isEmpty()) {
                listView.beginUpdate();
                SelectorHorizontalListView.SelectorAdapter adapter = listView.adapter;
                if(selectedModels != null && !selectedModels.isEmpty()) {
                    adapter.items.addAll(selectedModels);
                    adapter.notifyDataSetChanged();
                }
                listView.endUpdate();
            }
        }
    }

    /**
     * Arguments come from the activity's fields, so displayEnterpriseOid and displayDepartmentOid
     * must be set before the call; the bundle stores the field breadNodeName, not the breadName
     * parameter. An empty key or "OrgContactFragment" builds an OrgNewContactFragment. Any unknown
     * key builds no fragment, but a crumb is still pushed.
     */
    public final void openFragment(OrgNodeItemObject node, String breadName, String fragmentKey) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        Fragment fragment = null;
        Bundle bundle = new Bundle();
        bundle.putInt("choose_mode", this.chooseMode);
        bundle.putLong("choose_enterprise_oid", this.chooseEnterpriseOid);
        bundle.putLong("display_enterprise_oid", this.displayEnterpriseOid);
        bundle.putLong("display_department_oid", this.displayDepartmentOid);
        bundle.putSerializable("node", node);
        bundle.putString("bread_node_name", this.breadNodeName);
        // With neither a node nor a name, the crumb takes the shown org's name.
        if(node == null && TextUtils.isEmpty(breadName)) {
            breadName = OrgNodeUtils.getOrgName(this.displayEnterpriseOid);
        }

        if(!TextUtils.isEmpty(fragmentKey) && !"OrgContactFragment".equals(fragmentKey)) {
            if("OrgSelectLocalDeptFragment".equals(fragmentKey)) {
                fragment = new OrgSelectLocalDeptFragment();
                ((OrgSelectLocalDeptFragment)fragment).nodeList = this.initialNodes;
                ((OrgSelectLocalDeptFragment)fragment).deptSelector = this.departmentSelector;
                ((OrgSelectLocalDeptFragment)fragment).employeeSelector = this.userSelector;
            } else if("CrmCustomerFollower".equals(fragmentKey)) {
                fragment = new CustomerFollowerFragment();
                if(this.filterObject != null) {
                    bundle.putSerializable("intent_key_filter_model", this.filterObject);
                }
                bundle.putString("intent_key_appId", this.appId);
                bundle.putBoolean("intent_key_showSubEmp", this.showSubEmp);

                CustomerFollowerFragment follower=(CustomerFollowerFragment)fragment;
                follower.deptSelector =this.departmentSelector;
                follower.employeeSelector=this.userSelector;
            }
        } else {
            fragment = new OrgNewContactFragment();
            ((OrgNewContactFragment)fragment).deptSelector = this.departmentSelector;
            ((OrgNewContactFragment)fragment).employeeSelector = this.userSelector;
        }

        String key = null;
        if(node != null) {
            // When the stack is empty, or holds only the "default" crumb, a name-only root crumb
            // is pushed before the node. Example: an empty stack, breadName "Sales" and node X
            // give crumbs [Sales, X].
            if(!TextUtils.isEmpty(breadName) && (this.breadKeys.size() == 0 || this.breadKeys.size() == 1 && this.breadKeys.get(0).equals("default"))) {
                this.breadNodes.add(null);
                this.breadKeys.add(breadName);
                this.addBreadCrumb((OrgNodeItemObject)null, breadName);
            }

            // Outside start type -1, a node that has master nodes is pushed as its chain of master
            // nodes rather than as itself, and the fragment is then filed under the last master
            // node's key.
            if(-1 != this.startType && node.masterNodeList != null && node.masterNodeList.size() > 0) {
                for(OrgNodeItemObject masterNode : node.masterNodeList) {
                    key = OrgNodeUtils.getNodeKey(masterNode);
                    this.breadNodes.add(masterNode);
                    this.breadKeys.add(key);
                    this.addBreadCrumb(masterNode, OrgNodeUtils.getNodeName(masterNode));
                }
            } else {
                key = OrgNodeUtils.getNodeKey(node);
                this.breadNodes.add(node);
                this.breadKeys.add(key);
                this.addBreadCrumb(node, OrgNodeUtils.getNodeName(node));
            }

            // Scrolls to crumbCount × 100 dp over crumbCount × 250 ms. Example: 3 crumbs at
            // density 2 target scrollX 600 px over 750 ms.
            int meanWidth = AppUtils.dip2px(this, 100.0F);
            ObjectAnimator animator = ObjectAnimator.ofInt(this.breadCrumbScroller, "scrollX", new int[]{this.breadKeys.size() * meanWidth});
            animator.setDuration((long)(this.breadKeys.size() * 250));
            animator.setInterpolator(new LinearInterpolator());
            animator.start();
        } else {
            // A key that comes back empty is replaced by breadName, or by "default" when that is
            // empty too. That "default" key is what the check above looks for.
            key = OrgNodeUtils.getNodeKey(node);
            if(TextUtils.isEmpty(key)) {
                if(TextUtils.isEmpty(breadName)) {
                    key = "default";
                } else {
                    key = breadName;
                }
            }

            this.breadNodes.add(node);
            this.breadKeys.add(key);
            this.addBreadCrumb(node, breadName);
            // Posted so the scroll runs after the new crumb is laid out; 66 is View.FOCUS_RIGHT.
            this.breadCrumbScroller.post(new Runnable() {
                public final void run() {
                    dex2jar1.b(dex2jar1.a() ? 1 : 0);
                    OrgNewContactActivity.this.breadCrumbScroller.fullScroll(66);
                }
            });
        }

        // The fragment is cached under the same key that was just pushed, which lets
        // navigateBreadCrumb find it again.
        if(fragment != null) {
            fragment.setArguments(bundle);
            this.currentFragment = fragment;
            this.fragmentSwitcher.addFragment(key, fragment, true);
        }

    }

    /**
     * Builds one crumb view tagged with its node, using the default label when the name is empty,
     * and appends it after every existing crumb.
     */
    private void addBreadCrumb(OrgNodeItemObject node, String nodeName) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        View itemView = LayoutInflater.from(this).inflate(R.layout.bread_crumb_item, null);
        itemView.setTag(node);
        if(TextUtils.isEmpty(nodeName)) {
            ((TextView)itemView.findViewById(R.id.tv_dept_name)).setText(R.string.bread_crumbs_default);
        } else {
            ((TextView)itemView.findViewById(R.id.tv_dept_name)).setText(nodeName);
        }

        itemView.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View v) {
                dex2jar1.b(dex2jar1.a() ? 1 : 0);
                // Child indices equal breadKeys indices, so popping runs before any view is
                // removed. Example: with 4 crumbs, tapping index 1 calls navigateBreadCrumb(3, 1)
                // and then removeViews(2, 2).
                OrgNewContactActivity.this.navigateBreadCrumb(OrgNewContactActivity.this.breadCrumbContainer.getChildCount() - 1, OrgNewContactActivity.this.breadCrumbContainer.indexOfChild(v));
                int currentBreadIndex = OrgNewContactActivity.this.breadCrumbContainer.indexOfChild(v);
                int removeCount = OrgNewContactActivity.this.breadCrumbContainer.getChildCount() - currentBreadIndex - 1;
                OrgNewContactActivity.this.breadCrumbContainer.removeViews(currentBreadIndex + 1, removeCount);
                OrgNewContactActivity.this.updateBreadCrumbStyles();
                OrgNewContactActivity.this.breadCrumbScroller.post(new Runnable() {
                    public final void run() {
                        dex2jar1.b(dex2jar1.a() ? 1 : 0);
                        OrgNewContactActivity.this.breadCrumbScroller.fullScroll(66);
                    }
                });
            }
        });
        this.breadCrumbContainer.addView(itemView);
        this.updateBreadCrumbStyles();
    }

    /**
     * The last crumb is gray, not clickable, has its arrow hidden and gets a 40 dp arrow margin.
     * Every other crumb is blue and clickable, with a visible arrow and a 16 dp margin. A single
     * crumb is therefore the last one and cannot be tapped.
     */
    private void updateBreadCrumbStyles() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        int breadCounts = this.breadCrumbContainer.getChildCount();

        for(int i = 0; i < breadCounts; ++i) {
            View item = this.breadCrumbContainer.getChildAt(i);
            if(i == breadCounts - 1) {
                ((TextView)item.findViewById(R.id.tv_dept_name)).setTextColor(this.getResources().getColor(R.color.text_color_bread_gray));
                item.findViewById(R.id.expand).setVisibility(View.INVISIBLE);
                item.setClickable(false);
                ((LinearLayout.LayoutParams)item.findViewById(R.id.expand).getLayoutParams()).setMargins(AppUtils.dip2px(this, 40.0F), 0, 0, 0);
            } else {
                ((TextView)item.findViewById(R.id.tv_dept_name)).setTextColor(this.getResources().getColor(R.color.text_color_blue));
                ((LinearLayout.LayoutParams)item.findViewById(R.id.expand).getLayoutParams()).setMargins(AppUtils.dip2px(this, 16.0F), 0, 0, 0);
                item.findViewById(R.id.expand).setVisibility(View.VISIBLE);
                item.setClickable(true);
            }

            if(i == 0 && breadCounts > 1) {
                item.findViewById(R.id.expand).setVisibility(View.VISIBLE);
                item.setClickable(true);
                ((LinearLayout.LayoutParams)item.findViewById(R.id.expand).getLayoutParams()).setMargins(AppUtils.dip2px(this, 16.0F), 0, 0, 0);
            }

            item.requestLayout();
            item.invalidate();
        }

    }

    /**
     * Returns the node list of the current user's first employee record whose orgId matches. It
     * returns null for an id ≤ 0, a missing profile, no employee records, or no match.
     */
    private static List<OrgNodeItemObject> findOrgNodes(long displayEnterpriseOid) {
        if(displayEnterpriseOid > 0L) {
            UserProfileExtensionObject varUserProfile = UserAccountManager.getInstance().getUserProfile();
            if(varUserProfile != null) {
                List varOrgEmployees = varUserProfile.orgEmployees;
                if(varOrgEmployees != null && varOrgEmployees.size() > 0) {
                    Iterator iterator = varOrgEmployees.iterator();

                    OrgEmployeeExtensionObject orgExtensionObject;
                    do {
                        if(!iterator.hasNext()) {
                            return null;
                        }

                        orgExtensionObject = (OrgEmployeeExtensionObject)iterator.next();
                    } while(orgExtensionObject.orgId != displayEnterpriseOid);

                    return orgExtensionObject.nodeItemObjectList;
                }
            }
        }

        return null;
    }

    /**
     * Outside mode 2, adds one item whose action view is actionBarView (2 is
     * SHOW_AS_ACTION_ALWAYS) and then sets the OK label and enabled state.
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        if(2 != this.chooseMode) {
            MenuItem doneMenuItem = menu.add(0, 1, 0, R.string.sure);
            doneMenuItem.setActionView(this.actionBarView);
            doneMenuItem.setShowAsAction(2);
            this.updateOkButton();
        }

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * The home button follows the same rule as onBackPressed: it asks for confirmation only when
     * picks would be lost.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        boolean handleResult = false;
        if(item.getItemId() == android.R.id.home) {
            if(2 != this.chooseMode) {
                if(this.selectedCount > 0) {
                    this.showCancelDialog();
                } else {
                    this.finish();
                }
            } else {
                this.finish();
            }
        } else {
            handleResult = super.onOptionsItemSelected(item);
        }

        return handleResult;
    }

    /**
     * Mode 2 hides the button, and mode 1 only shows it. Mode 0 enables it only when something is
     * picked and leaves its text alone. Any other mode also shows the count: with the sure text S,
     * 3 picks and limit 10 read "S(3/10)", and limit 0 reads "S(3)".
     */
    final void updateOkButton() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        if(2 == this.chooseMode) {
            this.okButton.setVisibility(8);
        } else if(1 == this.chooseMode) {
            this.okButton.setVisibility(0);
        } else if(chooseMode == 0) {
            this.okButton.setVisibility(0);
            if(this.selectedCount == 0) {
                this.okButton.setEnabled(false);
            } else {
                this.okButton.setEnabled(true);
            }
        } else {
            this.okButton.setVisibility(0);
            if(this.countLimit == 0) {
                String sureText = this.getString(R.string.sure);
                String rightTitle = String.format("%s(%d)", new Object[]{sureText, Integer.valueOf(this.selectedCount)});
                this.okButton.setText(rightTitle);
            } else {
                String sureText = this.getString(R.string.sure);
                String rightTitle = String.format("%s(%d/%d)", new Object[]{sureText, Integer.valueOf(this.selectedCount), Integer.valueOf(this.countLimit)});
                this.okButton.setText(rightTitle);
            }

            if(this.selectedCount == 0) {
                this.okButton.setEnabled(false);
            } else {
                this.okButton.setEnabled(true);
            }
        }

    }

    @Override
    public final boolean onItemSelected(SelectModel selectModel) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        boolean selectResult = false;
        if(this.countLimit > 0 && this.selectedCount >= this.countLimit) {
            if(TextUtils.isEmpty(this.countLimitStr)) {
                String limitTips = this.getString(this.countLimitTips, new Object[]{Integer.valueOf(this.countLimit)});
                AppUtils.showToast(limitTips);
            } else {
                AppUtils.showToast(this.countLimitStr);
            }
        } else {
            ++this.selectedCount;
            this.updateOkButton();
            SelectorHorizontalListView listView = this.selectedListView;
            if(selectModel != null) {
                listView.beginUpdate();
                SelectorHorizontalListView.SelectorAdapter adapter = listView.adapter;
                if(selectModel != null) {
                    adapter.items.add(selectModel);
                    adapter.notifyDataSetChanged();
                }
                listView.endUpdate();
            }
            selectResult = true;
        }

        return selectResult;
    }

    @Override
    public final boolean onItemUnselected(SelectModel selectModel) {
        if(this.selectedCount > 0) {
            --this.selectedCount;
        }

        this.updateOkButton();
        this.selectedListView.removeItem(selectModel);
        return true;
    }

    @Override
    public final void onSelectConfirmed(SelectModel selectModel) {
        this.returnResult();
    }

    /**
     * Returns both ids and full objects for users and departments. activity_identify and the
     * source type are echoed back so the requester can tell which request this answers. The
     * answer goes out under both choosers' actions, unless the caller gave a logic: it gets the
     * answer instead.
     */
    final void returnResult() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        // The ArrayList casts require getSelectedItems to return ArrayList instances; any other
        // List type throws ClassCastException here.
        Intent returnIntent = new Intent("com.workapp.choose.people.from.new.contact");
        returnIntent.putExtra("choose_user_ids", this.userSelector.getSelectedIds());
        returnIntent.putParcelableArrayListExtra("choose_user_identities", (ArrayList)this.userSelector.getSelectedItems());
        returnIntent.putExtra("choose_department_ids", this.departmentSelector.getSelectedIds());
        returnIntent.putParcelableArrayListExtra("choose_department_array", (ArrayList)this.departmentSelector.getSelectedItems());
        returnIntent.putExtra("activity_identify", this.activityIdentify);
        returnIntent.putExtra("choose_mode", this.chooseMode);
        returnIntent.putExtra("org_request_from_source_type", this.requestSourceType);
        // A caller's logic takes the answer and decides what follows (it may finish this screen).
        if(this.chooseLogic != null) {
            this.chooseLogic.doLogic(this, new Object[]{returnIntent});
            return;
        }
        LocalBroadcastManager.getInstance(this).sendBroadcast(returnIntent);
        // This chooser also stands in for the contact chooser, whose callers wait for its answer.
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(returnIntent).setAction("com.workapp.choose.people.from.contact"));
        this.finish();
    }

    /**
     * Leaving with picks outside mode 2 goes through the confirmation dialog; otherwise the screen
     * finishes at once.
     */
    public void onBackPressed() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        if(2 != this.chooseMode) {
            if(this.selectedCount > 0) {
                this.showCancelDialog();
            } else {
                this.finish();
            }
        } else {
            this.finish();
        }

    }

    /**
     * Confirming finishes without returning anything, so the picks are dropped; cancelling only
     * closes the dialog.
     */
    private void showCancelDialog() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        DDAppCompatAlertDialog.Builder builder = new DDAppCompatAlertDialog.Builder(this);
        builder.setMessage(this.getString(R.string.cancel_create_conversation_tips)).setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
            public final void onClick(DialogInterface dialog, int which) {
                OrgNewContactActivity.this.finish();
             }
        }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            public final void onClick(DialogInterface dialog, int which) {
             }
        }).show();
    }

    /**
     * Assigned only in the multi-select setup, where the text watcher posts it.
     */
    Runnable searchRunnable;

    /**
     * Unregisters the receiver registered in onCreate and gives the caller's logic its own
     * teardown call.
     */
    protected void onDestroy() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(this.receiver);
        if(this.chooseLogic != null) {
            this.chooseLogic.onDestroy();
        }
        super.onDestroy();
    }
}
