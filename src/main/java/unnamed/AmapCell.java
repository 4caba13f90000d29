/*
 * Holds a cell's radio type, operator and list of parts. toString prints all three fields for
 * logs.
 */
package unnamed;

import com.pnf.dex2jar9;

import java.util.ArrayList;

public final class AmapCell
{
    public int radioType;
    public String operator;
    /**
     * Raw list that starts empty rather than null.
     */
    public ArrayList cellParts = new ArrayList();

    @Override
    public final String toString() {
        dex2jar9.b(dex2jar9.a() ? 1 : 0);
        return "AmapCell{radioType=" + radioType + ", operator='" + operator + "', cellParts=" + cellParts
                + "}";
    }
}
