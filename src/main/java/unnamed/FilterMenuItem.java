package unnamed;

/** A menu row for a filter of the work-notice chat; it shows the filter's chosen and new-message state. */
public class FilterMenuItem extends DingtalkMenuItem {
    public final FilterModel filter;

    public FilterMenuItem(int id, int icon, String title, FilterModel filter) {
        super(id, icon, title);
        this.filter = filter;
    }

    @Override
    public boolean isSelected() {
        return filter != null && filter.selected;
    }

    @Override
    public boolean hasNew() {
        return filter != null && filter.hasNewMessage;
    }
}
