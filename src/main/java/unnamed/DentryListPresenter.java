package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.alimei.cspace.db.datasource.DatasourceCenter;
import com.alibaba.alimei.cspace.model.DentryModel;
import com.alibaba.dingtalk.cspace.model.CsDentry;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Loads a folder's entries (the args' space and folder, from the device's store of space entries)
 * and hands them to the view as rows: the folders first, then the files, each a group.
 */
public class DentryListPresenter implements DentryListContract.Presenter {
    static final String GROUP_FOLDER = "folder";
    static final String GROUP_FILE = "file";

    private final DentryListContract.View view;
    private final String spaceId;
    private final String path;
    private final boolean admin;
    private final Map<String, DentryWrapper> wrappers = new ConcurrentHashMap<String, DentryWrapper>();

    public DentryListPresenter(DentryListContract.View view, Context context, Bundle data) {
        this.view = view;
        this.spaceId = data == null ? null : data.getString("intent_key_space_id");
        String folder = data == null ? null : data.getString("intent_key_dentry_id");
        // The folder is given by its path; an empty one (or "0", the root's id) is the space's root.
        this.path = TextUtils.isEmpty(folder) || "0".equals(folder) ? "/" : folder;
        this.admin = data != null && data.getBoolean("intent_key_is_admin");
        // The view hands this presenter on to its adapter, which asks it for the rows' entries.
        view.setPresenter(this);
    }

    @Override
    public void onCreate() {
        view.setAdmin(admin);
        load();
    }

    @Override
    public void onRefresh() {
        load();
    }

    private void load() {
        if (!view.isContextValid()) {
            return;
        }
        view.showLoading();
        List<DentryModel> models = DatasourceCenter.getDentryDatasouce().queryByPath(AccountUtils.getCurrentAccountId(),
                spaceId, path, 0, true, null);
        List<DentryViewModel> folders = new ArrayList<DentryViewModel>();
        List<DentryViewModel> files = new ArrayList<DentryViewModel>();
        wrappers.clear();
        for (DentryModel model : models) {
            String key = TextUtils.isEmpty(model.getServerId()) ? model.getPath() : model.getServerId();
            if (TextUtils.isEmpty(key)) {
                continue;
            }
            CsDentry dentry = new CsDentry(model);
            dentry.checkAdmin(admin ? 1 : 0);
            wrappers.put(key, new DentryWrapper(dentry));
            List<DentryViewModel> group = "folder".equals(model.getType()) ? folders : files;
            DentryViewModel vm = new DentryViewModel();
            vm.dentryKey = key;
            vm.groupKey = group == folders ? GROUP_FOLDER : GROUP_FILE;
            vm.columnIndex = group.size();
            group.add(vm);
        }
        List<DentryViewModel> rows = new ArrayList<DentryViewModel>(folders);
        rows.addAll(files);
        view.hideLoading();
        view.showDentries(rows, true);
    }

    @Override
    public DentryWrapper getDentryWrapper(String dentryKey) {
        return dentryKey == null ? null : wrappers.get(dentryKey);
    }
}
