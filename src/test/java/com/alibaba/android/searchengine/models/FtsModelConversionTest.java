/*
 * Robolectric tests of converting between the plain search-engine models, which hold String and
 * List fields, and their Fts counterparts, which hold UTF-8 byte arrays and arrays. One test
 * builds a DBConfigure and checks FtsDBConfigure.fromDBConfigure. The other builds an
 * FtsIndexQueryResult and checks IndexQueryResult.fromFtsSearchResult and
 * IndexQueryRowResult.fromFtsRowResult. The helpers b and row build the UTF-8 bytes and the query
 * rows these inputs need.
 */
package com.alibaba.android.searchengine.models;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FtsModelConversionTest {

    private static byte[] b(String s) {
        return s.getBytes(StandardCharsets.UTF_8);
    }

    /**
     * A null table name stays null instead of being encoded, so the tests can build rows that have
     * no table.
     */
    private static FtsIndexQueryRowResult row(String table, long rowid, byte[]... cols) {
        FtsIndexQueryRowResult r = new FtsIndexQueryRowResult();
        r.tableName = table == null ? null : b(table);
        r.rowid = rowid;
        r.colResults = cols;
        return r;
    }

    @Test
    public void configureConversionSkipsNullColumnsAndEncodesUtf8() {
        ConfigureColumn name = new ConfigureColumn();
        name.column = "名字";
        name.tokenizer = "pinyin";
        ConfigureTable table = new ConfigureTable();
        table.tableName = "user";
        table.tablePriority = 3;
        // A null is placed ahead of the named column. After conversion the named column sits at
        // index 0 and the array keeps the input length of 2, leaving index 1 null.
        table.columns = Arrays.asList(null, name);
        DBConfigure db = new DBConfigure();
        db.dbName = "db";
        db.tables = Collections.singletonList(table);

        FtsDBConfigure fts = FtsDBConfigure.fromDBConfigure(db);
        assertArrayEquals(b("db"), fts.dbName);
        FtsConfigureTable ftsTable = fts.tables[0];
        assertEquals(3, ftsTable.tablePriority);
        assertNull(ftsTable.tableVersion);
        assertEquals(2, ftsTable.columns.length);
        assertArrayEquals(b("名字"), ftsTable.columns[0].column);
        assertNull(ftsTable.columns[1]);
        // A null configuration converts to null.
        assertNull(FtsDBConfigure.fromDBConfigure(null));
    }

    @Test
    public void queryResultGroupsRowKeysByTableAndDropsUnnamedTables() {
        FtsIndexQueryResult result = new FtsIndexQueryResult();
        result.dbName = b("db");
        result.rowResults = new FtsIndexQueryRowResult[] {
                row("msg", 7, b("a"), null, b("b")), null, row("user", 1), row("msg", 42), row("", 5)};

        IndexQueryResult out = IndexQueryResult.fromFtsSearchResult(result);
        Map<String, List<String>> keys = new HashMap<>();
        for (IndexQueryTableResult t : out.tableResults) {
            assertEquals("db", t.dbName);
            keys.put(t.tableName, t.pkeys);
        }
        assertEquals(2, keys.size());
        assertEquals(Arrays.asList("7", "42"), keys.get("msg"));
        assertEquals(Collections.singletonList("1"), keys.get("user"));
        // Column bytes become strings and the null column is dropped, so a, null, b becomes a, b.
        assertEquals(Arrays.asList("a", "b"),
                IndexQueryRowResult.fromFtsRowResult(result.rowResults[0]).colResults);

        FtsIndexQueryResult empty = new FtsIndexQueryResult();
        empty.rowResults = new FtsIndexQueryRowResult[] {null};
        // A result whose only row is null converts to null rather than to an empty result.
        assertNull(IndexQueryResult.fromFtsSearchResult(empty));
    }
}
