/*
 * Moves watermark settings between a WaterMarkData object and Intent extras under fixed keys, in
 * both directions, so they can travel with an Intent and be rebuilt on the receiving side. Writing
 * does nothing if either argument is null. Reading returns null for a null Intent and otherwise
 * always builds an object, filling any missing extra with a default.
 */
package com.norvavio.external.wpsreader.sdk.util;

import android.content.Intent;

public class ExtraIntentParser {
    private static final String WPS_WATERMARK_SUPPORT = "WPS_WATERMARK_SUPPORT";
    private static final String WPS_WATERMARK_TEXTCOLOR = "WPS_WATERMARK_TEXTCOLOR";
    private static final String WPS_WATERMARK_TEXTSIZE = "WPS_WATERMARK_TEXTSIZE";
    private static final String WPS_WATERMARK_DEGREE = "WPS_WATERMARK_DEGREE";
    private static final String WPS_WATERMARK_TEXT = "WATERMARK_TEXT";
    private static final String WPS_WATERMARK_MARGIN = "WPS_WATERMARK_MARGIN";
    private static final String WPS_WATERMARK_COLGAP = "WPS_WATERMARK_COLGAP";
    private static final String WPS_WATERMARK_ROWGAP = "WPS_WATERMARK_ROWGAP";

    /**
     * Writes into the Intent rather than reading from it; each value overwrites any extra already
     * stored under the same key.
     */
    public static void parserWaterMarkData(Intent intent, WaterMarkData waterMarkData) {
        if (waterMarkData == null || intent == null) {
            return;
        }
        intent.putExtra(WPS_WATERMARK_SUPPORT, waterMarkData.getIsSupport());
        intent.putExtra(WPS_WATERMARK_TEXT, waterMarkData.getText());
        intent.putExtra(WPS_WATERMARK_TEXTCOLOR, waterMarkData.getTextColor());
        intent.putExtra(WPS_WATERMARK_TEXTSIZE, waterMarkData.getTextSize());
        intent.putExtra(WPS_WATERMARK_DEGREE, waterMarkData.getRotationAngle());
        intent.putExtra(WPS_WATERMARK_MARGIN, waterMarkData.getMargins());
        intent.putExtra(WPS_WATERMARK_COLGAP, waterMarkData.getColGap());
        intent.putExtra(WPS_WATERMARK_ROWGAP, waterMarkData.getRowGap());
    }

    public static WaterMarkData getWaterMarkData(Intent intent) {
        WaterMarkData waterMarkData = null;
        if (intent != null) {
            boolean supportDisplay = intent.getBooleanExtra(WPS_WATERMARK_SUPPORT, false);
            String text = intent.getStringExtra(WPS_WATERMARK_TEXT);
            // Defaults for missing extras: size 45, angle -15, gaps 0, support false and a fixed
            // color int, while text and margins come back null.
            float textSize = intent.getFloatExtra(WPS_WATERMARK_TEXTSIZE, 45.0f);
            int textColor = intent.getIntExtra(WPS_WATERMARK_TEXTCOLOR, 1174405120);
            float textAngle = intent.getFloatExtra(WPS_WATERMARK_DEGREE, -15f);
            int[] margins = intent.getIntArrayExtra(WPS_WATERMARK_MARGIN);
            int colGap = intent.getIntExtra(WPS_WATERMARK_COLGAP, 0);
            int rowGap = intent.getIntExtra(WPS_WATERMARK_ROWGAP, 0);

            waterMarkData = new WaterMarkData.Builder().setIsSupport(supportDisplay)
                    .setText(text)
                    .setTextSize(textSize)
                    .setTextColor(textColor)
                    .setTextAngle(textAngle)
                    .setMargin(margins)
                    .setColGap(colGap)
                    .setRowGap(rowGap)
                    .build();
        }
        return waterMarkData;
    }
}
