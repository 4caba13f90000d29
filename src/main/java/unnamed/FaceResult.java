/*
 * Holds a verification outcome as a float score and int result code; toString prints both, for
 * example result=2(0:success other:error) then score=0.3 on the next line.
 */
package unnamed;

import com.pnf.dex2jar9;

public final class FaceResult {
    protected float score;
    protected int result;

    public FaceResult() {
    }

    public FaceResult(float score, int result) {
        this.score = score;
        this.result = result;
    }

    public final float getScore() {
        return this.score;
    }

    public final int getResult() {
        return this.result;
    }

    @Override
    public final String toString() {
        dex2jar9.b(dex2jar9.a() ? 1 : 0);
        return "result=" + this.result + "(0:success other:error)\nscore=" + this.score;
    }
}
