/*
 * Groups two contracts for the post screens: CircleRankView, a view bound to the feed presenter
 * that takes rank-list attachments, strings and posts and answers one boolean query, and
 * PostCreatePresenter, whose methods take an id, posts, create objects and one call bundling text,
 * a create object, a picked photo, a photo list and a post. Both are interfaces only.
 */
package unnamed;

import com.alibaba.android.dingtalk.circle.idl.object.DynamicRankListAttachmentObject;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNPostCreateObject;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNPostObject;
import com.alibaba.laiwang.photokit.picker.PhotoPickResult;

import java.util.ArrayList;

public interface CirclePostContracts {
    public interface CircleRankView extends BaseView<CircleFeedContracts.Presenter> {
        void a(DynamicRankListAttachmentObject dynamicRankListAttachmentObject);

        void a(String str);

        void a();

        void a(SNPostObject sNPostObject);

        void f();

        void e();

        boolean g();
    }

    public interface PostCreatePresenter extends BasePresenter {
        int f();

        void a(long j);

        void a(SNPostObject sNPostObject);

        void a();

        void c();

        boolean b();

        boolean d();

        void e();

        void a(String str, SNPostCreateObject sNPostCreateObject, PhotoPickResult photoPickResult, ArrayList<PhotoPickResult> arrayList, SNPostObject sNPostObject);

        void a(SNPostCreateObject sNPostCreateObject);
    }
}
