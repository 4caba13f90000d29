/*
 * Hosts the friend list screen. onCreate places a FriendFragment in the container through a
 * FragmentSwitcher. Typing in the search box swaps in a search fragment, and clearing the query
 * switches back. The add-friend menu item id links onCreateOptionsMenu to onOptionsItemSelected;
 * choosing it opens the add-friend page and closes this screen. The list and search fragments are
 * kept in fields, so each switch reuses the same instances.
 */
package com.alibaba.android.user.contact.organization.friendcontact;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import com.alibaba.android.dingtalk.search.base.AbsSearchFragment;
import com.alibaba.android.dingtalk.search.base.SearchInterface;
import com.alibaba.android.user.contact.organization.base.BaseContactActivity;
import com.alibaba.android.user.contact.organization.base.BaseContactFragment;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.IntentRewriter;
import com.alibaba.doraemon.navigator.Navigator;

import com.alibaba.android.rimet.R;
import unnamed.ContactUtils;
import unnamed.FragmentSwitcher;
import unnamed.FriendUtils;

/**
 * 我的好友
 */
public class FriendActivity extends BaseContactActivity {
    @Override
    protected final int getSearchMenuId() {
        return R.id.view_search;
    }

    @Override
    protected final int getLayoutResId() {
        return R.layout.activity_new_friends;
    }

    private FragmentSwitcher fragmentSwitcher;
    /**
     * The single friend list instance created in onCreate; it is shown again whenever the query
     * becomes empty.
     */
    private BaseContactFragment currentFragment;
    /**
     * Created on the first non-empty query and kept for later ones, so its arguments are set only
     * once.
     */
    private AbsSearchFragment searchFragment;
    /**
     * Doubles as the add-friend menu item id that onOptionsItemSelected matches. Being a final
     * field with a constant initializer lets it serve as a case label.
     */
    private final int defaultMode = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideToolbarDivide();
        fragmentSwitcher = new FragmentSwitcher(this, R.id.ll_fragment_container);
        currentFragment = new FriendFragment();
        fragmentSwitcher.switchTo(FriendFragment.class.getSimpleName(), currentFragment, false);

        mActionBar.setTitle(R.string.my_friends);
        ContactUtils.init();
    }


    @Override
    public final void onQueryTextChange(String newText) {
        // An empty or null query returns to the existing friend list without rebuilding it.
        if (TextUtils.isEmpty(newText)) {
            fragmentSwitcher.switchTo(FriendFragment.class.getSimpleName(), currentFragment, false);
        } else {
            if (searchFragment == null) {
                searchFragment = SearchInterface.getInstance().getSearchFragment();
                // Arguments are attached right after creation, before the switcher has shown the
                // fragment.
                Bundle bundle = new Bundle();
                bundle.putBoolean("intent_key_show_fragment_title", false);
                bundle.putInt("intent_key_contact_search_kind_flag", 16);
                searchFragment.setArguments(bundle);
            }
            fragmentSwitcher.switchTo(AbsSearchFragment.class.getSimpleName(), searchFragment, false);
            searchFragment.search(newText);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        // The add-friend item is added only when the inherited addFriendHidden flag is false and
        // friend features are enabled; otherwise only the base menu is built.
        if (!addFriendHidden && FriendUtils.isFriendEnabled()) {
            MenuItem addNew = menu.add(Menu.NONE, defaultMode, 0, R.string.add_friend);
            addNew.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            addNew.setVisible(true);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case defaultMode:
                ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(this)
                        .to("https://qr.app.example/page/add_friend", new IntentRewriter() {
                            @Override
                            public final Intent onIntentRewrite(Intent intent) {
                                // The opened page is told it is not in add-contact mode.
                                intent.putExtra("intent_key_is_add_contact_mode", false);
                                return intent;
                            }
                        });
                // The screen closes after launching the page; the case then falls into default,
                // and the base handler still runs.
                finish();
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected String getPageName() {
        return "Contacts_DingFriend";
    }

    @Override
    protected String getPageSpmCnt() {
        return "a2o5v.12332684";
    }
}
