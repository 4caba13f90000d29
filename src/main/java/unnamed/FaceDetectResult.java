/*
 * Carries one face detection outcome: a float score, an int result code and, from the
 * four-argument constructor, landmark and rectangle arrays.
 */
package unnamed;

import com.pnf.dex2jar9;

public final class FaceDetectResult {
    protected float score;
    protected float[] landmarks;
    protected int[] faceRect;
    protected int result;

    public FaceDetectResult() {

    }

    public FaceDetectResult(float score, int result) {
        this.score = score;
        this.result = result;
    }

    /**
     * Both arrays are kept by reference, not copied.
     */
    public FaceDetectResult(float score, int result, float[] landmarks, int[] faceRect) {
        this.score = score;
        this.result = result;
        this.landmarks = landmarks;
        this.faceRect = faceRect;
    }

    public final float getScore() {
        return this.score;
    }

    public final int getResult() {
        return this.result;
    }

    /**
     * Gives, for example, result=0(0:success other:error), a newline, then score=0.9.
     */
    @Override
    public final String toString() {
        dex2jar9.b(dex2jar9.a() ? 1 : 0);
        return "result=" + this.result + "(0:success other:error)\nscore=" + this.score;
    }
}
