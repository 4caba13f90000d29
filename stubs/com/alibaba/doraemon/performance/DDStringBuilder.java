// Stand-in for the app framework Doraemon's string builder.
package com.alibaba.doraemon.performance;

/** A string builder: appends values and gives back the text. */
public class DDStringBuilder implements CharSequence {

    private final StringBuilder mBuilder;

    public DDStringBuilder() {
        mBuilder = new StringBuilder();
    }

    public DDStringBuilder(int capacity) {
        mBuilder = new StringBuilder(capacity);
    }

    public DDStringBuilder(String text) {
        mBuilder = new StringBuilder(text);
    }

    public DDStringBuilder(CharSequence text) {
        mBuilder = new StringBuilder(text);
    }

    public DDStringBuilder append(Object value) {
        mBuilder.append(value);
        return this;
    }

    public DDStringBuilder append(String value) {
        mBuilder.append(value);
        return this;
    }

    public DDStringBuilder append(CharSequence value) {
        mBuilder.append(value);
        return this;
    }

    public DDStringBuilder append(CharSequence value, int start, int end) {
        mBuilder.append(value, start, end);
        return this;
    }

    public DDStringBuilder append(char[] value) {
        mBuilder.append(value);
        return this;
    }

    public DDStringBuilder append(boolean value) {
        mBuilder.append(value);
        return this;
    }

    public DDStringBuilder append(char value) {
        mBuilder.append(value);
        return this;
    }

    public DDStringBuilder append(int value) {
        mBuilder.append(value);
        return this;
    }

    public DDStringBuilder append(long value) {
        mBuilder.append(value);
        return this;
    }

    public DDStringBuilder append(float value) {
        mBuilder.append(value);
        return this;
    }

    public DDStringBuilder append(double value) {
        mBuilder.append(value);
        return this;
    }

    public DDStringBuilder insert(int offset, Object value) {
        mBuilder.insert(offset, value);
        return this;
    }

    public DDStringBuilder delete(int start, int end) {
        mBuilder.delete(start, end);
        return this;
    }

    public DDStringBuilder deleteCharAt(int index) {
        mBuilder.deleteCharAt(index);
        return this;
    }

    public void setLength(int length) {
        mBuilder.setLength(length);
    }

    public int indexOf(String str) {
        return mBuilder.indexOf(str);
    }

    public int lastIndexOf(String str) {
        return mBuilder.lastIndexOf(str);
    }

    public String substring(int start) {
        return mBuilder.substring(start);
    }

    public String substring(int start, int end) {
        return mBuilder.substring(start, end);
    }

    @Override
    public int length() {
        return mBuilder.length();
    }

    @Override
    public char charAt(int index) {
        return mBuilder.charAt(index);
    }

    @Override
    public CharSequence subSequence(int start, int end) {
        return mBuilder.subSequence(start, end);
    }

    @Override
    public String toString() {
        return mBuilder.toString();
    }
}
