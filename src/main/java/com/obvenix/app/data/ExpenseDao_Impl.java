/*
 * Implements ExpenseDao over Room for the expenses table. The constructor builds one insert, one
 * delete and one update adapter around the shared database. The suspending insert, delete and
 * update methods each run their adapter inside a write transaction through CoroutinesRoom.execute.
 * all(owner) instead returns a Flow that reads one owner's expenses, newest date first, and
 * re-runs the query whenever Room reports a change to the expenses table. In each bind method, the
 * parameter positions must stay in step with the column order written in the matching SQL string.
 */
package com.obvenix.app.data;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

public final class ExpenseDao_Impl implements ExpenseDao {
    /**
     * This database is shared by all three adapters and by the Flow query, and it owns the
     * transactions they run in.
     */
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<ExpenseEntity> __insertionAdapterOfExpenseEntity;
    private final EntityDeletionOrUpdateAdapter<ExpenseEntity> __deletionAdapterOfExpenseEntity;
    private final EntityDeletionOrUpdateAdapter<ExpenseEntity> __updateAdapterOfExpenseEntity;

    public ExpenseDao_Impl(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfExpenseEntity = new EntityInsertionAdapter<ExpenseEntity>(__db) {
            protected String createQuery() {
                // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns the next row id. An
                // entity with id 0 gets a fresh id, while one with id 42 is inserted as 42. OR
                // ABORT makes a clash with an existing id throw instead of replacing the row.
                return "INSERT OR ABORT INTO `expenses` (`id`,`ownerPhone`,`title`,`category`,`amount`,`currencyCode`,`paymentMethod`,`vendor`,`note`,`photoUri`,`date`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
            }

            // Positions 1 to 11 follow the column list above. Only photoUri is null-checked; the
            // other text columns are bound directly.
            protected void bind(SupportSQLiteStatement statement, ExpenseEntity value) {
                statement.bindLong(1, value.getId());
                statement.bindString(2, value.getOwnerPhone());
                statement.bindString(3, value.getTitle());
                statement.bindString(4, value.getCategory());
                statement.bindLong(5, value.getAmount());
                statement.bindString(6, value.getCurrencyCode());
                statement.bindString(7, value.getPaymentMethod());
                statement.bindString(8, value.getVendor());
                statement.bindString(9, value.getNote());
                if (value.getPhotoUri() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, value.getPhotoUri());
                }
                statement.bindLong(11, value.getDate());
            }
        };
        this.__deletionAdapterOfExpenseEntity = new EntityDeletionOrUpdateAdapter<ExpenseEntity>(__db) {
            protected String createQuery() {
                // Rows are matched by id alone, so every other field of the passed entity is
                // ignored. An id with no row deletes nothing.
                return "DELETE FROM `expenses` WHERE `id` = ?";
            }

            protected void bind(SupportSQLiteStatement statement, ExpenseEntity value) {
                statement.bindLong(1, value.getId());
            }
        };
        this.__updateAdapterOfExpenseEntity = new EntityDeletionOrUpdateAdapter<ExpenseEntity>(__db) {
            protected String createQuery() {
                // Every column is rewritten from the entity, including id, and the row is chosen
                // by the twelfth parameter.
                return "UPDATE OR ABORT `expenses` SET `id` = ?,`ownerPhone` = ?,`title` = ?,`category` = ?,`amount` = ?,`currencyCode` = ?,`paymentMethod` = ?,`vendor` = ?,`note` = ?,`photoUri` = ?,`date` = ? WHERE `id` = ?";
            }

            protected void bind(SupportSQLiteStatement statement, ExpenseEntity value) {
                statement.bindLong(1, value.getId());
                statement.bindString(2, value.getOwnerPhone());
                statement.bindString(3, value.getTitle());
                statement.bindString(4, value.getCategory());
                statement.bindLong(5, value.getAmount());
                statement.bindString(6, value.getCurrencyCode());
                statement.bindString(7, value.getPaymentMethod());
                statement.bindString(8, value.getVendor());
                statement.bindString(9, value.getNote());
                if (value.getPhotoUri() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, value.getPhotoUri());
                }
                statement.bindLong(11, value.getDate());
                // The same id is bound again for the WHERE clause, so the SET id leaves the key
                // unchanged.
                statement.bindLong(12, value.getId());
            }
        };
    }

    @Override
    public Object insert(final ExpenseEntity expense, Continuation<? super Long> continuation) {
        // The true flag marks this as a transaction-bound write. If insertAndReturnId throws,
        // setTransactionSuccessful is skipped, and endTransaction in finally rolls the insert back
        // before the exception reaches the caller.
        return CoroutinesRoom.execute(this.__db, true, new Callable<Long>() {
            @Override
            public Long call() throws Exception {
                ExpenseDao_Impl.this.__db.beginTransaction();
                try {
                    // This returns the new row id, which is the id SQLite assigned when the
                    // entity's id was 0.
                    Long lValueOf = Long.valueOf(ExpenseDao_Impl.this.__insertionAdapterOfExpenseEntity.insertAndReturnId(expense));
                    ExpenseDao_Impl.this.__db.setTransactionSuccessful();
                    return lValueOf;
                } finally {
                    ExpenseDao_Impl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object delete(final ExpenseEntity expense, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                ExpenseDao_Impl.this.__db.beginTransaction();
                try {
                    // handle returns the number of affected rows, but that count is dropped here,
                    // so deleting a missing row is not an error.
                    ExpenseDao_Impl.this.__deletionAdapterOfExpenseEntity.handle(expense);
                    ExpenseDao_Impl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    ExpenseDao_Impl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object update(final ExpenseEntity expense, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                ExpenseDao_Impl.this.__db.beginTransaction();
                try {
                    // As with delete, an entity whose id matches no row updates nothing and raises
                    // no error.
                    ExpenseDao_Impl.this.__updateAdapterOfExpenseEntity.handle(expense);
                    ExpenseDao_Impl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    ExpenseDao_Impl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Flow<List<ExpenseEntity>> all(String owner) {
        // The statement is acquired and bound with owner once per call to all(), then reused each
        // time the Flow re-runs the query.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM expenses WHERE ownerPhone = ? ORDER BY date DESC", 1);
        _statement.bindString(1, owner);
        // The false flag runs the read outside a transaction. Listing "expenses" tells Room which
        // table's invalidations should trigger a fresh query and a new emitted list.
        return CoroutinesRoom.createFlow(this.__db, false, new String[]{"expenses"}, new Callable<List<ExpenseEntity>>() {
            @Override
            public List<ExpenseEntity> call() throws Exception {
                Cursor _cursor = DBUtil.query(ExpenseDao_Impl.this.__db, _statement, false, null);
                try {
                    // These indices are looked up by name once per query, and a missing column
                    // throws instead of reading the wrong field.
                    int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    int _cursorIndexOfOwnerPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "ownerPhone");
                    int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
                    int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
                    int _cursorIndexOfCurrencyCode = CursorUtil.getColumnIndexOrThrow(_cursor, "currencyCode");
                    int _cursorIndexOfPaymentMethod = CursorUtil.getColumnIndexOrThrow(_cursor, "paymentMethod");
                    int _cursorIndexOfVendor = CursorUtil.getColumnIndexOrThrow(_cursor, "vendor");
                    int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
                    int _cursorIndexOfPhotoUri = CursorUtil.getColumnIndexOrThrow(_cursor, "photoUri");
                    int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
                    // The list is pre-sized to the row count. With no matching rows, an empty list
                    // is emitted rather than null.
                    List<ExpenseEntity> _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        long _tmpId = _cursor.getLong(_cursorIndexOfId);
                        String _tmpOwnerPhone = _cursor.getString(_cursorIndexOfOwnerPhone);
                        String _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                        String _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
                        long _tmpAmount = _cursor.getLong(_cursorIndexOfAmount);
                        String _tmpCurrencyCode = _cursor.getString(_cursorIndexOfCurrencyCode);
                        String _tmpPaymentMethod = _cursor.getString(_cursorIndexOfPaymentMethod);
                        String _tmpVendor = _cursor.getString(_cursorIndexOfVendor);
                        String _tmpNote = _cursor.getString(_cursorIndexOfNote);
                        String _tmpPhotoUri;
                        // photoUri is the only nullable column read back, which mirrors the
                        // bindNull branch on the write side.
                        if (_cursor.isNull(_cursorIndexOfPhotoUri)) {
                            _tmpPhotoUri = null;
                        } else {
                            _tmpPhotoUri = _cursor.getString(_cursorIndexOfPhotoUri);
                        }
                        _result.add(new ExpenseEntity(_tmpId, _tmpOwnerPhone, _tmpTitle, _tmpCategory, _tmpAmount, _tmpCurrencyCode, _tmpPaymentMethod, _tmpVendor, _tmpNote, _tmpPhotoUri, _cursor.getLong(_cursorIndexOfDate)));
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // The shared statement is returned to Room's pool only when this callable is
            // garbage-collected, because every re-run of the Flow uses it.
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * This DAO declares no type converters.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
