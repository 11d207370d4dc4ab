/*
 * Concrete Room database for AppDataBase. It builds the SQLite open helper, whose callback
 * creates, drops, opens and checks the news_detail table. It also tracks changes on that table,
 * wipes it on request and lazily creates the single NewsDetailDAO_Impl. Room calls
 * createOpenHelper and createInvalidationTracker while the database is built. onOpen then stores
 * the database handle and starts the tracker before user callbacks run. The identity hash written
 * in createAllTables is the one RoomOpenHelper is given, and it is checked against the stored
 * value on later opens.
 */
package com.ixberix.yingji.database;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import java.util.HashMap;
import java.util.HashSet;

public class AppDataBase_Impl extends AppDataBase {
    /**
     * Declared volatile so that the double-checked lazy creation in DetailDb() publishes a fully
     * built DAO to other threads.
     */
    private volatile NewsDetailDAO _newsDetailDAO;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Delegate version 3 matches @Database(version = 3). Of the two hashes passed at the end,
        // the first is the current identity hash and the second is the legacy hash that
        // RoomOpenHelper also accepts.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(3) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // mId is the TEXT primary key, so each news id has at most one row. The flag and
                // type columns are NOT NULL INTEGER, and the text columns may hold null.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `news_detail` (`mId` TEXT NOT NULL, `mTitle` TEXT, `mSource` TEXT, `mShareUrl` TEXT, `mCreateTime` TEXT, `mContent` TEXT, `mIsCollect` INTEGER NOT NULL, `mIsLike` INTEGER NOT NULL, `mPicUrls` TEXT, `mMark` INTEGER NOT NULL, `mListType` INTEGER NOT NULL, `mShowType` INTEGER NOT NULL, PRIMARY KEY(`mId`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Records the schema hash in a one-row table that RoomOpenHelper reads back when
                // the file is opened again.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"b19cea39ac4e4c32cbe75b3c399394ff\")");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("DROP TABLE IF EXISTS `news_detail`");
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase _db) {
                // mCallbacks holds any callbacks added when the database was built; null means
                // none were added.
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // The handle is stored before the invalidation tracker is initialized and before
                // callbacks run, so both can use the open database.
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            protected void validateMigration(SupportSQLiteDatabase _db) {
                // Expected schema has 12 columns. The boolean marks NOT NULL and the last number
                // is the primary-key position, so only mId has 1.
                final HashMap<String, TableInfo.Column> _columnsNewsDetail = new HashMap<String, TableInfo.Column>(12);
                _columnsNewsDetail.put("mId", new TableInfo.Column("mId", "TEXT", true, 1));
                _columnsNewsDetail.put("mTitle", new TableInfo.Column("mTitle", "TEXT", false, 0));
                _columnsNewsDetail.put("mSource", new TableInfo.Column("mSource", "TEXT", false, 0));
                _columnsNewsDetail.put("mShareUrl", new TableInfo.Column("mShareUrl", "TEXT", false, 0));
                _columnsNewsDetail.put("mCreateTime", new TableInfo.Column("mCreateTime", "TEXT", false, 0));
                _columnsNewsDetail.put("mContent", new TableInfo.Column("mContent", "TEXT", false, 0));
                _columnsNewsDetail.put("mIsCollect", new TableInfo.Column("mIsCollect", "INTEGER", true, 0));
                _columnsNewsDetail.put("mIsLike", new TableInfo.Column("mIsLike", "INTEGER", true, 0));
                _columnsNewsDetail.put("mPicUrls", new TableInfo.Column("mPicUrls", "TEXT", false, 0));
                _columnsNewsDetail.put("mMark", new TableInfo.Column("mMark", "INTEGER", true, 0));
                _columnsNewsDetail.put("mListType", new TableInfo.Column("mListType", "INTEGER", true, 0));
                _columnsNewsDetail.put("mShowType", new TableInfo.Column("mShowType", "INTEGER", true, 0));
                final HashSet<TableInfo.ForeignKey> _foreignKeysNewsDetail = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesNewsDetail = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoNewsDetail = new TableInfo("news_detail", _columnsNewsDetail, _foreignKeysNewsDetail, _indicesNewsDetail);
                // Reads the actual table after a migration. Any difference in columns, types, null
                // flags, foreign keys or indices fails the open with the message below.
                final TableInfo _existingNewsDetail = TableInfo.read(_db, "news_detail");
                if (!_infoNewsDetail.equals(_existingNewsDetail)) {
                    throw new IllegalStateException("Migration didn't properly handle news_detail(com.ixberix.yingji.bean.NewsDetailBean).\n"
                            + " Expected:\n" + _infoNewsDetail + "\n"
                            + " Found:\n" + _existingNewsDetail);
                }
            }
        }, "b19cea39ac4e4c32cbe75b3c399394ff", "2ca0b920ddff73b6d34a17c52e006ddb");
        // The helper takes its name and factory from the Room configuration, so the file opened is
        // the DB_NAME passed to Room.databaseBuilder.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Only news_detail is observed, so observers are notified after writes to that table.
        return new InvalidationTracker(this, "news_detail");
    }

    @Override
    public void clearAllTables() {
        // The delete and vacuum below block, so calling this on the main thread throws.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            // All rows are deleted in one transaction. endTransaction in the finally block rolls
            // it back if the delete fails.
            _db.execSQL("DELETE FROM `news_detail`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // A full WAL checkpoint followed by VACUUM reclaims file space. VACUUM is skipped
            // while an outer transaction is still open, because SQLite cannot vacuum inside one.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public NewsDetailDAO DetailDb() {
        // The fast path reads the volatile field without locking. The second null check inside the
        // lock stops two threads from each creating a DAO.
        if (_newsDetailDAO != null) {
            return _newsDetailDAO;
        } else {
            synchronized(this) {
                if(_newsDetailDAO == null) {
                    _newsDetailDAO = new NewsDetailDAO_Impl(this);
                }
                return _newsDetailDAO;
            }
        }
    }
}
