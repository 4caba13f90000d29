// Stand-in for the recorder's effects: it keeps the effects added, one per type.
package com.taobao.taopai.container.edit.mediaeditor;

import java.util.LinkedHashMap;
import java.util.Map;

public class EffectEditor {
    public static class Effect {
        public String type;
        public Object data;
    }

    private final Map<String, Effect> effects = new LinkedHashMap<String, Effect>();

    public void addEffect(Effect effect) {
        if (effect != null && effect.type != null) {
            effects.put(effect.type, effect);
        }
    }

    public void clearEffect(String type) {
        effects.remove(type);
    }

    public Effect getEffect(String type) {
        return effects.get(type);
    }
}
