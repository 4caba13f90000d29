package unnamed;

import com.alibaba.ariver.kernel.api.extension.Extension;

/** Told when the mini-app engine's script engine fails to send a message. */
public interface V8MessageErrorPoint extends Extension {
    void onSendMessageException(Throwable throwable);
}
