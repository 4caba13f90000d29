package com.alibaba.android.bindingx.plugin.weex;

import android.support.annotation.NonNull;
import android.view.View;

import com.taobao.weex.ui.component.WXComponent;

import java.util.Map;

import unnamed.BindingValueTypes;

/**
 * Applies one bound value to a component's view. Every argument is non-null, and type says how
 * value is to be read.
 */
public interface IWXViewUpdater {

    /**
     * update the property value
     * @param component the target component
     * @param view the target view
     * @param value value to be updated
     * @param type value types
     * @param extra the extra info
     */
    void update(@NonNull WXComponent component, @NonNull View view, @NonNull Object value, @NonNull BindingValueTypes.ValueType type, @NonNull Map<String, Object> extra);
}
