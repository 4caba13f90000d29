package unnamed;

import com.alibaba.android.dingtalk.userbase.model.CustomEntryConfigObject;

/** Adjusts the entry visibility flags of a custom entry config before the screens read it. */
public interface EntryInterceptor {
    void intercept(CustomEntryConfigObject customEntryConfigObject);
}
