/*
 * Callback for an element's color and string properties, each passed with its integer property id.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.taobao.tixel.dom.PropertyId;

public interface PropertyVisitor {
	void visitColorProperty(@PropertyId int id, @NonNull ColorValue value);
	void visitStringProperty(@PropertyId int id, @NonNull NamedValue<String> value);
}
