/*
 * Exercises the article DAO of the app's Room database: saving under its conflict rule, reading by
 * id, marking and unmarking a collection, listing collections and deleting by ids. The assertions
 * run on one worker thread, and the test fails through the worker's result.
 */
package com.ixberix.yingji.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ixberix.yingji.bean.NewsDetailBean;

import java.util.Arrays;
import java.util.concurrent.Executors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NewsDetailDaoTest {

    private static NewsDetailBean news(String id, String title) {
        NewsDetailBean bean = new NewsDetailBean();
        bean.setId(id);
        bean.setTitle(title);
        bean.setContent("<p>" + title + "</p>");
        return bean;
    }

    @Test
    public void savesCollectsAndDeletesThroughTheAppDatabase() throws Exception {
        // Room refuses the main thread: the app reaches the DAO from its use cases' workers.
        Executors.newSingleThreadExecutor().submit(() -> {
            // get() waits for the worker and rethrows an assertion failure wrapped in an
            // ExecutionException, so a failed check still fails the test.
            exercise(AppDataBase.getInstances().DetailDb());
            return null;
        }).get();
    }

    private static void exercise(NewsDetailDAO dao) {
        // saveNews returns the new row id, which is positive on an insert.
        assertTrue(dao.saveNews(news("1", "汛期防汛调度会")) > 0);
        dao.saveNews(news("2", "地震应急演练"));
        // IGNORE keeps the stored row when the id exists.
        assertEquals(-1, dao.saveNews(news("1", "另一个标题")));
        assertEquals("汛期防汛调度会", dao.getNewsDetail("1").getTitle());

        // collectNews returns the number of rows changed: 1 for stored article 2, 0 for id 9,
        // which was never saved.
        assertEquals(1, dao.collectNews("2"));
        assertEquals(0, dao.collectNews("9"));
        NewsDetailBean[] collected = dao.getCollections();
        assertEquals(1, collected.length);
        assertEquals("2", collected[0].getId());
        assertEquals(1, dao.removeCollectNews("2"));
        assertEquals(0, dao.getCollections().length);

        // Deleting ids 1 and 2 removes both rows, so getNewsDetail then returns null for each.
        dao.delete(Arrays.asList(1, 2));
        assertNull(dao.getNewsDetail("1"));
        assertNull(dao.getNewsDetail("2"));
    }
}
