/*
 * Stores and reads portfolio entries in the portfolio_entry table through the Room database handle
 * given to the constructor. The constructor builds three statement adapters: one for insert, one
 * for delete by id and one for full update, each binding an entry's fields to SQL parameters. Each
 * of the three suspend-style write methods runs one adapter inside a transaction on Room's
 * coroutine executor. Reads map cursor rows back into entries column by column. They go either
 * into LiveData that recomputes when the table changes or, for the wallpaper query, into a
 * one-shot list delivered through the continuation.
 */
package com.jalteto.cryptobubbles.app.database;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.room.util.CursorUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class PortfolioEntryDao_Impl implements PortfolioEntryDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<PortfolioEntry> __insertionAdapterOfPortfolioEntry;

  public final EntityDeletionOrUpdateAdapter<PortfolioEntry> __deletionAdapterOfPortfolioEntry;

  public final EntityDeletionOrUpdateAdapter<PortfolioEntry> __updateAdapterOfPortfolioEntry;

  public PortfolioEntryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPortfolioEntry = new EntityInsertionAdapter<PortfolioEntry>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL, so an entry with id 0 is stored with a key the
        // database assigns rather than a literal 0. OR ABORT makes a constraint conflict fail the
        // statement with an exception, which leaves insertEntry's transaction unmarked so it rolls
        // back.
        return "INSERT OR ABORT INTO `portfolio_entry` (`id`,`currency_symbol`,`amount`,`total_investment`,`isUsedInWallpaper`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PortfolioEntry value) {
        // Parameter positions must match the column list in createQuery: 1 id, 2 symbol, 3 amount,
        // 4 total investment, 5 wallpaper flag.
        stmt.bindLong(1, value.getId());
        if (value.getCurrencySymbol() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCurrencySymbol());
        }
        stmt.bindDouble(3, value.getAmount());
        stmt.bindDouble(4, value.getTotalInvestment());
        final int _tmp;
        // The flag is stored as an integer, 1 for true and 0 for false. Readers treat any nonzero
        // value as true, while getWallpaperEntries matches only 1.
        _tmp = value.isUsedInWallpaper() ? 1 : 0;
        stmt.bindLong(5, _tmp);
      }
    };
    this.__deletionAdapterOfPortfolioEntry = new EntityDeletionOrUpdateAdapter<PortfolioEntry>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `portfolio_entry` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PortfolioEntry value) {
        // Only the id is bound, so the entry's other fields play no part in choosing the row. An
        // id with no matching row deletes nothing and raises no error.
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfPortfolioEntry = new EntityDeletionOrUpdateAdapter<PortfolioEntry>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `portfolio_entry` SET `id` = ?,`currency_symbol` = ?,`amount` = ?,`total_investment` = ?,`isUsedInWallpaper` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PortfolioEntry value) {
        stmt.bindLong(1, value.getId());
        if (value.getCurrencySymbol() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCurrencySymbol());
        }
        stmt.bindDouble(3, value.getAmount());
        stmt.bindDouble(4, value.getTotalInvestment());
        final int _tmp;
        _tmp = value.isUsedInWallpaper() ? 1 : 0;
        stmt.bindLong(5, _tmp);
        // The sixth parameter repeats the id for the WHERE clause, so the row is located by the
        // entry's own id and column 1 rewrites it with that same value.
        stmt.bindLong(6, value.getId());
      }
    };
  }

  @Override
  public Object insertEntry(final PortfolioEntry entry,
      Continuation<? super Unit> $completion) {
    // true runs the callable as a transaction on Room's coroutine dispatcher. The returned Object
    // follows the Kotlin suspend convention of either the result or a suspension marker.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfPortfolioEntry.insert(entry);
          // Marking success before endTransaction makes it commit. If insert throws, this line is
          // skipped and endTransaction in finally rolls back.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteEntry(final PortfolioEntry entry, Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // handle returns the affected row count, which is discarded here, so callers cannot tell
          // whether a row was removed.
          __deletionAdapterOfPortfolioEntry.handle(entry);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object updateEntry(final PortfolioEntry entry, Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Same commit-or-rollback pattern as insertEntry; an entry whose id matches no row
          // changes nothing.
          __updateAdapterOfPortfolioEntry.handle(entry);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public LiveData<List<PortfolioEntry>> getAllEntries() {
    // In ascending order SQLite sorts NULL currency symbols ahead of all others.
    final String _sql = "SELECT * FROM portfolio_entry ORDER BY currency_symbol ASC";
    // No bound arguments. The LiveData reuses this statement on every recomputation, so it is not
    // released after each query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final InvalidationTracker _tracker = __db.getInvalidationTracker();
    // Changes to this table, reported by the invalidation tracker, cause the compute function to
    // run again for active observers.
    final String[] _tableNames = new String[]{"portfolio_entry"};
    final Callable<List<PortfolioEntry>> _computeFunction = new Callable<List<PortfolioEntry>>() {
      @Override
      public List<PortfolioEntry> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are looked up by name because SELECT * does not fix their positions in the
          // code; a missing column throws here.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCurrencySymbol = CursorUtil.getColumnIndexOrThrow(_cursor, "currency_symbol");
          final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
          final int _cursorIndexOfTotalInvestment = CursorUtil.getColumnIndexOrThrow(_cursor, "total_investment");
          final int _cursorIndexOfIsUsedInWallpaper = CursorUtil.getColumnIndexOrThrow(_cursor, "isUsedInWallpaper");
          // getCount sizes the list up front. An empty table yields an empty list, not null.
          final List<PortfolioEntry> _result = new ArrayList<PortfolioEntry>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final PortfolioEntry _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpCurrencySymbol;
            _tmpCurrencySymbol = _cursor.getString(_cursorIndexOfCurrencySymbol);
            final double _tmpAmount;
            _tmpAmount = _cursor.getDouble(_cursorIndexOfAmount);
            final double _tmpTotalInvestment;
            _tmpTotalInvestment = _cursor.getDouble(_cursorIndexOfTotalInvestment);
            final boolean _tmpIsUsedInWallpaper;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsUsedInWallpaper);
            _tmpIsUsedInWallpaper = _tmp != 0;
            _item = new PortfolioEntry(_tmpId,_tmpCurrencySymbol,_tmpAmount,_tmpTotalInvestment,_tmpIsUsedInWallpaper);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        // Release is tied to the callable's finalization because the LiveData may run the query
        // many times.
        _statement.release();
      }
    };
    // false means each recomputation runs outside a transaction.
    return _tracker.createLiveData(_tableNames, false, _computeFunction);
  }

  @Override
  public Object getWallpaperEntries(Continuation<? super List<PortfolioEntry>> $completion) {
    // Returns at most seven flagged entries, picked in currency symbol order, so an eighth flagged
    // symbol in that order is left out.
    final String _sql = "SELECT * FROM portfolio_entry WHERE isUsedInWallpaper = 1 ORDER BY currency_symbol ASC LIMIT 7";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // false runs this single read outside a transaction.
    return CoroutinesRoom.execute(__db, false, new Callable<List<PortfolioEntry>>() {
      @Override
      public List<PortfolioEntry> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCurrencySymbol = CursorUtil.getColumnIndexOrThrow(_cursor, "currency_symbol");
          final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
          final int _cursorIndexOfTotalInvestment = CursorUtil.getColumnIndexOrThrow(_cursor, "total_investment");
          final int _cursorIndexOfIsUsedInWallpaper = CursorUtil.getColumnIndexOrThrow(_cursor, "isUsedInWallpaper");
          final List<PortfolioEntry> _result = new ArrayList<PortfolioEntry>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final PortfolioEntry _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpCurrencySymbol;
            _tmpCurrencySymbol = _cursor.getString(_cursorIndexOfCurrencySymbol);
            final double _tmpAmount;
            _tmpAmount = _cursor.getDouble(_cursorIndexOfAmount);
            final double _tmpTotalInvestment;
            _tmpTotalInvestment = _cursor.getDouble(_cursorIndexOfTotalInvestment);
            final boolean _tmpIsUsedInWallpaper;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsUsedInWallpaper);
            _tmpIsUsedInWallpaper = _tmp != 0;
            _item = new PortfolioEntry(_tmpId,_tmpCurrencySymbol,_tmpAmount,_tmpTotalInvestment,_tmpIsUsedInWallpaper);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          // Released right after use because this statement serves exactly one query, unlike the
          // one held by getAllEntries.
          _statement.release();
        }
      }
    }, $completion);
  }
}
