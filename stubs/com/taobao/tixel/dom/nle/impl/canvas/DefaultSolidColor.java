// Stand-in for the document model's solid-colour paint.
package com.taobao.tixel.dom.nle.impl.canvas;

import unnamed.ColorPaint;

public class DefaultSolidColor implements ColorPaint {
    private final int color;

    public DefaultSolidColor(int color) {
        this.color = color;
    }

    @Override
    public int getColor() {
        return color;
    }
}
