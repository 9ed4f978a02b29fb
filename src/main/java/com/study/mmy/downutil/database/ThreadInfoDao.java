/*
 * Stores resume state for segmented downloads in thread_downlaod_info: one row per news_id and
 * data_type pair, with byte positions indexed by segment slot and a load_finish flag. openDatabase
 * must be called before anything else, because every query and update uses the database it opens.
 * Reads and writes serialize on a static lock shared by all instances, and most methods are also
 * synchronized on the instance. Failures in the update, reset and queryPositions methods are
 * logged and turned into false or zero results instead of being thrown.
 */
package com.study.mmy.downutil.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.study.mmy.downutil.core.SegmentDownloadThread;
import com.study.mmy.downutil.core.Logger;
import com.study.mmy.downutil.service.DownService;

public class ThreadInfoDao
{
  /**
   * Static, so DAOs belonging to different tasks still take turns on the database; instance
   * synchronization alone would only order calls on one DAO.
   */
  private static final Object lock = new Object();

  /**
   * Maps slot index to column: slot 0 is position_one and slot 9 is position_ten. The names must
   * match the columns created in onCreate.
   */
  private final String[] positionColumns = { "position_one", "position_two", "position_threed", "position_four", "position_five", "position_six", "position_seven", "position_eight", "position_nine", "position_ten" };

  private final Context context;

  private ThreadDatabaseHelper dbHelper = null;

  private SQLiteDatabase database;

  /**
   * While this is null, logInfo and logError fall back to Logger.
   */
  private DownService service = null;

  public ThreadInfoDao(Context context) {
    this.context = context;
  }

  // Quotes a value for use in a where clause; null stays the SQL literal null.
  private static String sqlValue(String value) {
    return value == null ? "null" : DatabaseUtils.sqlEscapeString(value);
  }

  /**
   * Example: ("42", "apk", 2) yields news_id='42' and data_type='apk' and load_finish=2, with
   * sqlEscapeString adding the quotes. A null id yields news_id=null, which SQL never evaluates as
   * true, so no row matches.
   */
  private String buildFinishWhere(String id, String name, int loadFinish) {
    StringBuffer localStringBuffer = new StringBuffer();
    localStringBuffer.append("news_id=").append(sqlValue(id)).append(" and ");
    localStringBuffer.append("data_type=").append(sqlValue(name)).append(" and ");
    localStringBuffer.append("load_finish=").append(loadFinish);
    return localStringBuffer.toString();
  }

  void logInfo(String message) {
    if (this.service != null)
      this.service.logMessage(message);
    else
      Logger.logWarn(getClass().toString(), message);
  }

  private void logError(Throwable error)
  {
    if (this.service != null)
      this.service.logError(error);
    else
      Logger.logError(getClass().toString(), error);
  }

  private String buildWhere(String id, String name)
  {
    StringBuffer localStringBuffer = new StringBuffer();
    localStringBuffer.append("news_id=").append(sqlValue(id)).append(" and ");
    localStringBuffer.append("data_type=").append(sqlValue(name));
    return localStringBuffer.toString();
  }

  /**
   * Only news_id, data_type and the current time are set, so the positions and load_finish start
   * at their column default of 0. The returned row id is -1 when the insert fails. Both callers
   * hold lock, so this runs inside their critical section.
   */
  private synchronized long insertRecord(String id, String name)
  {
    ContentValues localContentValues = new ContentValues();
    localContentValues.put("news_id", id);
    localContentValues.put("operation_time", Long.valueOf(System.currentTimeMillis()));
    localContentValues.put("data_type", name);
    long rowId = this.database.insert("thread_downlaod_info", null, localContentValues);
    logInfo("数据添加 " + rowId);
    return rowId;
  }

  /**
   * Once a helper exists, later calls return at once. The database name and version 34 decide
   * whether onCreate or onUpgrade runs.
   */
  public void openDatabase() {
    if (this.dbHelper == null)
    {
      this.dbHelper = new ThreadDatabaseHelper(this, this.context, "mumayi_downlaod_jar_thread", null, 34);
      try
      {
        this.database = this.dbHelper.getWritableDatabase();
      } catch (SQLiteException localSQLiteException) {
        try {
          // A readable database is the fallback when a writable one cannot be opened, so later
          // writes through it may fail and be logged.
          this.database = this.dbHelper.getReadableDatabase();
        }
        catch (Exception localException) {
          logError(localException);
          openDatabase();
        }
      }
    }
  }

  /**
   * A load_finish value of 2 is the one isFinished looks for. On an exception the transaction ends
   * without the success mark, so the update rolls back and false is returned.
   */
  public synchronized boolean updateLoadFinish(int loadFinish, String id, String name) {
    boolean updated = true;
    synchronized (lock)
    {
      try {
        this.database.beginTransaction();
        this.database.execSQL("update thread_downlaod_info set load_finish =? where news_id=? and data_type=?", new Object[] { Integer.valueOf(loadFinish), id, name });

        this.database.setTransactionSuccessful();
        this.database.endTransaction();
      } catch (Exception localException) {
        logError(localException);
        this.database.endTransaction();
        updated = false;
      }
    }
    return updated;
  }

  /**
   * Stores the byte position of a thread slot (0 to 9); returns false without writing if the
   * thread is already cancelled, and false on any exception.
   */
  public synchronized boolean updatePosition(long position, String id, String name, int slot, SegmentDownloadThread thread)
  {
    boolean stored = true;
    try {
      if (thread.isCancelled()) {
        return false;
      }
      synchronized (lock) {
        this.database.beginTransaction();
        // The column name is concatenated, not bound, so slot must stay inside positionColumns
        // or the array access throws and is logged.
        StringBuilder localStringBuilder = new StringBuilder("update thread_downlaod_info set ").append(this.positionColumns[slot]).append(" =  ? where news_id=? and data_type=?");
        this.database.execSQL(localStringBuilder.toString(), new Object[] { Long.valueOf(position), id, name });

        this.database.setTransactionSuccessful();
        this.database.endTransaction();
      }
    }
    catch (Exception localException)
    {
      logError(localException);
      // An exception from the slot lookup or execSQL leaves the transaction open; ending it here
      // without the success mark rolls it back.
      this.database.endTransaction();
      stored = false;
    }
    return stored;
  }

  /**
   * True when any row exists for the pair, whatever its load_finish; the selected columns are
   * never read.
   */
  public synchronized boolean hasRecord(String id, String name) {
    synchronized (lock) {
      Cursor localCursor = this.database.query("thread_downlaod_info", new String[] { "position_one", "position_two", "position_threed", "position_four", "position_five", "position_six", "position_seven", "position_eight", "position_nine", "position_ten", "load_finish" }, buildWhere(id, name), null, null, null, null);
      boolean found;
      if ((localCursor.getCount() == 0) || (!localCursor.moveToFirst())) {
        localCursor.close();
        found = false;
      } else {
        localCursor.close();
        found = true;
      }
      return found;
    }
  }

  /**
   * Like hasRecord, but only counts rows whose load_finish is 2. It relies on the static lock
   * alone, without instance synchronization.
   */
  public boolean isFinished(String id, String name) {
    synchronized (lock) {
      Cursor localCursor = this.database.query("thread_downlaod_info", new String[] { "position_one", "position_two", "position_threed", "position_four", "position_five", "position_six", "position_seven", "position_eight", "position_nine", "position_ten", "load_finish" }, buildFinishWhere(id, name, 2), null, null, null, null);

      boolean finished;
      if ((localCursor.getCount() == 0) || (!localCursor.moveToFirst())) {
        localCursor.close();
        finished = false;
      }
      else {
        localCursor.close();
        finished = true;
      }

      return finished;
    }
  }

  /**
   * Deleting before inserting leaves one fresh zeroed row for the pair, so every segment restarts
   * from position 0. If the delete throws, no row is inserted and the error is only logged.
   */
  public synchronized void resetRecord(String id, String name)
  {
    synchronized (lock) {
      try {
        this.database.delete("thread_downlaod_info", buildWhere(id, name), null);

        insertRecord(id, name);
      } catch (Exception localException) {
        logError(localException);
      }
      return;
    }
  }

  /**
   * Returns eleven values: indices 0 to 9 are the slot positions and index 10 is load_finish. With
   * no row it inserts one and returns all zeros, so a first call both creates the record and
   * reports nothing downloaded. On an exception, values not yet read stay 0.
   */
  public synchronized long[] queryPositions(String id, String name)
  {
    synchronized (lock) {
      long[] arrayOfLong = new long[11];
      try {
        Cursor localCursor = this.database.query("thread_downlaod_info", new String[] { "position_one", "position_two", "position_threed", "position_four", "position_five", "position_six", "position_seven", "position_eight", "position_nine", "position_ten", "load_finish" }, buildWhere(id, name), null, null, null, null);
        if ((localCursor.getCount() == 0) || (!localCursor.moveToFirst())) {
          localCursor.close();
          insertRecord(id, name);
        }
        else {
          arrayOfLong[0] = localCursor.getLong(localCursor.getColumnIndex("position_one"));
          arrayOfLong[1] = localCursor.getLong(localCursor.getColumnIndex("position_two"));
          arrayOfLong[2] = localCursor.getLong(localCursor.getColumnIndex("position_threed"));
          arrayOfLong[3] = localCursor.getLong(localCursor.getColumnIndex("position_four"));
          arrayOfLong[4] = localCursor.getLong(localCursor.getColumnIndex("position_five"));
          arrayOfLong[5] = localCursor.getLong(localCursor.getColumnIndex("position_six"));
          arrayOfLong[6] = localCursor.getLong(localCursor.getColumnIndex("position_seven"));
          arrayOfLong[7] = localCursor.getLong(localCursor.getColumnIndex("position_eight"));
          arrayOfLong[8] = localCursor.getLong(localCursor.getColumnIndex("position_nine"));
          arrayOfLong[9] = localCursor.getLong(localCursor.getColumnIndex("position_ten"));
          arrayOfLong[10] = localCursor.getLong(localCursor.getColumnIndex("load_finish"));
          localCursor.close();
        }
      } catch (Exception localException) {
        logError(localException);
      }
      return arrayOfLong;
    }
  }
}
