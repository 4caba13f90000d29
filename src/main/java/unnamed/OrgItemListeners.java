package unnamed;

/** What the organisation rows of the name-card org picker tell their screen. */
public interface OrgItemListeners {

    interface OnOrgItemSelectedListener {
        void onOrgSelected(String orgName, Long orgId);
    }

    interface OnSearchedOrgItemClickListener {
        void onItemClick(SearchedOrgItemBean bean);

        void onDismiss();
    }
}
