// Stand-in for the recorder SDK's service locator: the host hands out objects by type.
package com.taobao.taopai.business.common;

public interface ObjectLocator<C> {
    <T> T locate(C context, Class<T> clazz);
}
