package unnamed;

import com.alibaba.alimei.framework.api.AbsApiImpl;
import com.alibaba.alimei.framework.api.ApiResult;
import com.alibaba.alimei.framework.api.InnerRunnable;
import com.alibaba.alimei.sdk.api.MailAdditionalApi;
import com.alibaba.alimei.sdk.api.MailApi;
import com.alibaba.alimei.sdk.api.impl.MailAdditionalApiImpl;
import com.alibaba.alimei.sdk.api.impl.MailApiImpl;
import com.alibaba.alimei.sdk.datasource.DatasourceCenter;
import com.alibaba.alimei.sdk.displayer.AbsFolderDisplayer;
import com.alibaba.alimei.sdk.model.FolderModel;

import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The mail SDK's per-account entry points: the folder list of an account, its mail, extra mail
 * and folder APIs, and the server certificates that the user chose to trust.
 */
public final class FolderDisplayerFactory {
    private static final Map<String, AbsFolderDisplayer> DISPLAYERS = new HashMap<>();
    private static final List<X509Certificate> TRUSTED = Collections.synchronizedList(new ArrayList<X509Certificate>());
    private static volatile X509Certificate[] serverCertificates = new X509Certificate[0];

    private FolderDisplayerFactory() {
    }

    /** One folder list per account, shared by the screens. */
    public static synchronized AbsFolderDisplayer getFolderDisplayer(String accountName) {
        AbsFolderDisplayer displayer = DISPLAYERS.get(accountName);
        if (displayer == null) {
            displayer = new AbsFolderDisplayer(accountName) {
            };
            DISPLAYERS.put(accountName, displayer);
        }
        return displayer;
    }

    public static MailApi getMailApi(String accountName) {
        return new MailApiImpl(accountName);
    }

    public static MailAdditionalApi getMailAdditionalApi(String accountName) {
        return new MailAdditionalApiImpl(accountName);
    }

    public static FolderApi getFolderApi(String accountName) {
        return new FolderApi(accountName);
    }

    /** The certificates that the last mail server connection offered (none: no server was reached). */
    public static X509Certificate[] getServerCertificates() {
        return serverCertificates.clone();
    }

    /** Trusts the certificates for later connections. */
    public static void trustCertificates(X509Certificate[] certificates, ResultCallback callback) {
        if (certificates != null) {
            for (X509Certificate c : certificates) {
                if (c != null && !TRUSTED.contains(c)) {
                    TRUSTED.add(c);
                }
            }
        }
        if (callback != null) {
            callback.onSuccess(Boolean.TRUE);
        }
    }

    /** The folders of one account. */
    public static final class FolderApi extends AbsApiImpl {
        FolderApi(String accountName) {
            super(accountName);
        }

        /** The folder with that local id, or null. */
        public void queryFolderById(final long folderId, ResultCallback<FolderModel> callback) {
            executeInAnAsyncTask(new InnerRunnable<FolderModel>() {
                @Override
                public void handleExecuteResult(ApiResult result) {
                    for (FolderModel f : DatasourceCenter.getMessageDatasource().queryFolders(accountName)) {
                        if (f.id == folderId) {
                            result.result = f;
                            return;
                        }
                    }
                }
            }, callback);
        }
    }
}
