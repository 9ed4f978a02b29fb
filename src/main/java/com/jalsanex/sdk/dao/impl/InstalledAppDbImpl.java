/*
 * Stores and reads ExchangeRecord rows in the installed_app SQLite table. Each public operation
 * opens a fresh DatabaseHelper from the context saved by getInstance and checks that the database
 * is open and not locked. It then runs one statement or transaction and closes the database once
 * the work is done. toContentValues and fromCursor map record fields to the five columns and back,
 * and cursorToList turns a whole result set into a list. The four public methods are synchronized
 * on the single instance, and any exception is logged and reported as false or null instead of
 * being thrown.
 */
package com.jalsanex.sdk.dao.impl;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.jalsanex.sdk.dao.BaseDbApi;
import com.jalsanex.sdk.dao.db.DatabaseConstant;
import com.jalsanex.sdk.dao.db.DatabaseHelper;
import com.jalsanex.sdk.parcel.ExchangeRecord;
import com.jalsanex.sdk.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class InstalledAppDbImpl implements BaseDbApi, DatabaseConstant 
{
	/**
	 * Replaced on each getInstance call, so all database work uses the most recent context.
	 */
	private static Context appContext = null;
	private static InstalledAppDbImpl instance = null; 
	private InstalledAppDbImpl()
	{
		
	}
	
	public static InstalledAppDbImpl getInstance(Context context)
	{
		appContext = context;
		if(instance == null)
		{
			instance = new InstalledAppDbImpl();
		}
		return instance;
	}
	
	/*** 
	* 将ExchangeRecord转换为ContentValues存储installed_app表中 
	*/ 
	private ContentValues toContentValues(ExchangeRecord record){ 
		// Maps title to appid, status to scoreid, author to score_state, imageUrl to packagename
		// and subtitle to appname. A null record yields empty values.
		ContentValues v = new ContentValues(); 
		
		if(record!=null)
		{
			// String.valueOf stores a null title as the text "null". update builds its where
			// argument the same way, so such a row can still be matched.
			v.put("appid", String.valueOf(record.getTitle()));
			v.put("scoreid", String.valueOf(record.getStatus()));
			v.put("score_state", record.getAuthor());
			v.put("packagename", record.getImageUrl());
			v.put("appname", record.getSubtitle());
		}

		return v; 
	} 
	
	/** 
	* 从cursor当前行中生成ExchangeRecord对象 
	*/ 
	private ExchangeRecord fromCursor(Cursor cursor){
			// Reverses toContentValues and reads scoreid as an int. The cursor must already be
			// positioned on a row.
			ExchangeRecord ad = new ExchangeRecord(); 
			ad.setStatus(cursor.getInt(cursor.getColumnIndex("scoreid")));
			ad.setSubtitle(cursor.getString(cursor.getColumnIndex("appname")));
			ad.setImageUrl(cursor.getString(cursor.getColumnIndex("packagename")));
			ad.setAuthor(cursor.getString(cursor.getColumnIndex("score_state")));
			ad.setTitle(cursor.getString(cursor.getColumnIndex("appid")));
		return ad; 
	} 
	
	/**
	 * Returns null, not an empty list, when the cursor has no rows, so callers must check for
	 * null. The cursor is closed on both return paths.
	 */
	private List cursorToList(Cursor mCursor)
	{
		List listAd = null;
		int count = mCursor.getCount(); 
		if (count ==0 || !mCursor.moveToFirst()) {
			mCursor.close();
			return null;
		} 
		
		listAd = new ArrayList(); 
		mCursor.moveToFirst();
		
		// Walks exactly getCount() rows starting from the first and builds one record per row.
		for (int i = 0; i < count; i++) {
			ExchangeRecord record = fromCursor(mCursor);
			listAd.add(record); 
			mCursor.moveToNext();
		}
		mCursor.close(); 
		return listAd;
	}
	
	/**
	 * Used by select when both a where clause and args are given. It opens its own readable
	 * database, separate from the one select holds open, and returns null on error or when no rows
	 * match.
	 */
	private List queryList(String[] columns, String selection, String[] selectionArgs, String groupby, 
            String having, String orderBy)
	{
		DatabaseHelper dbhHelper = null;
		SQLiteDatabase db = null;
		List lists = null;
		try
		{
			dbhHelper = new DatabaseHelper(appContext);
			db = dbhHelper.getReadableDatabase();
			lists = new ArrayList();
			Cursor cursor = db.query("installed_app", columns, selection, selectionArgs, groupby, having, orderBy);
			lists = cursorToList(cursor);
			db.close();
			
		}catch(Exception e)
		{
			LogUtil.error("BaseDbApiImpl", e);
			if(db!=null)
			{
				db.close();
			}
			lists = null;
		}
		return lists;
	}
	
	
	
	@Override
	public synchronized boolean delete(String appid) 
	{
		DatabaseHelper dbhHelper = null;
		SQLiteDatabase db = null;
		boolean isSuc = true;
		try
		{
			dbhHelper = new DatabaseHelper(appContext);
			db = dbhHelper.getWritableDatabase();
			//避免其他多线程操作同一张表
			if(db!=null&&db.isOpen()&& !db.isDbLockedByCurrentThread()&&!db.isDbLockedByOtherThreads())
			{
				int result = 0;
				// A null or blank appid deletes every row in the table; otherwise only rows whose
				// appid equals it are deleted.
				if(appid!=null&&appid.trim().length()>0)
				{
					result = db.delete("installed_app", "appid=?", new String[]{appid});
				}else
				{
					result = db.delete("installed_app", null, null);
				}
				// Success means at least one row was removed, so deleting an appid that is not
				// stored returns false.
				isSuc = result>0?true:false;
				db.close();
			}else
			{
				isSuc = false;
			}
		}catch(Exception e)
		{
			LogUtil.error("BaseDbApiImpl", e);
			if(db!=null)
			{
				db.close();
			}
			isSuc = false;
		}
		return isSuc;
	}
	
	@Override
	public synchronized boolean insert(ExchangeRecord... records) 
	{
		DatabaseHelper dbhHelper = null;
		SQLiteDatabase db = null;
		boolean isSuc = true;
		try
		{
			dbhHelper = new DatabaseHelper(appContext);
			db = dbhHelper.getWritableDatabase();
			
			//避免其他多线程操作同一张表
			long result = 0;
			// Nothing is inserted when records is null or empty or the database is locked, and the
			// method then returns false.
			if(records!=null&&records.length>0&&db!=null&&db.isOpen()&&!db.isDbLockedByCurrentThread()&&!db.isDbLockedByOtherThreads())
			{
				db.beginTransaction();//	 手动设置开始事务
				// All rows go into one transaction and are committed together when
				// setTransactionSuccessful is followed by endTransaction.
				for(int i=0;i<records.length;i++)
				{
					result = db.insert("installed_app", null, toContentValues(records[i]));
				}
				db.setTransactionSuccessful();//设置事务处理成功，不设置会自动回滚不提交
				db.endTransaction();//处理完成
				// Only the row id of the last insert decides the result, and SQLiteDatabase.insert
				// returns -1 on failure. For example, three records whose second insert fails
				// still return true if the third gets a positive row id.
				isSuc = result>0?true:false;
				db.close();
			}else
			{
				isSuc = false;
			}
		}catch(Exception e)
		{
			LogUtil.error("BaseDbApiImpl", e);
			if(db!=null)
			{
				db.close();
			}
			isSuc = false;
		}
		return isSuc;
	}
	
	@Override
	public synchronized List select(String where, String[] selectionArgs) 
	{
		DatabaseHelper dbhHelper = null;
		SQLiteDatabase db = null;
		List lists = null;
		try
		{
			dbhHelper = new DatabaseHelper(appContext);
			db = dbhHelper.getReadableDatabase();
			if(db!=null&&db.isOpen()&& !db.isDbLockedByCurrentThread()&&!db.isDbLockedByOtherThreads())
			{
				Cursor cursor = null;
				// The where clause is used only when selectionArgs is also non-null. If either is
				// missing, every row is returned.
				if(where!=null&&selectionArgs!=null)
				{
					lists = queryList(null, where, selectionArgs, null, null, null);
				}else
				{
					cursor = db.query("installed_app", null,	// columns - 列名集合
		                    null, 					//  selection - 选择语句
		                    null, 					// selection args
		                    null, 					// groupBy
		                    null, 					// having
		                    null);					// orderBy
					
					lists = cursorToList(cursor);
				}
				db.close();
			}
		}catch(Exception e)
		{
			LogUtil.error("BaseDbApiImpl", e+"真心读不出来");
			if(db!=null)
			{
				db.close();
			}
			lists = null;
		}
		return lists;
	}
	
	@Override
	public synchronized boolean update(ExchangeRecord record) 
	{
		DatabaseHelper dbhHelper = null;
		SQLiteDatabase db = null;
		boolean isSuc = true;
		try
		{
			dbhHelper = new DatabaseHelper(appContext);
			db = dbhHelper.getWritableDatabase();
			if(db!=null&&db.isOpen()&& !db.isDbLockedByCurrentThread()&&!db.isDbLockedByOtherThreads())
			{
				// Rows are matched by the appid taken from the record's title, and every mapped
				// column, appid included, is rewritten from the record. A null record throws
				// inside getTitle and is reported as false.
				int result = db.update("installed_app", toContentValues(record), "appid=?", new String[]{String.valueOf(record.getTitle())});
				// Success means at least one row matched.
				isSuc = result>0?true:false;
				db.close();
			}else
			{
				isSuc = false;
			}
			
		}catch(Exception e)
		{
			LogUtil.error("BaseDbApiImpl", e);
			if(db!=null)
			{
				db.close();
			}
			isSuc = false;
		}
		return isSuc;
	}
	
	
	
	
}
