/*
 * Plain holder for forwarding parameters; toString prints every field and lists cids through
 * Arrays.toString, and because cids starts as an empty ArrayList it prints [] until it is filled.
 */
package unnamed;

import com.pnf.dex2jar1;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class ForwardParamObject {
    public long forwardId;
    public int type;
    public String bizId;
    public List<String> cids = new ArrayList<>();

    @Override
    public final String toString() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        return "SNForwardParamObject{" +
                "mForwardId=" + forwardId +
                ", mType=" + type +
                ", mCids=" + Arrays.toString(cids.toArray()) +
                ", mBizId=" + bizId +
                '}';
    }
}
