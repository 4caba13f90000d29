/*
 * Opens an encrypted SQLite database through sqlcrypto at fixed version 1, leaving table creation
 * and upgrades to the application layer. The first getDatabase() call searches for a working
 * password. Up to five times, it asks the cipher generator for a password, sets it and checks for
 * corruption. On success it tells a DefaultCipherGenerator to remember its ABI; on failure it
 * tells it to forget the ABI, so the next attempt uses another. If any attempt failed, a
 * statistics event and a trace record the outcome. Open, close and corruption are reported to
 * DBAdapter, and setCipherGenerator() has to run before getDatabase().
 */
package com.alibaba.bee.impl;

import android.content.Context;
import android.util.Log;

import com.alibaba.bee.CipherGenerator;
import com.alibaba.bee.DBManager;
import com.alibaba.sqlcrypto.DatabaseErrorHandler;
import com.alibaba.sqlcrypto.DefaultDatabaseErrorHandler;
import com.alibaba.sqlcrypto.sqlite.SQLiteDatabase;
import com.alibaba.sqlcrypto.sqlite.SQLiteOpenHelper;

import java.util.HashMap;
import java.util.Map;

public class SafeDBHelper extends SQLiteOpenHelper implements DBHelper<SQLiteDatabase> {
    private static final String TAG = "SDBHelper";

    private static final int MAX_CHECK_TIMES = 5;

    /**
     * Set after the first check whatever its outcome, so a failed search is not repeated and later
     * calls open with the last password tried.
     */
    private boolean mCheckDB;
    private CipherGenerator mGenerator;

    public SafeDBHelper(Context context, String dbname) {
        super(context, dbname, null, 1, new SafeDatabaseErrorHandler(dbname));
    }

    @Override
    public final boolean isCrypto() {
        return true;
    }

    @Override
    public synchronized SQLiteDatabase getDatabase() {
        if (!mCheckDB) {
            checkDatabaseCanOpen();
            mCheckDB = true;
        }
        return getWritableDatabase();
    }

    private void checkDatabaseCanOpen() {
        boolean hasHit = false;
        boolean reset = false;
        boolean doubleCheckIsHit = false;
        // Locks on the generator class so that checks by all helpers run one at a time, since
        // their DefaultCipherGenerators share the static hit flag and the same preference key.
        synchronized (DefaultCipherGenerator.class) {
            for (int i = 0; i < MAX_CHECK_TIMES; i++) {
                if (mGenerator == null) {
                    // should not run to here, unless CipherGenerator is not set
                    DebugTools.throwExceptionWhenInDebug("Cipher generator should not be null.");
                    setPassword("");
                    break;
                }
                final String pwd = mGenerator.generate();
                if (mGenerator instanceof DefaultCipherGenerator) {
                    // Read before the check, so it records whether an ABI was already remembered
                    // for this attempt; each pass overwrites it, and the report shows the value
                    // from the last pass.
                    hasHit = ((DefaultCipherGenerator) mGenerator).hasHit();
                }
                setPassword(pwd);
                if (!isDatabaseCorrupt()) {
                    hit();
                    doubleCheckIsHit = true;
                    break;
                } else {
                    Log.w(TAG, "check db cipher regenerate " + i);
                    if (mGenerator instanceof DefaultCipherGenerator) {
                        ((DefaultCipherGenerator) mGenerator).resetAbi();
                        reset = true;
                    }
                }
            }
        }
        // Reset is true only after at least one DefaultCipherGenerator attempt failed; isHit=false
        // then means all five attempts failed.
        if (reset) {
            Map<String, String> maps = new HashMap<String, String>();
            maps.put("hasHit", String.valueOf(hasHit));
            maps.put("isHit", String.valueOf(doubleCheckIsHit));
            DBManager.getInstance().getDBStatisticInterface().customEvent("bee_db_cipher_regenerate", maps);
            DBManager.getInstance().getDBStatisticInterface().trace("BeeDb", "",
                    String.format(
                            "[%s]SafeDBHelper.checkDatabaseCanOpen:%s,   hasHit=%s,isHit=%s",
                            Thread.currentThread().getId(), this.getDatabaseName(),
                            hasHit, doubleCheckIsHit));
        }
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        // 数据库表由应用层控制创建
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // 数据库表由应用层控制升级
    }

    @Override
    public void onConfigure(SQLiteDatabase db) {
        // A failure to enable write-ahead logging is only printed, and opening continues.
        try {
            db.enableWriteAheadLogging();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        DBAdapter.onOpen(this.getDatabaseName());
    }

    @Override
    public synchronized void close() {
        super.close();
        DBAdapter.onClose(super.getDatabaseName());
    }

    synchronized void setCipherGenerator(CipherGenerator generator) {
        mGenerator = generator;
    }

    private void hit() {
        // Other generator types have no ABI to remember, so nothing is done for them.
        if (mGenerator instanceof DefaultCipherGenerator) {
            ((DefaultCipherGenerator) mGenerator).hit();
        }
    }

    static class SafeDatabaseErrorHandler implements DatabaseErrorHandler {

        private DefaultDatabaseErrorHandler mErrorHandler;
        private String mDBName;

        public SafeDatabaseErrorHandler(String dbName) {
            mErrorHandler = new DefaultDatabaseErrorHandler();
            mDBName = dbName;
        }

        @Override
        public void onCorruption(SQLiteDatabase sqliteDatabase) {
            // DBAdapter is notified both before and after the default handler runs, giving
            // separate corruption and delete events.
            DBAdapter.onCorruption(mDBName);
            mErrorHandler.onCorruption(sqliteDatabase);
            DBAdapter.onDelete(mDBName);
        }
    }

}
