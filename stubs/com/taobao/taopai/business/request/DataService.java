// Stand-in for the recorder SDK's data service (its server can't be had): requests are built by the
// host's builder when one is set; uploads and saves end in a network error.
package com.taobao.taopai.business.request;

import com.taobao.taopai.business.share.model.ShareVideoInfo;

import java.io.IOException;

import io.reactivex.subjects.PublishSubject;
import unnamed.Promise;

/**
 * Both newInstance overloads give the one shared instance, so a builder set through
 * setCustomRequestBuilder holds for every caller; newRequestBuilder gives null until one is set.
 */
public class DataService {
    public interface DataServiceCb {
        AbsRequestBuilder onNewRequestBuilder(Object requestParam, Class<? extends Response> calssz);
    }

    private static final DataService INSTANCE = new DataService();
    private DataServiceCb customRequestBuilder;

    public static DataService newInstance() {
        return INSTANCE;
    }

    public static DataService newInstance(Object context) {
        return INSTANCE;
    }

    private static <T> Promise<T> noServer() {
        return Promise.error(new IOException("the media server can't be reached"));
    }

    public Promise<UploadResult> sendVideo(String path, String bizCode, PublishSubject<Integer> progress) {
        return noServer();
    }

    public Promise<UploadResult> sendImage(String path, PublishSubject<Integer> progress) {
        return noServer();
    }

    public Promise<MaterialSaveResponse> saveMaterialVideo(ShareVideoInfo video) {
        return noServer();
    }

    public Promise<GoHiResponse> saveGoHiVideo(ShareVideoInfo video) {
        return noServer();
    }

    public Promise<PublishData> saveVideo(ShareVideoInfo video) {
        return noServer();
    }

    public void setCustomRequestBuilder(DataServiceCb cb) {
        customRequestBuilder = cb;
    }

    public AbsRequestBuilder newRequestBuilder(Object requestParam, Class<? extends Response> responseClass) {
        return customRequestBuilder != null ? customRequestBuilder.onNewRequestBuilder(requestParam, responseClass) : null;
    }
}
