// Stand-in for the conference SDK's callback of an asynchronous action.
package owt.base;

public interface ActionCallback<T> {
    void onSuccess(T result);

    void onFailure(Exception error);
}
