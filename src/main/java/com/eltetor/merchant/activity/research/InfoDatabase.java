/*
 * Keeps Answer objects in the SQLite table info inside info.db at schema version 1. insert maps
 * one Answer's fields to columns, select reads every row back into new Answers, and delete empties
 * the table through a database handle the caller supplies. contentText has no column, so it is
 * lost on the round trip.
 */
package com.eltetor.merchant.activity.research;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public class InfoDatabase extends SQLiteOpenHelper {

    public InfoDatabase(@Nullable Context context) {
        // onUpgrade is empty, so raising this version number changes nothing in an existing table.
        super(context, "info.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // There is no primary key or unique column, so inserting the same question mark twice
        // stores two rows; SQLite does not enforce the declared lengths.
        String sql = "create table info(id varchar(10),type int(10),content varchar(60),content1 varchar(60)," +
                "content2 varchar(60),content3 question(60),question question(200))";
        db.execSQL(sql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    public void insert(Answer answer){
        SQLiteDatabase database = getWritableDatabase();
        ContentValues values = new ContentValues();
        // Column mapping: questionMark goes to id, options one to four go to content through
        // content3, and theProblem goes to question.
        values.put("type", answer.getQuestionType());
        values.put("id", answer.getQuestionMark());
        values.put("content", answer.getContentOne());
        values.put("content1", answer.getContentTwo());
        values.put("content2", answer.getContentThree());
        values.put("content3", answer.getContentFour());
        values.put("question", answer.getTheProblem());
        database.insert("info", null, values);
    }

    public List<Answer> select(){
        List<Answer> answers = new ArrayList<>();
        SQLiteDatabase database = getWritableDatabase();
        Cursor cursor = database.query("info", null, null, null, null, null, null);
        // There is no ORDER BY, so rows come back in whatever order SQLite returns them.
        while (cursor.moveToNext()) {
            int type = cursor.getInt(cursor.getColumnIndex("type"));
            String id = cursor.getString(cursor.getColumnIndex("id"));
            String content = cursor.getString(cursor.getColumnIndex("content"));
            String content1 = cursor.getString(cursor.getColumnIndex("content1"));
            String content2 = cursor.getString(cursor.getColumnIndex("content2"));
            String content3 = cursor.getString(cursor.getColumnIndex("content3"));
            String question = cursor.getString(cursor.getColumnIndex("question"));
            Answer answer = new Answer(id,content,content1,content2,content3,question,type);
            answers.add(answer);
        }
        cursor.close();
        return answers;
    }

    /**
     * Works on the handle passed in rather than one from this helper; it removes every row but
     * keeps the table.
     */
    public void delete(SQLiteDatabase sqLiteDatabase) {
        String sql = "delete from info";
        sqLiteDatabase.execSQL(sql);
    }
}
