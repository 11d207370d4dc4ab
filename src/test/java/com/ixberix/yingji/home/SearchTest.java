/*
 * Exercises NewsSearchActivity, opened from the search field of the main screen. search acts as a
 * user would: it focuses the box, sets the text and fires IME_ACTION_SEARCH, the keyboard's search
 * key. The tests check the keyword highlight, paging through the pageIndex parameter, the type
 * parameter, the refusal of an empty keyword and a keyword sent unchanged.
 */
package com.ixberix.yingji.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.ixberix.yingji.R;
import com.ixberix.yingji.module.home.news.search.NewsSearchActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class SearchTest extends YjScreens {

    private NewsSearchActivity openSearch() throws Exception {
        Activity main = main();
        main.findViewById(R.id.tv_search).performClick();
        return next(main, NewsSearchActivity.class);
    }

    private static void search(Activity page, String keyword) {
        EditText box = page.findViewById(R.id.et_search);
        // Gives the box focus, as typing would, before its editor action is fired.
        shadowOf(page).setCurrentFocus(box);
        box.setText(keyword);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void keywordMatchesAreHighlightedAndPageOn() throws Exception {
        NewsSearchActivity page = openSearch();
        search(page, "应急");
        await(() -> view(page, "应急管理厅召开安全生产例会") != null);
        Spanned title = (Spanned) view(page, "应急管理厅召开安全生产例会").getText();
        // The first foreground span must run from 0 to 2, covering just the two-character keyword
        // at the start of the title.
        ForegroundColorSpan mark = title.getSpans(0, title.length(), ForegroundColorSpan.class)[0];
        assertEquals(0, title.getSpanStart(mark));
        assertEquals(2, title.getSpanEnd(mark));
        // The first page is requested with pageIndex 0. Scrolling to the end must grow the list to
        // at least 15 rows, and the second request must carry pageIndex 1.
        assertEquals("0", served("/front/search/advances").get(0).param("pageIndex"));
        RecyclerView list = listOf(page, "应急管理厅召开安全生产例会");
        scrollToEnd(list);
        await(() -> list.getAdapter().getItemCount() >= 15);
        assertEquals("1", served("/front/search/advances").get(1).param("pageIndex"));
    }

    @Test
    public void chosenSearchTypeIsSentAndAnEmptyKeywordIsRefused() throws Exception {
        NewsSearchActivity page = openSearch();
        search(page, "");
        // An empty keyword is answered only with this toast.
        assertEquals("关键字不能为空", ShadowToast.getTextOfLatestToast());
        search(page, "详情");
        await(() -> view(page, "暂无数据") != null);
        // Switching the search type repeats the search: the first request carries type 1 and the
        // repeated one carries type 2.
        page.findViewById(R.id.tv_search_type).performClick();
        await(() -> view(page, "全省启动森林防火应急响应") != null);
        assertEquals("1", served("/front/search/advances").get(0).param("type"));
        assertEquals("2", served("/front/search/advances").get(1).param("type"));
    }

    @Test
    public void aWordThatHoldsOrIsSearched() throws Exception {
        NewsSearchActivity page = openSearch();
        // Although the keyword contains the letters "or", exactly one request is made, and it
        // carries the keyword unchanged as query.
        search(page, "information");
        await(() -> served("/front/search/advances").size() == 1);
        assertEquals("information", served("/front/search/advances").get(0).param("query"));
    }
}
