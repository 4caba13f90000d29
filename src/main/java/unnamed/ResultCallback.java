package unnamed;

import com.alibaba.alimei.framework.exception.AlimeiSdkException;

/**
 * The outcome of a mail or cloud-space SDK call: its result, or the SDK's exception.
 */
public interface ResultCallback<T> {
    void onSuccess(T result);

    void onException(AlimeiSdkException exception);
}
