// Stand-in for the document model's metadata attached to a document of type T.
package com.taobao.tixel.dom;

import java.io.Serializable;

public interface Metadata<T> extends Serializable {
}
