/*
 * Rebuilds its row models from scratch on each refresh and gives the shared items list to one
 * adapter created in onCreateView. Rows are: new friends (only when friends are enabled), one
 * Department card per organisation with a positive id, or a CreateOrg row when there is none, then
 * friends and group chats. refreshContacts runs in onCreateView and again in every onResume, and
 * row taps go through openRow, which switches on the row type. Scroll listeners may be registered
 * before the list exists; they are kept and attached once it is created.
 */
package com.alibaba.android.user.contact.homepage;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.dingtalk.userbase.AbsHomeContactFragment;
import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.model.NewFriendUnreadObject;
import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.rimet.R;
import com.alibaba.android.user.contact.organization.friendcontact.FriendActivity;
import com.alibaba.doraemon.navigator.IntentRewriter;

import java.util.ArrayList;
import java.util.List;

import unnamed.CallbackProxyFactory;
import unnamed.ContactRecyclerBase;
import unnamed.ExpandableContactHomeAdapter;
import unnamed.FriendUtils;
import unnamed.OrganizationGroupRewriter;

/**
 * The contacts tab of the home screen (its statistics name their page after this class): the new
 * friends entry, a card for each organisation of the signed-in user (a tap opens that
 * organisation's contacts), or the entry that creates one when the user has none, then the user's
 * friends and group chats.
 */
public class ContactHomeFragment extends AbsHomeContactFragment {

    /**
     * Handed by reference to the adapter, so refreshContacts edits it in place and only needs
     * notifyDataSetChanged.
     */
    private final List<ContactHomePageModel> items = new ArrayList<>();
    /**
     * Kept so listeners added before onCreateView can be attached then; release empties it.
     */
    private final List<RecyclerView.OnScrollListener> scrollListeners = new ArrayList<>();
    private ViewGroup container;
    private RecyclerView list;
    private ExpandableContactHomeAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_contact_home;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, parent, savedInstanceState);
        container = (ViewGroup) root.findViewById(R.id.contact_home_container);
        list = (RecyclerView) root.findViewById(R.id.contact_home_list);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new ExpandableContactHomeAdapter(items, getActivity());
        adapter.loadOrgColor();
        adapter.setOnItemClickListener(new ContactRecyclerBase.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, Object item) {
                openRow((ContactHomePageModel) item);
            }
        });
        list.setAdapter(adapter);
        // Attaches the listeners that were registered before this view existed.
        for (RecyclerView.OnScrollListener listener : scrollListeners) {
            list.addOnScrollListener(listener);
        }
        // Runs after setAdapter, so the rows are there on first show.
        refreshContacts();
        return root;
    }

    @Override
    public void addScrollListener(RecyclerView.OnScrollListener listener) {
        if (listener == null) {
            return;
        }
        scrollListeners.add(listener);
        // Without a list the listener just waits in scrollListeners; with one it is attached now
        // and also kept for any later view.
        if (list != null) {
            list.addOnScrollListener(listener);
        }
    }

    @Override
    public void refreshContacts() {
        // getString below needs an attached activity, so nothing is built while detached.
        if (getActivity() == null) {
            return;
        }
        items.clear();
        if (FriendUtils.isFriendEnabled()) {
            NewRequestHomePageModel newFriends = new NewRequestHomePageModel();
            NewFriendUnreadObject unread = ContactInterface.getInstance().getNewFriendUnread();
            // A missing unread record counts as 0.
            newFriends.setUnreadCount(unread != null ? unread.unreadCount : 0);
            items.add(newFriends);
        }
        UserProfileExtensionObject me = ContactInterface.getInstance().getCurrentUserProfile();
        boolean hasOrg = false;
        if (me != null && me.orgEmployees != null) {
            for (OrgEmployeeExtensionObject org : me.orgEmployees) {
                // Null entries and those with orgId 0 or below get no card and do not set hasOrg;
                // e.g. a single org with orgId 0 still yields the create row.
                if (org == null || org.orgId <= 0) {
                    continue;
                }
                OrganizationGroup group = new OrganizationGroup(org);
                group.setGuideContainerView(container);
                group.setGuideRecyclerView(list);
                ContactHomePageModel card = new ContactHomePageModel(ContactHomePageModel.ItemType.Department);
                card.setComposite(group);
                items.add(card);
                hasOrg = true;
            }
        }
        // CreateOrg is added only when no card was, so the two never show together.
        if (!hasOrg) {
            ContactHomePageModel create = new ContactHomePageModel(ContactHomePageModel.ItemType.CreateOrg);
            create.setTitle(getString(R.string.title_create_org));
            items.add(create);
        }
        ContactHomePageModel friends = new ContactHomePageModel(ContactHomePageModel.ItemType.Contact);
        friends.setTitle(getString(R.string.my_friends));
        items.add(friends);
        items.add(new ContactHomePageModel(ContactHomePageModel.ItemType.MyGroup));
        // adapter is null before onCreateView; the items are still built, and the adapter reads
        // them when it is created.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // On first show this runs right after onCreateView's refresh, so the rows are built twice;
        // later returns pick up new orgs or unread requests.
        refreshContacts();
    }

    @Override
    public void release() {
        if (list != null) {
            // Drops scroll listeners both from the list and from the kept ones, so a later view
            // will not re-attach them.
            list.clearOnScrollListeners();
        }
        scrollListeners.clear();
    }

    void openRow(ContactHomePageModel item) {
        if (getActivity() == null || item == null) {
            return;
        }
        // Rows of other types, such as NewFriends and MyGroup, do nothing here.
        switch (item.getItemType()) {
            case Department:
                // The organisation's contacts, with the group's crumb, ids, auth level and role.
                final OrganizationGroup org = (OrganizationGroup) item.getComposite();
                // The rewriter adds the group's extras and then its name as the title to the
                // intent before the page opens.
                CallbackProxyFactory.navigator(getActivity()).to("https://qr.dingtalk.com/org_contact.html", new IntentRewriter() {
                    @Override
                    public Intent onIntentRewrite(Intent intent) {
                        return new OrganizationGroupRewriter(org).onIntentRewrite(intent).putExtra("title", org.getName());
                    }
                });
                break;
            case CreateOrg:
                ContactInterface.getInstance().openCreateOrg(getActivity(), null);
                break;
            case Contact:
                startActivity(new Intent(getActivity(), FriendActivity.class));
                break;
            default:
                break;
        }
    }
}
