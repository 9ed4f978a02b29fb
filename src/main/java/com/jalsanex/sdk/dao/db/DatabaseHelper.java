/*
 * Opens the SDK database through SQLiteOpenHelper, creating its single table on first use.
 */
package com.jalsanex.sdk.dao.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * installed_app 表：记录积分墙下载过的应用（appid, scoreid, score_state, packagename, appname）
 */
public class DatabaseHelper extends SQLiteOpenHelper implements DatabaseConstant 
{
	public DatabaseHelper(Context context)
	{
		super(context, DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) 
	{
		// IF NOT EXISTS keeps this call harmless when onUpgrade invokes it after the drop.
		db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_INSTALLED_APP
				+ " (_id INTEGER PRIMARY KEY AUTOINCREMENT, appid TEXT, scoreid TEXT, score_state TEXT, packagename TEXT, appname TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) 
	{
		// Any version change discards every recorded app; the table is rebuilt empty rather than
		// migrated.
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_INSTALLED_APP);
		onCreate(db);
	}
}
