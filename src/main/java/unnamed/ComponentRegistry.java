/*
 * Keeps an ordered list of stream listeners registered for a meeting and looks them up by type.
 * findComponent returns the earliest registered match, while findCapturer scans capturers from the
 * newest backwards, so a later registration for the same source name wins.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.android.mozisdk.mozi.client.capture.MoziCapturer;

import java.util.LinkedList;
import java.util.List;

/**
 * 维护会议内注册的组件
 */
public final class ComponentRegistry {

    public List<StreamListener> components = new LinkedList<StreamListener>();

    /**
     * 注册组件
     */
    public void registerComponent(StreamListener component) {
        if (component == null)
            return;

        // The contains check uses equals, so registering the same listener twice keeps one entry
        // at its first position.
        if (!components.contains(component)) {
            components.add(component);
        }
    }

    public StreamProcessor getStreamProcessor() {
        return findComponent(StreamProcessor.class);
    }

    public StreamSink getStreamSink() {
        return findComponent(StreamSink.class);
    }

    /**
     * 按流类型查找采集器，后注册的优先
     */
    public MoziCapturer findCapturer(String streamType) {
        List<StreamListener> listeners = new LinkedList<StreamListener>();
        for (StreamListener listener : components) {
            if (MoziCapturer.class.isInstance(listener)) {
                listeners.add(listener);
            }
        }

        if (listeners != null) {
            // Walking backwards makes later registrations win: with capturers A then B both
            // reporting the requested source name, B is returned.
            for (int i = listeners.size() - 1; i >= 0; --i) {
                MoziCapturer candidate = (MoziCapturer)listeners.get(i);
                if (candidate != null && TextUtils.equals(streamType, candidate.getSourceName())) {
                    return candidate;
                }
            }
        }

        return null;
    }

    public <T> T findComponent(Class<?> clazz) {
        for (StreamListener listener : components) {
            if (clazz.isInstance(listener)) {
                return (T)listener;
            }
        }

        return null;
    }

}
