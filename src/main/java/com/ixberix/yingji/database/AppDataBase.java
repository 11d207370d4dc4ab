/*
 * Keeps one process-wide Room database for news detail records. init() must run before
 * getInstances(), which otherwise throws IllegalStateException, and DetailDb() hands out the DAO
 * for the news_detail table.
 */
package com.ixberix.yingji.database;

import android.arch.persistence.room.Database;
import android.arch.persistence.room.Room;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.TypeConverters;

import com.ixberix.yingji.ProjectApplication;
import com.ixberix.yingji.bean.NewsDetailBean;

import net.obvitra.common.util.UpdateUtil;

@Database(entities = NewsDetailBean.class , version = 3)
@TypeConverters(Converters.class)
public abstract class AppDataBase extends RoomDatabase {

    /**
     * The file name ends with UpdateUtil.getCurrentVersionName(), so a different value opens a
     * separate database file instead of the earlier one.
     */
    private final static String DB_NAME = "cnwest.db" + UpdateUtil.getCurrentVersionName();

    /**
     * Implement SingleTon
     */
    private static AppDataBase INSTANCES;

    public static void init() {
        if (INSTANCES == null) {
            INSTANCES = Room
                    .databaseBuilder(ProjectApplication.getInstance(),
                            AppDataBase.class, DB_NAME)
                    .build();
        }
    }

    public static AppDataBase getInstances() throws Exception {
        if (INSTANCES == null) {
            throw new IllegalStateException("not init yet");
        }
        return INSTANCES;
    }


    public abstract NewsDetailDAO DetailDb();

}
