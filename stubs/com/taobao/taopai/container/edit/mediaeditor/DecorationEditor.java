// Stand-in for the recorder's decorations (watermarks and stickers drawn over the picture; the renderer is not
// rebuilt): it keeps the decorations added, by type, and makes a watermark's drawing track from its template.
package com.taobao.taopai.container.edit.mediaeditor;

import android.content.Context;

import com.taobao.tixel.dom.nle.impl.DefaultDrawingTrack;
import com.taobao.tixel.dom.v1.DrawingTrack;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.Node;

public class DecorationEditor {
    public static class Decoration {
        public String type;
        public Node data;
    }

    private final List<Decoration> decorations = new ArrayList<Decoration>();

    public void addDecoration(Decoration decoration) {
        if (decoration != null) {
            decorations.add(decoration);
        }
    }

    public List<Decoration> getDecorations(String type) {
        List<Decoration> result = new ArrayList<Decoration>();
        for (Decoration d : decorations) {
            if (d.type != null && d.type.equals(type)) {
                result.add(d);
            }
        }
        return result;
    }

    public void clearDecorations(String type) {
        decorations.removeAll(getDecorations(type));
    }

    public DrawingTrack createWaterMaskTrack(Context context, String templatePath, String name, int left, int top,
                                             int width, int height, int canvasWidth, int canvasHeight,
                                             Map<String, Object> values) {
        return new DefaultDrawingTrack(name, templatePath, left, top, width, height, canvasWidth, canvasHeight, values);
    }
}
