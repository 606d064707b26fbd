/*
 * Owns the SQLite file smarthome_db at version 10, with one table of cached devices and one of
 * cached scenes. Each table is keyed by openid plus a uid or id and stores the bean as a
 * serialized blob. getInstance builds one shared helper on the first call. Every data method calls
 * openDatabase first, so the writable handle opens lazily and reopens if it was closed. An upgrade
 * drops and rebuilds both tables, discarding the cache.
 */
package app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.velrovel.commom.constants.DDSmartConstants;
import com.velrovel.commom.sharedpreferences.SmartSharedPreferences;
import com.velrovel.commom.utils.LogUtil;
import com.miraro.smarthome.utils.SerializeUtil;
import com.evtaro.miraro.smarthome.bean.IndexCommonDeviceBean;
import com.evtaro.miraro.smarthome.bean.ScentBean;

import java.util.ArrayList;
import java.util.List;

/**
 * - 主页设备列表-数据库部分
 *
 */
public class SmartDbHelper extends SQLiteOpenHelper {
    /**
     * Built once by getInstance, and it keeps the Context passed on that first call.
     */
    private static SmartDbHelper instance;
    private Context context;
    /**
     * Writable handle that all data methods reuse; openDatabase sets it and replaces it when it is
     * closed.
     */
    private SQLiteDatabase database;

    public SmartDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
                         int version) {
        super(context, name, factory, version);
        this.context = context;
    }

    /**
     * 获取SmartDbHelper实例
     */
    public static SmartDbHelper getInstance(Context context) {
        // The outer test skips the lock once the helper exists. The inner test stops two threads
        // that both saw null from each building one. Context arguments of later calls are ignored.
        if (instance == null) {
            synchronized (SmartDbHelper.class) {
                if (instance == null) {
                    instance = new SmartDbHelper(context,
                            "smarthome_db", null, 10);
                }
            }
        }
        return instance;
    }

    /**
     * 情景模式
     */
    private void createSceneTable(SQLiteDatabase db) {
        // The (openid, id) key allows the same scene id under different users, while a repeat for
        // one user replaces its row on insert.
        String sql = "CREATE TABLE [" + DDSmartConstants.INDEXSCENE + "] (";
        sql += "[openid] VARCHAR(100) NOT NULL";
        sql += ",[gateway_uid] VARCHAR(100) NOT NULL";
        sql += ",[id] INTEGER NOT NULL";
        sql += ",[scenebean] blob";
        sql += ",primary key(openid,id))";
        db.execSQL(sql);
    }

    /**
     * Returns this user's scenes in query order and skips rows whose blob is null; an unknown
     * openid gives an empty list. The cast assumes each blob was written from a ScentBean by
     * insertScenes.
     */
    public List<ScentBean> getScenes(String openid) {
        openDatabase();
        List<ScentBean> scentBeanList = new ArrayList<>();
        Cursor cursor = database.query(DDSmartConstants.INDEXSCENE, new String[]{"scenebean"}, "openid = ?", new String[]{
                openid}, null, null, null);
        while (cursor.moveToNext()) {
            if (cursor.getBlob(cursor.getColumnIndex("scenebean")) != null) {
                Object object = SerializeUtil.deserialize(cursor.getBlob(cursor.getColumnIndex("scenebean")));
                ScentBean scentBean = (ScentBean) object;
                scentBeanList.add(scentBean);
            }
        }
        cursor.close();
        return scentBeanList;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createDeviceTable(db);
        createSceneTable(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // All cached devices and scenes are lost on an upgrade, and the stored
        // MainIndexListVersion is reset to 0 at the same time.
        dropTables(db);
        onCreate(db);

        SmartSharedPreferences.getSharedPreferencesUser(context).edit().putInt(
                "MainIndexListVersion", 0).apply();
    }

    /**
     * 创建设备列表的表
     */
    private void createDeviceTable(SQLiteDatabase db) {
        String sql = "CREATE TABLE [" + DDSmartConstants.INDEXDEVICE + "] (";
        sql += "[openid] VARCHAR(100) NOT NULL";
        sql += ",[device_uid] VARCHAR(100) NOT NULL";
        sql += ",[devicebean] blob";
        sql += ",primary key(openid,device_uid)";
        sql += ")";
        db.execSQL(sql);
    }

    /**
     * 删除多个表
     */
    private void dropTables(SQLiteDatabase db) {
        // Each DROP runs in its own try, so a table that is missing or fails to drop does not stop
        // the other from being dropped; the failure is only logged.
        for (String table : new String[]{DDSmartConstants.INDEXDEVICE, DDSmartConstants.INDEXSCENE}) {
            try {
                db.execSQL("DROP TABLE " + table + ";");
            } catch (SQLException e) {
                LogUtil.i("ComDatabaseHelper", "表删除失败");
            }
        }
    }

    /**
     * 获取当前用户的所有设备
     */
    public List<IndexCommonDeviceBean.DevicesListBean> getDevices(String openid) {
        // Sorts rows into two lists: beans with type code 39 go into devicesListBeans2 and all
        // others into devicesListBeans, then the second list is appended after the first. For
        // example, rows read as A(5), B(39), C(7) come back as B, A, C. Order inside each group
        // follows the query.
        openDatabase();
        List<IndexCommonDeviceBean.DevicesListBean> devicesListBeans2 = new ArrayList<>();
        List<IndexCommonDeviceBean.DevicesListBean> devicesListBeans = new ArrayList<>();
        Cursor cursor = database.query(DDSmartConstants.INDEXDEVICE, new String[]{"devicebean"}, "openid = ?", new String[]{
                openid}, null, null, null);
        while (cursor.moveToNext()) {
            if (cursor.getBlob(cursor.getColumnIndex("devicebean")) != null) {
                Object object = SerializeUtil.deserialize(cursor.getBlob(cursor.getColumnIndex("devicebean")));
                IndexCommonDeviceBean.DevicesListBean deviceitemBean = (IndexCommonDeviceBean.DevicesListBean) object;
                // type_code 为 39 的设备排在列表最前面
                if (deviceitemBean.getType_code() == 39) {
                    devicesListBeans2.add(deviceitemBean);
                } else {
                    devicesListBeans.add(deviceitemBean);
                }

            }
        }
        devicesListBeans2.addAll(devicesListBeans);
        cursor.close();
        return devicesListBeans2;
    }

    protected void openDatabase() {
        // Opens a handle when none was set yet or when the cached one has been closed.
        if (database == null || !database.isOpen()) {
            database = getWritableDatabase();
        }
        if (database == null) {
            throw new NullPointerException("db is null");
        }
    }

    /**
     * 插入数据
     */
    public long insert(String table, ContentValues values) {
        openDatabase();
        // replace inserts the row, first removing any row with the same primary key. It returns
        // the new row id, or -1 on error.
        return database.replace(table, null, values);
    }

    /**
     * 清空表
     */
    public int clearTable(String table) {
        openDatabase();
        // A null where clause deletes every row; the return value is the number of rows removed.
        return database.delete(table, null, null);
    }

    /**
     * 删除特殊的行
     */
    public int deleteRows(String table, String where, String[] bindArgs) {
        openDatabase();
        // Each ? in where is filled in order from bindArgs. For example, "openid = ? and
        // device_uid = ?" with {openid, uid} removes at most one device row, and the count of
        // deleted rows is returned.
        return database.delete(table, where, bindArgs);
    }
}
