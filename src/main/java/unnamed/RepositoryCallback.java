package unnamed;

import com.alibaba.wukong.Callback;

/** Hears the result of a local data repository's work: the data, or the failure's code and reason. */
public interface RepositoryCallback<T> extends Callback<T> {
}
