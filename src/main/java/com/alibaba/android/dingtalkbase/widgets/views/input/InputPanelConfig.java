package com.alibaba.android.dingtalkbase.widgets.views.input;

import org.json.JSONArray;

/** How an input panel starts: its hint and text, its return key, and whether it offers emotions and plus items (each with a "title"). */
public final class InputPanelConfig {
    public final String placeholder;
    public final String text;
    public final int returnKey;
    public final boolean enableEmotion;
    public final boolean enablePlus;
    public final JSONArray plusItems;

    private InputPanelConfig(Builder builder) {
        placeholder = builder.placeholder;
        text = builder.text;
        returnKey = builder.returnKey;
        enableEmotion = builder.enableEmotion;
        enablePlus = builder.enablePlus;
        plusItems = builder.plusItems;
    }

    public static final class Builder {
        public String placeholder;
        public String text;
        public int returnKey;
        public boolean enableEmotion;
        public boolean enablePlus;
        public JSONArray plusItems;

        public InputPanelConfig build() {
            return new InputPanelConfig(this);
        }
    }
}
