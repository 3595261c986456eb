/*
 * Opens an SQLite database and, when its file is first created, builds four tables (moren, gonzuo,
 * shenghuo, jinian) with one shared schema: integer primary key _id plus text columns word,
 * detail, mmll and nowtime.
 */
package com.aldanix.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MyDatabaseHelper  extends SQLiteOpenHelper {
    // 定义建表的SQL语句
    final String CREATE_TABLE_SQL_0 =
            "create table moren(_id INTEGER PRIMARY KEY," +
                    "  word varchar(20) , detail varchar(20), mmll varchar(50), nowtime varchar(50))";
    final String CREATE_TABLE_SQL_1 =
            "create table gonzuo(_id INTEGER PRIMARY KEY," +
                    "  word varchar(20) , detail varchar(20), mmll varchar(50), nowtime varchar(50))";
    final String CREATE_TABLE_SQL_2 =
            "create table shenghuo(_id INTEGER PRIMARY KEY," +
                    "  word varchar(20) , detail varchar(20), mmll varchar(50), nowtime varchar(50))";
    final String CREATE_TABLE_SQL_3 =
            "create table jinian(_id INTEGER PRIMARY KEY," +
                    "  word varchar(20) , detail varchar(20), mmll varchar(50), nowtime varchar(50))";

    public MyDatabaseHelper(Context context, String name, int version)
    {


    // Passing null as the cursor factory makes queries return the default cursor; name picks the
    // database file.
    super(context, name, null, version);



    }



    @Override
    public void onCreate(SQLiteDatabase db)
    {

        // Runs only when the database file is new, so a new table added here never reaches
        // databases that already exist.
        db.execSQL(CREATE_TABLE_SQL_0);
        db.execSQL(CREATE_TABLE_SQL_1);
        db.execSQL(CREATE_TABLE_SQL_2);
        db.execSQL(CREATE_TABLE_SQL_3);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {

    }
}
