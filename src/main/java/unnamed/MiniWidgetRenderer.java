package unnamed;

import android.content.Context;
import android.os.Bundle;

/** The renderer of a mini widget's weex page ("miniWidgetWeex" pages). */
public class MiniWidgetRenderer extends WeexPageRenderer {
    public MiniWidgetRenderer(Context context, Bundle params) {
        super(context, params);
    }
}
