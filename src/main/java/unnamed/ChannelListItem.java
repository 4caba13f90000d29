package unnamed;

import com.alibaba.android.dingtalkim.channelsource.model.ChannelAppModel;

/**
 * One cell of a channel's grid: an app (type -4), a form (-5), the forms' header (-6) or the apps'
 * title (-7). An app or form cell without its model is an empty filler.
 */
public class ChannelListItem {
    public int type;
    public ChannelAppModel appModel;
    public FormEntry formEntry;
    public HeaderInfo headerInfo;

    /** The forms' header: the page of all forms, with its icon, title and description. */
    public class HeaderInfo {
        public String url;
        public String icon;
        public String title;
        public String description;
    }
}
