// Stand-in for the media framework's typed input port of a pipeline node.
package com.taobao.taopai.mediafw;

public interface TypedConsumerPort<T> {
}
