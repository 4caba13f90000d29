/*
 * Returns a property by PropertyId, typed by the caller, possibly null.
 */
package unnamed;

import android.support.annotation.Nullable;

import com.taobao.tixel.dom.PropertyId;

public interface PropertySource {
    @Nullable
    <T> T getObjectProperty(@PropertyId int propertyName);
}
