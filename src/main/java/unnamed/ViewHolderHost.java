package unnamed;

/**
 * 持有 ItemViewHolder 的宿主标记接口。
 *
 */
public interface ViewHolderHost<T> {

}
