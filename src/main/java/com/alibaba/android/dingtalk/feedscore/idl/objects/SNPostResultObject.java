/*
 * Converts a back-end page of posts into the client list the feed uses. fromIdl converts each post
 * through SNPostObject.fromIdl, and hasMore is false unless the model says true. setPosts and
 * setHasMore let the page be changed after conversion.
 */
package com.alibaba.android.dingtalk.feedscore.idl.objects;

import java.util.List;

public class SNPostResultObject {
    private List<SNPostObject> posts;
    private boolean hasMore;
    public String pageContext;
    public SNPostTopicObject topic;
    public SNUserObject user;

    public List<SNPostObject> getPosts() {
        return posts;
    }

    public boolean hasMore() {
        return hasMore;
    }

    /** A page of posts as the back end answered it, null for none. */
    public static SNPostResultObject fromIdl(com.alibaba.android.dingtalk.feedscore.idl.models.SNPostResultModel model) {
        if (model == null) {
            return null;
        }
        SNPostResultObject result = new SNPostResultObject();
        // Built even when model.posts is null, so a result from fromIdl has a non-null, possibly
        // empty list until setPosts replaces it.
        List<SNPostObject> list = new java.util.ArrayList<>();
        if (model.posts != null) {
            for (com.alibaba.android.dingtalk.feedscore.idl.models.SNPostModel post : model.posts) {
                SNPostObject object = SNPostObject.fromIdl(post);
                // SNPostObject.fromIdl returns null for a null entry, so such entries are skipped.
                if (object != null) {
                    list.add(object);
                }
            }
        }
        result.posts = list;
        result.hasMore = model.hasMore != null && model.hasMore;
        result.pageContext = model.pageContext;
        // Topic and user are handed over as the same objects.
        result.topic = model.topic;
        result.user = model.user;
        return result;
    }

    public void setHasMore(boolean flag) {
        this.hasMore = flag;
    }

    public void setPosts(List<SNPostObject> list) {
        this.posts = list;
    }
}
