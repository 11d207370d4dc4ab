/*
 * Serves news details through the NewsDetailDAO taken from AppDataBase, mapping each contract call
 * onto one DAO call.
 */
package com.ixberix.yingji.repository.newsdetail.database;

import com.ixberix.yingji.bean.NewsDetailBean;
import com.ixberix.yingji.database.AppDataBase;
import com.ixberix.yingji.database.NewsDetailDAO;
import com.ixberix.yingji.repository.newsdetail.NewsDetailDataSource;

import java.util.Arrays;
import java.util.List;

public class DBNewsDetailDataSource implements NewsDetailDataSource {
    private static DBNewsDetailDataSource INSTANCE = null;
    private NewsDetailDAO mDAO;

    /**
     * If getting the DAO fails, the error is printed and mDAO stays null; getNewsDetail then
     * returns null.
     */
    private DBNewsDetailDataSource() {
        try {
            mDAO = AppDataBase.getInstances().DetailDb();
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    public static DBNewsDetailDataSource getInstances() {
        if (INSTANCE == null) {
            INSTANCE = new DBNewsDetailDataSource();
        }
        return INSTANCE;
    }

    @Override
    public NewsDetailBean getNewsDetail(String id,String classId, String urlId) {
        if (mDAO != null) {
            return mDAO.getNewsDetail(id);
        }
        return null;
    }

    @Override
    public boolean collectNews(String news,boolean isCollect) {
        boolean flag = true;

        if (isCollect) {
           // Success means the DAO reported more than zero affected rows; for example, a result of
           // 0 for an unknown id gives false.
           flag = mDAO.collectNews(news) > 0 ? true : false;
        } else {
           flag = mDAO.removeCollectNews(news) > 0 ? true : false;
        }

        return flag;
    }

    @Override
    public void refreshAll() {
        mDAO.deleteAll();
    }


    @Override
    public void saveNews(NewsDetailBean bean) {
        mDAO.saveNews(bean);
    }

    @Override
    public List<NewsDetailBean> getCollections() {
        // Arrays.asList wraps the DAO's array in a fixed-size list, so callers cannot add or
        // remove items.
        return Arrays.asList(mDAO.getCollections());
    }

    @Override
    public void refreshNews(List<Integer> ids) {
        mDAO.delete(ids);
    }
    @Override
    public void refreshNews(String ids) {
        mDAO.delete(ids);
    }

    @Override
    public boolean likeNews(String id) {
        return false;
    }

}
