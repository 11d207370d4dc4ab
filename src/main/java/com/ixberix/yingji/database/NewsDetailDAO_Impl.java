/*
 * Implements NewsDetailDAO against the news_detail table. It saves whole NewsDetailBean rows,
 * deletes by one id, by a list of ids or all at once, sets or clears the mIsCollect flag, and
 * reads one row or all collected rows. Writes run inside a transaction on __db, and readRow
 * mirrors the column order and conversions used by the insert adapter's bind.
 */
package com.ixberix.yingji.database;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.arch.persistence.room.util.StringUtil;
import android.database.Cursor;

import com.ixberix.yingji.bean.NewsDetailBean;

import java.util.List;

/**
 * NewsDetailDAO over the news_detail table of AppDataBase_Impl, in the form Room 1.1 generates:
 * one shared statement per write query, values always bound as parameters.
 */
public class NewsDetailDAO_Impl implements NewsDetailDAO {
    private final RoomDatabase __db;

    /**
     * Reused by every saveNews call; it holds one compiled INSERT and binds each bean into it.
     */
    private final EntityInsertionAdapter __insertionAdapterOfNewsDetailBean;

    private final SharedSQLiteStatement __preparedStmtOfDelete;

    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    private final SharedSQLiteStatement __preparedStmtOfCollectNews;

    private final SharedSQLiteStatement __preparedStmtOfRemoveCollectNews;

    public NewsDetailDAO_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfNewsDetailBean = new EntityInsertionAdapter<NewsDetailBean>(__db) {
            @Override
            public String createQuery() {
                // OR IGNORE turns an insert that would break a uniqueness constraint into a silent
                // no-op, and the returned row id is then -1. The column order here fixes bind
                // indices 1 to 12 below.
                return "INSERT OR IGNORE INTO `news_detail`(`mId`,`mTitle`,`mSource`,`mShareUrl`,`mCreateTime`,`mContent`,`mIsCollect`,`mIsLike`,`mPicUrls`,`mMark`,`mListType`,`mShowType`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, NewsDetailBean value) {
                // Strings go through bindString so that a null field is stored as SQL NULL.
                bindString(stmt, 1, value.getId());
                bindString(stmt, 2, value.getTitle());
                bindString(stmt, 3, value.getSource());
                bindString(stmt, 4, value.getShareUrl());
                bindString(stmt, 5, value.getCreateTime());
                bindString(stmt, 6, value.getContent());
                stmt.bindLong(7, value.getIsCollect());
                stmt.bindLong(8, value.getIsLike());
                // The picture list is stored as one JSON array string; a null list is stored as
                // NULL and read back as null.
                bindString(stmt, 9, Converters.fromStringList(value.getPicUrls()));
                // mMark, mListType and mShowType are written as integers, and readRow narrows them
                // back to byte.
                stmt.bindLong(10, value.getMark());
                stmt.bindLong(11, value.getListType());
                stmt.bindLong(12, value.getShowType());
            }
        };
        // Each shared statement is compiled once and handed out by acquire until release returns
        // it, so every use must release it in a finally block.
        this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM news_detail WHERE mId = ?";
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM news_detail";
            }
        };
        this.__preparedStmtOfCollectNews = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Marks the row as collected; getCollections selects exactly the rows whose
                // mIsCollect is 1.
                return "UPDATE news_detail SET mIsCollect = 1 WHERE mId = ? ";
            }
        };
        this.__preparedStmtOfRemoveCollectNews = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Clears the flag, so the row drops out of getCollections but stays stored.
                return "UPDATE news_detail SET mIsCollect = 0 WHERE mId = ? ";
            }
        };
    }

    /**
     * The framework statement rejects a null string argument, so nulls are bound with bindNull
     * instead.
     */
    private static void bindString(SupportSQLiteStatement stmt, int index, String value) {
        if (value == null) {
            stmt.bindNull(index);
        } else {
            stmt.bindString(index, value);
        }
    }

    @Override
    public long saveNews(NewsDetailBean detail) {
        // If insertAndReturnId throws, setTransactionSuccessful is skipped and endTransaction
        // rolls the insert back.
        __db.beginTransaction();
        try {
            long _result = __insertionAdapterOfNewsDetailBean.insertAndReturnId(detail);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public int delete(String id) {
        // Returns the number of rows removed, which is 0 when no row has this id.
        return updateById(__preparedStmtOfDelete, id);
    }

    @Override
    public int collectNews(String id) {
        return updateById(__preparedStmtOfCollectNews, id);
    }

    @Override
    public int removeCollectNews(String id) {
        return updateById(__preparedStmtOfRemoveCollectNews, id);
    }

    /**
     * Runs one of the three single-parameter write statements with id at index 1 and returns the
     * count from executeUpdateDelete. The statement is acquired before the transaction starts and
     * released after it ends, even on an exception.
     */
    private int updateById(SharedSQLiteStatement statement, String id) {
        final SupportSQLiteStatement _stmt = statement.acquire();
        __db.beginTransaction();
        try {
            bindString(_stmt, 1, id);
            final int _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
            statement.release(_stmt);
        }
    }

    @Override
    public void deleteAll() {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    @Override
    public void delete(List<Integer> idList) {
        // The IN list gets one placeholder per id, so three ids give "IN (?,?,?)". The statement
        // is compiled fresh each call because its text depends on the list size.
        StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("DELETE FROM news_detail WHERE mId IN (");
        StringUtil.appendPlaceholders(_stringBuilder, idList.size());
        _stringBuilder.append(")");
        final SupportSQLiteStatement _stmt = __db.compileStatement(_stringBuilder.toString());
        int _argIndex = 1;
        for (Integer _item : idList) {
            // A null id is bound as NULL, which matches no row in an IN test.
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindLong(_argIndex, _item);
            }
            _argIndex++;
        }
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public NewsDetailBean getNewsDetail(String id) {
        // A pooled query object with one argument slot; release in the finally block returns it to
        // the pool.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM news_detail WHERE mId = ?", 1);
        if (id == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, id);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
            // Only the first match is read; the result is null when no row has this id.
            return _cursor.moveToFirst() ? readRow(_cursor) : null;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public NewsDetailBean[] getCollections() {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM news_detail WHERE mIsCollect = 1", 0);
        final Cursor _cursor = __db.query(_statement);
        try {
            // The array is sized from the cursor count, and moveToNext from the start position
            // visits each row once. When no rows are collected, the result is an empty array, not
            // null.
            final NewsDetailBean[] _result = new NewsDetailBean[_cursor.getCount()];
            int _index = 0;
            while (_cursor.moveToNext()) {
                _result[_index++] = readRow(_cursor);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Reads columns by name, so the column order of SELECT * does not matter;
     * getColumnIndexOrThrow throws if a column is missing.
     */
    private static NewsDetailBean readRow(Cursor _cursor) {
        final NewsDetailBean _item = new NewsDetailBean();
        _item.setId(_cursor.getString(_cursor.getColumnIndexOrThrow("mId")));
        _item.setTitle(_cursor.getString(_cursor.getColumnIndexOrThrow("mTitle")));
        _item.setSource(_cursor.getString(_cursor.getColumnIndexOrThrow("mSource")));
        _item.setShareUrl(_cursor.getString(_cursor.getColumnIndexOrThrow("mShareUrl")));
        _item.setCreateTime(_cursor.getString(_cursor.getColumnIndexOrThrow("mCreateTime")));
        _item.setContent(_cursor.getString(_cursor.getColumnIndexOrThrow("mContent")));
        _item.setIsCollect(_cursor.getInt(_cursor.getColumnIndexOrThrow("mIsCollect")));
        _item.setIsLike(_cursor.getInt(_cursor.getColumnIndexOrThrow("mIsLike")));
        _item.setPicUrls(Converters.toStringList(_cursor.getString(_cursor.getColumnIndexOrThrow("mPicUrls"))));
        // The stored integer is read as a short and cast to byte, so values written from a byte
        // come back unchanged.
        _item.setMark((byte) _cursor.getShort(_cursor.getColumnIndexOrThrow("mMark")));
        _item.setListType((byte) _cursor.getShort(_cursor.getColumnIndexOrThrow("mListType")));
        _item.setShowType((byte) _cursor.getShort(_cursor.getColumnIndexOrThrow("mShowType")));
        return _item;
    }
}
