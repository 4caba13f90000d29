package unnamed;

/** Redraws the organisation list when the to-do count changed. */
public final class OrgPopupHelper$6 implements TaskHelper.OnUndoTaskListener {
    final OrgPopupHelper helper;
    final OrgListAdapter adapter;

    public OrgPopupHelper$6(OrgPopupHelper helper, OrgListAdapter adapter) {
        this.helper = helper;
        this.adapter = adapter;
    }

    @Override
    public final void onUndoTaskArrived() {
        this.adapter.notifyDataSetChanged();
    }
}
