/*
 * Base class for data sources that run SQL through a bee DBManager against a per-user database
 * file. The constructor picks the DBManager by process, and the statement and query helpers then
 * compile or run SQL against the file named by getDatabaseName. A public static low-space flag is
 * shared across all instances: isDiskFull reads free space only while the flag is set and clears
 * it once space recovers. Static helpers turn Serializable objects into byte arrays and back,
 * swallowing failures and returning null, and build database names from the current uid or from
 * the auth openId.
 */
package com.alibaba.android.dingtalkbase.db;

import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.bee.DBManager;
import com.alibaba.bee.DatabaseUtils;
import com.alibaba.bee.SQLiteStatement;
import com.alibaba.bee.impl.table.BaseTableEntry;
import com.alibaba.bee.impl.table.TableEntry;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.performance.DDStringBuilder;
import com.alibaba.doraemon.performance.DDStringBuilderProxy;
import com.alibaba.wukong.auth.AuthService;
import com.alibaba.wukong.im.IMEngine;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import unnamed.AppContextHolder;
import unnamed.AppStringUtils;
import unnamed.Logger4;
import unnamed.BackgroundDetector;
import unnamed.DiskSpaceUtils;

/**
 * Base class for all data source classes.
 */
public abstract class AbsDataSource {
	private static final String TAG = "DataSource";

	private final static String AUTHORITY = "authority." + "com.alibaba.android.babylon";
	/**
	 * getURI appends each data source's name to this base.
	 */
	private final static Uri BASE_URI = Uri.parse("content://" + AUTHORITY);
	/**
	 * 2 MiB. While low space is flagged, free space at or below this counts as a full disk.
	 */
	private static final long DISK_FULL_SPACE_THRESHOLD = 2 * 1024 * 1024;
	/**
	 * 50 MiB. Free space above this clears mLowSpace. Between 2 and 50 MiB the flag stays set and
	 * isDiskFull returns false.
	 */
	public static final long DISK_LOW_SPACE_THRESHOLD = 50 * 1024 * 1024;
	/**
	 * Pairs a numeric code with the SQL keyword used in ORDER BY text.
	 */
	public enum OrderBy {
		ASC(1, "ASC"),
		DESC(2, "DESC");
		
		private int orderBy;
		private String keyValue;
		
		private OrderBy(int orderBy, String keyValue){
			this.orderBy = orderBy;
			this.keyValue = keyValue;
		}
		
		public final int orderBy(){
			return this.orderBy;
		}
		
		public final String keyValue() {
			return this.keyValue;
		}
	}

    /**
     * Public and static, so every instance sees the same flag and any code can raise it.
     * isDiskFull only lowers it.
     */
    public static boolean mLowSpace = false;
	
	public DBManager mDBManager;
    private Uri URI = null;
	
	public AbsDataSource() {
        AppContextHolder.getInstance().init();
		// In the main process the manager comes from the IM service, and in other processes from
		// the DBManager singleton.
		if (Doraemon.isMainProcess()) {
			mDBManager = IMEngine.getIMService(DBManager.class);
		} else {
			mDBManager = DBManager.getInstance();
		}
	}
	
	// Free space is only re-checked once low space has been flagged.
	protected boolean isDiskFull(){
        if (mLowSpace) {
            long size = DiskSpaceUtils.getAvailableSize();
            // For example, with the flag set, 1.5 MiB free returns true, 10 MiB returns false and
            // keeps the flag, and 60 MiB clears the flag and returns false.
            if (size <= DISK_FULL_SPACE_THRESHOLD) {
                return true;
            } else if (size > DISK_LOW_SPACE_THRESHOLD) {
                mLowSpace = false;
            }
        }
		return false; 
	}

	/**
	 * Compiles the UPDATE that DatabaseUtils builds for the entry class. It returns null when the
	 * database name or table name is empty or the class is null. closeSQLiteStatement is the
	 * matching release helper.
	 */
	public SQLiteStatement getUpdateStatement(String tableName, Class<? extends BaseTableEntry> tableEntryzz) {
	    DBManager dbManager = this.mDBManager;
	    String dbName = this.getDatabaseName();
	    if(dbName == null || TextUtils.isEmpty(dbName) || TextUtils.isEmpty(tableName) || tableEntryzz == null) {
	        return null;
	    }
	    
	    return dbManager.compileStatement(dbName, tableEntryzz, DatabaseUtils.getUpdateStatement(tableEntryzz, tableName));
	}
	
    /**
     * Same guards as getUpdateStatement, plus a null-manager check. The SQL text comes from
     * DatabaseUtils.getReplaceStatement.
     */
    public SQLiteStatement getBulkMergeStatement(String tableName, Class<? extends BaseTableEntry> tableEntryzz) {
        DBManager dbManager = this.mDBManager;
        String dbName = this.getDatabaseName();
        if(dbManager == null || dbName == null || TextUtils.isEmpty(dbName) || TextUtils.isEmpty(tableName) || tableEntryzz == null) {
            return null;
        }
        
        return dbManager.compileStatement(dbName, tableEntryzz, DatabaseUtils.getReplaceStatement(tableEntryzz, tableName));
    }

    /**
     * Subclasses may override this to target another file. The default is the current uid followed
     * by .db.
     */
    public String getDatabaseName() {
        return getDingTalkDatabaseName();
    }

    /**
     * Built on first call and cached. With the default name the path segment is this class's fully
     * qualified name.
     */
    public Uri getURI() {
        if(this.URI == null) {
            this.URI = Uri.withAppendedPath(BASE_URI, this.getDataSourceName());
        }
        
        return URI;
    }

    public String getDataSourceName() {
        return AbsDataSource.class.getName();
    }
    
	/**
	 * Turns null into an empty string and any other value into its toString().
	 */
	public static String nvl(Object value){
		 value = value==null?"":value;
		 return value.toString();
	}

    public void closeSQLiteStatement(SQLiteStatement statement) {
        if(statement != null) {
            statement.close();
        }
    }

    /**
     * Runs SELECT _ID FROM table WHERE where LIMIT 0,1, inserting the where text as given and
     * binding whereArgs to its placeholders. It returns true only if a row comes back, and a null
     * cursor yields false. The table needs an _ID column.
     */
    public boolean hasRecordByWhere(Class<? extends TableEntry> entryzz, String tableName, String where, String[] whereArgs){
        Cursor cursor = null;
        int ret = 0;
        DDStringBuilder buffer = DDStringBuilderProxy.getDDStringBuilder();
        buffer.append("SELECT _ID FROM ").append(tableName).append(" WHERE ").append(where).append(" LIMIT 0,1");
        cursor = this.mDBManager.queryRaw(this.getDatabaseName(), entryzz, buffer.toString(), whereArgs);
        if(cursor != null) {
            if(cursor.moveToNext()) {
                ret++;
            }
            cursor.close();
        }

        return ret > 0;
    }

    public static byte[] parseObjectToSerializeBytes(Object value) {
        byte[] dataBu = null;

        // A null value, or an IOException such as a non-serializable member, yields null instead
        // of bytes.
        if (value != null) {
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();

                ObjectOutputStream eventOut = new ObjectOutputStream(out);

                eventOut.writeObject(value);
                eventOut.close();

                out.close();
                dataBu = out.toByteArray();
            } catch (IOException e) {
            }
        }

        return dataBu;
    }

    public static Object parseSerializeBytesToObject(byte[] data) {
        Object obj = null;

        if (data != null) {
            // Any exception, such as a missing class or corrupt bytes, yields null. Because a
            // serialized null also reads back as null, the two cases look the same to callers.
            try {
                ByteArrayInputStream in = new ByteArrayInputStream(data);
                ObjectInputStream objIn = new ObjectInputStream(in);

                obj = objIn.readObject();
                objIn.close();

                in.close();
            } catch (Exception e) {
            }
        }

        return obj;
    }

    public static String getDingTalkDatabaseName() {
        // Uses the uid from the user context. For example, uid 12345 gives 12345.db.
        return AppStringUtils.concat(String.valueOf(AppContextHolder.getInstance().userContext.getCurrentUid()), ".db");
    }
    
    public static String getDingTalkDatabaseNameV2() {
        String databaseName = null;
        long openId = AuthService.getInstance().getOpenId();
        // A non-positive openId is only logged, so openId 0 still produces 0.db.
        if(openId <= 0) {
            Logger4.log("dingtalkbase", TAG, AppStringUtils.concat("[getDingTalkDatabaseNameV2]invalidate openId:", String.valueOf(openId)));
        }
        
        databaseName = AppStringUtils.concat(String.valueOf(openId), ".db");
        return databaseName;
    }
    
    public static String getWukongDatabaseName() {
        String databaseName = "";
        long openId = AuthService.getInstance().getOpenId();
        // Any openId other than 0, negative ones included, goes on. The name is the encoded
        // openId@domain text plus .db, and openId 0 returns an empty string.
        if(openId != 0) {
            String domain = AuthService.getInstance().getDomain();
            String encodeDomain = BackgroundDetector.encode(AppStringUtils.concat(String.valueOf(openId), "@", domain));
            databaseName = AppStringUtils.concat(encodeDomain, ".db");
        }
        return databaseName;
    }
}
