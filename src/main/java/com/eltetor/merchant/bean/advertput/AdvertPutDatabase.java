/*
 * Keeps AdOrderBusinessAreaAddDTO entries in a local SQLite table named put, one row per inserted
 * object, with the columns matching the DTO's five fields. insert writes a row, select rebuilds
 * every row as a DTO, and selectSingle returns only the businessAreaId values. update and
 * deleteData match rows by businessAreaId, and deleteTable empties the table. Each call opens the
 * database through getWritableDatabase, which creates put.db and runs onCreate on first use.
 */
package com.eltetor.merchant.bean.advertput;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public class AdvertPutDatabase extends SQLiteOpenHelper {

    public AdvertPutDatabase(@Nullable Context context) {
        // Database file put.db at schema version 1; onCreate runs only when the file does not yet
        // exist, so a changed schema needs a higher version number before existing installs see
        // it.
        super(context, "put.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // 创建投放表
        String sql = "create table put(" +
                "adScreenCount int," +
                "businessAreaId int," +
                "driverCount int," +
                "releasePeriod int," +
                "unitPrice double)";
        // The table has no primary key or unique constraint, so inserting the same businessAreaId
        // twice stores two rows.
        db.execSQL(sql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * Appends a row without checking for an existing businessAreaId; call update instead to change
     * an existing entry.
     */
    public void insert(AdOrderBusinessAreaAddDTO businessAreaAddDTO){
        SQLiteDatabase database = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("adScreenCount",businessAreaAddDTO.getAdScreenCount());
        values.put("businessAreaId",businessAreaAddDTO.getBusinessAreaId());
        values.put("driverCount",businessAreaAddDTO.getDriverCount());
        values.put("releasePeriod",businessAreaAddDTO.getReleasePeriod());
        values.put("unitPrice",businessAreaAddDTO.getUnitPrice());
        database.insert("put",null,values);
    }

    /**
     * Reads all rows with no ORDER BY, so the list order is whatever SQLite returns; an empty
     * table gives an empty list.
     */
    public List<AdOrderBusinessAreaAddDTO> select(){
        List<AdOrderBusinessAreaAddDTO> dataList = new ArrayList<>();
        SQLiteDatabase database = getWritableDatabase();
        // 参1：表名
        // 参2：要想显示的列
        // 参3：where子句
        // 参4：where子句对应的条件值
        // 参5：分组方式
        // 参6：having条件
        // 参7：排序方式
        Cursor c = database.query("put", null, null, null, null, null, null);
        //循环移动到下一行
        while(c.moveToNext()){
            //从Cursor中获取数据
            int adScreenCount = c.getInt(c.getColumnIndex("adScreenCount"));
            int businessAreaId = c.getInt(c.getColumnIndex("businessAreaId"));
            int driverCount = c.getInt(c.getColumnIndex("driverCount"));
            int releasePeriod = c.getInt(c.getColumnIndex("releasePeriod"));
            double unitPrice = c.getDouble(c.getColumnIndex("unitPrice"));
            // Column values are passed in the constructor's positional order; e.g. a row (3, 7, 2,
            // 5, 1.5) becomes an equal DTO.
            AdOrderBusinessAreaAddDTO girl = new AdOrderBusinessAreaAddDTO(adScreenCount,businessAreaId,driverCount,releasePeriod,unitPrice);
            dataList.add(girl);
        }
        // Closes the cursor once the loop has consumed every row, so no cursor stays open after
        // the method returns.
        c.close();
        return dataList;
    }

    /**
     * Returns one businessAreaId per row, so duplicate rows give duplicate ids, e.g. two rows with
     * id 7 give [7, 7].
     */
    public List<Integer> selectSingle(){
        List<Integer> dataList = new ArrayList<>();
        SQLiteDatabase database = getWritableDatabase();
        Cursor c = database.query("put", null, null, null, null, null, null);
        while(c.moveToNext()){
            int businessAreaId = c.getInt(c.getColumnIndex("businessAreaId"));
            dataList.add(businessAreaId);
        }
        c.close();
        return dataList;
    }

    /**
     * Overwrites every row whose businessAreaId equals the DTO's businessAreaId; if none match,
     * nothing is written and no row is added.
     */
    public void update(String name, AdOrderBusinessAreaAddDTO businessAreaAddDTO){
        SQLiteDatabase database = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("adScreenCount",businessAreaAddDTO.getAdScreenCount());
        values.put("businessAreaId",businessAreaAddDTO.getBusinessAreaId());
        values.put("driverCount",businessAreaAddDTO.getDriverCount());
        values.put("releasePeriod",businessAreaAddDTO.getReleasePeriod());
        values.put("unitPrice",businessAreaAddDTO.getUnitPrice());
        // 参1：表名
        // 参2：修改的内容
        // 参3：where子句
        // 参4：条件
        database.update("put",values,"businessAreaId=?",new String[]{businessAreaAddDTO.getBusinessAreaId()+""});
    }

    /**
     * Deletes all rows with the DTO's businessAreaId; only that field of the argument is read.
     */
    public void deleteData(AdOrderBusinessAreaAddDTO businessAreaAddDTO){
        SQLiteDatabase database = getWritableDatabase();
        // 参1：表名
        // 参2：where子句
        // 参3：条件
        database.delete("put","businessAreaId=?",new String[]{businessAreaAddDTO.getBusinessAreaId()+""});
    }

    // 删除所有数据，但是不删除表
    public void deleteTable(SQLiteDatabase database){
        // Runs on the database passed in rather than opening one itself, so the caller must pass a
        // handle on put.db, such as one from getWritableDatabase.
        database.execSQL("delete from put");
    }
}
