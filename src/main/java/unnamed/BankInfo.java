/*
 * Holds one bank's identifiers, names, icon and watermark references and colour values, with a
 * toString that prints every field.
 */
package unnamed;

import com.pnf.dex2jar9;

public final class BankInfo {

    public String   bankId;
    public String   bankName;
    public String   bankBriefName;
    public String   bankCode;
    public String   bankIcon;
    public String   bankSmallIcon;
    public String   bankWatermark;
    public int      bankColor;
    public int      bankColorIndex;

    @Override
    public final String toString() {
        dex2jar9.b(dex2jar9.a() ? 1 : 0);
        // The printed labels use m-prefixed names that differ from the fields; for example, bankId
        // prints as mId and bankBriefName as mBriefName.
        return "Bank [mId=" + bankId + ", mName=" + bankName + ", mBriefName=" + bankBriefName
            + ", mCode=" + bankCode + ", mIcon=" + bankIcon + ", mSmallIcon=" + bankSmallIcon
            + ", mWatermark=" + bankWatermark + ", mColor=" + bankColor + ", mColorIndex="
            + bankColorIndex + "]";
    }
}
