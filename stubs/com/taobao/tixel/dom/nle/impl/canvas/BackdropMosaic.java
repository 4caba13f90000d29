// Stand-in for the document model's mosaic paint, which blurs what lies behind a shape.
package com.taobao.tixel.dom.nle.impl.canvas;

import unnamed.ShapePaint;

public class BackdropMosaic implements ShapePaint {
}
