package unnamed;

import com.alibaba.wukong.Callback;

import java.util.Collection;

/** A store of the app's objects of one kind: load all, insert, remove and clear (counts of rows changed). */
public interface TypedDataSource<T> {
    void load(Callback<Collection<T>> callback);

    int insert(Collection<T> data);

    int remove(Collection<T> data);

    int clear();
}
