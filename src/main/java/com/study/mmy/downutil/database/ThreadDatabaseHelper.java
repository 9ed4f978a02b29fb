/*
 * Creates the SQLite table that stores resume data for ThreadInfoDao and reports schema changes
 * through the DAO's logInfo. Rows are matched by news_id and data_type and hold ten segment byte
 * positions and a load_finish flag.
 */
package com.study.mmy.downutil.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

class ThreadDatabaseHelper extends SQLiteOpenHelper
{
  final ThreadInfoDao owner;

  public ThreadDatabaseHelper(ThreadInfoDao owner, Context context, String name, SQLiteDatabase.CursorFactory factory, int version)
  {
    super(context, name, factory, version);

    this.owner = owner;
  }

  @Override
  public void onCreate(SQLiteDatabase db)
  {
    db.execSQL("create table thread_downlaod_info (_id integer primary key autoincrement, news_id text not null, data_type text not null, position_one integer default 0,position_two integer default 0,position_threed integer default 0,position_four integer default 0,position_five integer default 0,position_six integer default 0,position_seven integer default 0,position_eight integer default 0,position_nine integer default 0,position_ten integer default 0,load_finish integer default 0,operation_time DataTime  );");

    this.owner.logInfo("创建数据库表 thread_downlaod_info");
  }

  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
  {
    // Any version change drops the table, losing every saved position and finish flag, so
    // queryPositions then returns zeros for every download.
    db.execSQL("DROP TABLE IF EXISTS thread_downlaod_info");
    this.owner.logInfo("删除旧版数据库，重新创建 thread_downlaod_info");
    onCreate(db);
  }
}
