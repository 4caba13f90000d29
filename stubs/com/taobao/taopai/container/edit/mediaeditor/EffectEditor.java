// Stand-in for the recorder's effects: it keeps the effects added, one per type.
package com.taobao.taopai.container.edit.mediaeditor;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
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

    /** The effects of the type, in a list (at most one, as there is one per type). */
    public List<Effect> getEffects(String type) {
        List<Effect> result = new ArrayList<Effect>();
        Effect e = effects.get(type);
        if (e != null) {
            result.add(e);
        }
        return result;
    }

    public Effect getEffect(String type) {
        return effects.get(type);
    }
}
