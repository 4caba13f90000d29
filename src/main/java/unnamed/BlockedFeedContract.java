/*
 * Declares the view callbacks that receive a page of posts, with cache and load-more flags, or a
 * load error.
 */
package unnamed;

public interface BlockedFeedContract {
    interface BlockedFeedView extends BaseView<Object> {
        void showPosts(PostPage postList, boolean fromCache, boolean loadMore);
        void showLoadError(boolean isLoadMore, String errorCode, String desc);
    }
}
