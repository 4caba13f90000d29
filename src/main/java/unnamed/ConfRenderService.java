package unnamed;

import com.alibaba.android.mozisdk.conf.ConfStream;
import com.alibaba.android.mozisdk.conf.IConfRender;

/**
 * 渲染view接口
 */
public interface ConfRenderService extends RenderFactory, BaseService {

    /**
     * Bind and unbind pair a render with one stream; releaseRender reports back through its
     * callback.
     */
    void bindRender(IConfRender render, ConfStream stream);

    void unbindRender(IConfRender render, ConfStream stream);

    /**
     * release one render
     *
     * @param render render to be release
     */
    void releaseRender(IConfRender render, ConfResultCallback callback);

    IConfRender getRender();


}
