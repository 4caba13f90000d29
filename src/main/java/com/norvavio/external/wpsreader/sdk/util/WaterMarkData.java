/*
 * Holds watermark settings (text, size, color, rotation, margins and row/column gaps), filled in
 * through the nested Builder, which writes straight into the single instance it creates in its
 * constructor. Fields start from the DEFAULT_ constants, with watermarking off, margins at zero
 * and both gaps at 20. getMargins returns a copy, so callers cannot change the stored margins
 * through it. build, however, returns the Builder's own instance, so setters called after build
 * still change the object already handed out.
 */
package com.norvavio.external.wpsreader.sdk.util;

import com.pnf.dex2jar2;

/**
 * 水印数据
 */
public class WaterMarkData {
    public final static float DEFAULT_TEXTSIZE = 45;
    public final static int DEFAULT_TEXTCOLOR = 0x46000000;
    public final static float DEFAULT_DEGREE = -15;
    public final static String DEFAULT_TEXT = "机密文件";
    public final static boolean DEFAULT_SUPPORT = false;
    boolean mIsSuppport = DEFAULT_SUPPORT;
    String mText = DEFAULT_TEXT;
    float mTextSize = DEFAULT_TEXTSIZE;
    int mTextColor = DEFAULT_TEXTCOLOR;
    float mRotationAngle = DEFAULT_DEGREE;
    /**
     * The four slots are left, top, right and bottom, in the order setMargin writes them, and all
     * start at zero.
     */
    int[] margins = new int[4];
    int mColGap = 20;
    int mRowGap = 20;

    public String getText() {
        return mText;
    }

    public float getTextSize() {
        return mTextSize;
    }

    public int getTextColor() {
        return mTextColor;
    }

    public float getRotationAngle() {
        return mRotationAngle;
    }

    public boolean getIsSupport() {
        return mIsSuppport;
    }

    public int getColGap() {
        return mColGap;
    }

    public int getRowGap() {
        return mRowGap;
    }

    public int[] getMargins() {
        dex2jar2.b(dex2jar2.a() ? 1 : 0);
        // Each call returns a fresh four-element array.
        int[] ret = new int[4];
        System.arraycopy(margins, 0, ret, 0, 4);
        return ret;
    }

    public static class Builder {
        /**
         * The Builder owns exactly one instance, and every build call returns that same reference.
         */
        private WaterMarkData mWaterMarkData;

        public Builder() {
            mWaterMarkData = new WaterMarkData();
        }

        public Builder setText(String text) {
            // No check is made, so setText(null) stores null.
            mWaterMarkData.mText = text;
            return this;
        }

        public Builder setTextSize(float textSize) {
            mWaterMarkData.mTextSize = textSize;
            return this;
        }

        public Builder setTextColor(int textColor) {
            mWaterMarkData.mTextColor = textColor;
            return this;
        }

        public Builder setTextAngle(float degree) {
            mWaterMarkData.mRotationAngle = degree;
            return this;
        }

        public Builder setIsSupport(boolean isSupport) {
            mWaterMarkData.mIsSuppport = isSupport;
            return this;
        }

        public Builder setMargin(int left, int top, int right, int bottom) {
            dex2jar2.b(dex2jar2.a() ? 1 : 0);
            // The slots are written in the order left, top, right, bottom.
            mWaterMarkData.margins[0] = left;
            mWaterMarkData.margins[1] = top;
            mWaterMarkData.margins[2] = right;
            mWaterMarkData.margins[3] = bottom;
            return this;
        }

        public Builder setMargin(final int[] margin) {
            dex2jar2.b(dex2jar2.a() ? 1 : 0);
            // An array that is null or not exactly four long is ignored, and the previous margins
            // stay. For example, new int[]{1,2,3} changes nothing.
            if (margin != null && margin.length == 4) {
                // The elements are copied, so later edits to the caller's array do not reach the
                // watermark.
                mWaterMarkData.margins[0] = margin[0];
                mWaterMarkData.margins[1] = margin[1];
                mWaterMarkData.margins[2] = margin[2];
                mWaterMarkData.margins[3] = margin[3];
            }
            return this;
        }

        public Builder setColGap(int colGap) {
            mWaterMarkData.mColGap = colGap;
            return this;
        }

        public Builder setRowGap(int rowGap) {
            mWaterMarkData.mRowGap = rowGap;
            return this;
        }

        public WaterMarkData build() {
            // Nothing is validated or copied before the instance is returned.
            return mWaterMarkData;
        }
    }

}
