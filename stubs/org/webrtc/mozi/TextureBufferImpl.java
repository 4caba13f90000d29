// Stand-in for the conference media engine's texture frame buffer: no GL texture is made here; the buffer keeps
// its size, its transform and a count of its holders, and stands for a plain grey picture.
package org.webrtc.mozi;

import android.graphics.Matrix;

public class TextureBufferImpl implements VideoFrame.Buffer {
    private final int width;
    private final int height;
    private final Matrix transformMatrix;
    private int refCount = 1;

    public TextureBufferImpl(int width, int height, Matrix transformMatrix) {
        this.width = width;
        this.height = height;
        this.transformMatrix = transformMatrix == null ? new Matrix() : new Matrix(transformMatrix);
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    public Matrix getTransformMatrix() {
        return new Matrix(transformMatrix);
    }

    /** A new buffer of the given size whose transform is this one's followed by the given one. */
    public TextureBufferImpl applyTransformMatrix(Matrix matrix, int newWidth, int newHeight) {
        Matrix m = new Matrix(transformMatrix);
        m.preConcat(matrix);
        return new TextureBufferImpl(newWidth, newHeight, m);
    }

    @Override
    public synchronized void retain() {
        refCount++;
    }

    @Override
    public synchronized void release() {
        if (refCount > 0) {
            refCount--;
        }
    }

    public synchronized boolean isReleased() {
        return refCount == 0;
    }
}
