/*
 * Declares Room queries on the news_detail table keyed by the text mId. They look up, save, delete
 * one, several or all rows, set or clear mIsCollect, and list collected rows. saveNews ignores a
 * row whose mId already exists, so it never overwrites stored content. The collect updates return
 * the number of rows changed, which is 0 when the id has not been saved yet.
 */
package com.ixberix.yingji.database;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import com.ixberix.yingji.bean.NewsDetailBean;

import java.util.List;

/**
 * Data Access Object
 */
@Dao
public interface NewsDetailDAO {

    /**
     * Returns null when no row has this id.
     */
    @Query("SELECT * FROM news_detail WHERE mId = :id")
        NewsDetailBean getNewsDetail(String id);

        // 保存新闻详情
        @Insert(onConflict = OnConflictStrategy.IGNORE)
        long saveNews(NewsDetailBean detail);

        // 删除新闻详情
        @Query("DELETE FROM news_detail WHERE mId = :id")
        int delete(String id);


        @Query("DELETE FROM news_detail WHERE mId IN (:idList)")
        void delete(List<Integer> idList);

        // 删除所有新闻详情
        @Query("DELETE FROM news_detail")
        void deleteAll();

        // 收藏新闻
        @Query("UPDATE news_detail SET mIsCollect = 1 WHERE mId = :id ")
        int collectNews(String id);

        // 取消收藏新闻
        @Query("UPDATE news_detail SET mIsCollect = 0 WHERE mId = :id ")
        int removeCollectNews(String id);

        // 获取收藏列表
        @Query("SELECT * FROM news_detail WHERE mIsCollect = 1")
        NewsDetailBean[] getCollections();

}
