/*
 * Kinds of chat context; each constant's getName string equals the constant's own name.
 */
package com.alibaba.android.dingtalkim.chatcontext.handler;

public enum ChatContextType {

    ONE_BOX("ONE_BOX"), TOOL_BAR("TOOL_BAR"), ENTRANCE_TIP("ENTRANCE_TIP");

    private final String name;

    ChatContextType(String name) {
        this.name = name;
    }

    public final String getName() {
        return name;
    }
}
