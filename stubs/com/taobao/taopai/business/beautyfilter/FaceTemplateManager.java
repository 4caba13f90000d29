// Stand-in for the recorder's beauty and face-shape presets: it holds the current ones, which callers change.
package com.taobao.taopai.business.beautyfilter;

import com.taobao.taopai.beautysdk.BeautyData;
import com.taobao.taopai.beautysdk.ShapeData;

public class FaceTemplateManager {
    private final BeautyData currentBeauty = new BeautyData();
    private final ShapeData shapeData = new ShapeData();

    public BeautyData getCurrentBeauty() {
        return currentBeauty;
    }

    public ShapeData getShapeData() {
        return shapeData;
    }
}
