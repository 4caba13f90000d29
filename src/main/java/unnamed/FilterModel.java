package unnamed;

import com.alibaba.dingtalk.oabase.models.MicroAPPObject;

/** A filter of the work-notice chat: the app whose messages it shows, whether it is chosen, and whether that app sent something new. */
public class FilterModel {
    public MicroAPPObject app;
    public boolean selected;
    public boolean hasNewMessage;
}
