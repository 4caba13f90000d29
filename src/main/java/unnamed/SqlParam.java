/*
 * Holds a WHERE clause with ? placeholders and its arguments in the same order, as built by
 * TableDataSource.query2. toString prints both.
 */
package unnamed;

import java.util.Arrays;

/**
 * define sql related param
 */
final class SqlParam {
    /**
     * Both fields stay null when no filter is built, which makes the query run with no WHERE
     * clause.
     */
    String selection;
    String[] selectionArgs;

    @Override
    public final String toString() {
        return "SQLParam{" +
                "selection='" + selection + '\'' +
                ", selectionArgs=" + Arrays.toString(selectionArgs) +
                '}';
    }

}
