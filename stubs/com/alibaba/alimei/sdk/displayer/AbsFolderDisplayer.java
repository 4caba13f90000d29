// Stand-in for the mail SDK's folder list of an account: it loads the folders that the SDK keeps on this device and
// tells its observers, on the main thread.
package com.alibaba.alimei.sdk.displayer;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.alimei.sdk.datasource.DatasourceCenter;
import com.alibaba.alimei.sdk.model.FolderModel;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class AbsFolderDisplayer {

    private final String accountName;
    private final List<DisplayerObserver> observers = new CopyOnWriteArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private List<FolderModel> folders = new ArrayList<>();

    protected AbsFolderDisplayer(String accountName) {
        this.accountName = accountName;
    }

    public void registerObserver(DisplayerObserver observer) {
        if (observer != null && !observers.contains(observer)) observers.add(observer);
    }

    public void unregisterObserver(DisplayerObserver observer) {
        observers.remove(observer);
    }

    /** The folders of the last load. */
    public List<FolderModel> getAllDatas() {
        return new ArrayList<>(folders);
    }

    /** Loads the folders again; observers hear onLoadStarted, then onLoadSuccess and onDataChanged. */
    public void forceReload() {
        main.post(new Runnable() {
            @Override
            public void run() {
                for (DisplayerObserver o : observers) o.onLoadStarted();
                folders = DatasourceCenter.getMessageDatasource().queryFolders(accountName);
                for (DisplayerObserver o : observers) o.onLoadSuccess();
                for (DisplayerObserver o : observers) o.onDataChanged();
            }
        });
    }
}
