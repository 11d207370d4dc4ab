/*
 * Covers hotline search, the ranking screen, and HotListFragment with its presenter wired by hand.
 * rows reads the adapter's data list behind rv_common under any root view, and search types a
 * keyword and fires IME_ACTION_SEARCH. The first test checks a result list with a highlight, the
 * empty view, and two keywords refused without any request. The second pages the ranking, and the
 * third hosts the fragment in a bare FragmentActivity.
 */
package com.ixberix.yingji.hotline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.ixberix.yingji.R;
import com.ixberix.yingji.ServerTest;
import com.ixberix.yingji.bean.HotIndicatorBean;
import com.ixberix.yingji.bean.NewsListBean;
import com.ixberix.yingji.module.hotline.normal.HotListFragment;
import com.ixberix.yingji.module.hotline.normal.HotListPresenter;
import com.ixberix.yingji.module.hotline.normal.usecase.GetHotList;
import com.ixberix.yingji.module.hotline.ranking.HotRankActivity;
import com.ixberix.yingji.module.hotline.search.HotSearchActivity;

import java.util.List;

import net.obvitra.common.adapter.BaseListRecyclerAdapter;
import net.obvitra.common.indicator.PositionIndicator;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class HotSearchTest extends ServerTest {

    /**
     * Reads the adapter's data rather than laid-out children; HotPhoneTest uses it too.
     */
    static List<?> rows(View screen) {
        return ((BaseListRecyclerAdapter) ((RecyclerView) screen.findViewById(R.id.rv_common)).getAdapter()).getData();
    }

    static void search(FragmentActivity screen, String keyword) {
        EditText box = screen.findViewById(R.id.et_search);
        shadowOf(screen).setCurrentFocus(box);
        box.setText(keyword);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void hotSearchFindsReportsAndShowsEmptyOrRefusesAKeyword() throws Exception {
        FragmentActivity screen = Robolectric.buildActivity(HotSearchActivity.class).setup().get();
        View root = screen.getWindow().getDecorView();
        search(screen, "投诉");
        await(() -> rows(root).size() == 6);
        assertEquals("雁塔区噪音扰民投诉处理结果", ((NewsListBean) rows(root).get(0)).getTitle());
        // The last request served carries the typed text as keyword.
        assertEquals("投诉", server.served().get(server.served().size() - 1).param("keyword"));
        RecyclerView list = root.findViewById(R.id.rv_common);
        // Waits for layout before reading the first laid-out child.
        await(() -> list.getChildCount() > 0);
        CharSequence title = ((TextView) list.getChildAt(0).findViewById(R.id.tv_title)).getText();
        // The title must be a Spanned with exactly one ForegroundColorSpan, the keyword mark.
        assertTrue(title instanceof Spanned && ((Spanned) title).getSpans(0, title.length(), ForegroundColorSpan.class).length == 1);

        search(screen, "台风");
        // A keyword with no results shows iv_empty.
        await(() -> root.findViewById(R.id.iv_empty).getVisibility() == View.VISIBLE);

        // Snapshots the request count. Both refused keywords must leave it unchanged, so neither
        // reaches the server; the first also shows a toast.
        int asked = server.served().size();
        search(screen, "or 1=1");
        assertEquals("无查询结果", ShadowToast.getTextOfLatestToast());
        search(screen, "！？");
        assertEquals(asked, server.served().size());
    }

    @Test
    public void hotRankPagesThroughTheResults() throws Exception {
        FragmentActivity screen = Robolectric.buildActivity(HotRankActivity.class).setup().get();
        View root = screen.getWindow().getDecorView();
        search(screen, "热线");
        // The first page holds 10 rows; scrolling to the end must bring 20, with page=2 in the
        // last request.
        await(() -> rows(root).size() == 10);
        HotlineTest.scrollToEnd(root.findViewById(R.id.rv_common));
        await(() -> rows(root).size() == 20);
        assertEquals("2", server.served().get(server.served().size() - 1).param("page"));
    }

    @Test
    public void hotListShowsTheClassList() throws Exception {
        HotIndicatorBean channel = new HotIndicatorBean();
        channel.setId(12);
        HotListFragment list = new HotListFragment();
        // The presenter is not kept. The fragment's list filling later, requested with channel id
        // 12, is what shows the wiring took effect.
        new HotListPresenter(list, new GetHotList(channel, new PositionIndicator()));
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment at once, so list.getView() exists when the await reads
        // it.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, list).commitNow();
        await(() -> !rows(list.getView()).isEmpty() && rows(list.getView()).get(0) instanceof NewsListBean);
        // The first request carries channel id 12 as liveClassId and starts from page 1.
        assertEquals("12", server.served().get(0).param("liveClassId"));
        assertEquals("1", server.served().get(0).param("page"));
    }
}
