/*
 * Node with integer-keyed properties. Setters return a boolean, and a float read fills a
 * caller-supplied UnitFloat instead of returning a value.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.taobao.tixel.dom.PropertyId;
import com.taobao.tixel.dom.value.UnitFloat;

public interface Element extends Node {

	boolean setFloatProperty(@PropertyId int key, float value);

	boolean setObjectProperty(@PropertyId int key, @Nullable Object value);

	boolean getProperty(@PropertyId int key, @NonNull UnitFloat value);
}
