package com.ixberix.yingji.mine;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.ixberix.yingji.ProjectApplication;
import com.ixberix.yingji.bean.MineDataBean;
import com.ixberix.yingji.bean.NewsListBean;
import com.ixberix.yingji.bean.UserBean;
import com.ixberix.yingji.module.mine.store.usecase.DeleteUserCollection;
import com.ixberix.yingji.module.mine.store.usecase.GetUserCollection;
import com.ixberix.yingji.module.mine.usecase.GetMineData;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import net.obvitra.common.UseCase;
import net.obvitra.common.UseCaseHandler;

import org.junit.Test;

/** U20 the mine page data and U21 the legacy collections (dead jobs: their use cases are the entry). */
public class LegacyDataTest extends MineServerTest {

    private static <Q extends UseCase.RequestValues, P extends UseCase.ResponseValue> P run(UseCase<Q, P> useCase, Q values)
            throws Exception {
        AtomicReference<P> result = new AtomicReference<>();
        UseCaseHandler.getInstance().execute(useCase, values, new UseCase.UseCaseCallback<P>() {
            @Override
            public void onSuccess(P response) {
                result.set(response);
            }

            @Override
            public void onError() {
            }
        });
        await(() -> result.get() != null);
        return result.get();
    }

    @Test
    public void minePageDataForTheSignedInUser() throws Exception {
        ProjectApplication.setCurrentUser(new Gson().fromJson(server.store.list("legacyUsers").get(0), UserBean.class));
        MineDataBean data = run(new GetMineData(), new GetMineData.RequestValues()).getBean();
        assertEquals("陕西应急管理", data.getSubscribe_media().get(0).getAccountName());
        assertEquals("u2001", server.served().get(0).param("memberid"));
    }

    @Test
    public void collectionsListAndMultiDelete() throws Exception {
        ProjectApplication.setCurrentUser(new Gson().fromJson(server.store.list("legacyUsers").get(0), UserBean.class));
        GetUserCollection list = new GetUserCollection();
        List<NewsListBean> first = run(list, new GetUserCollection.RequestValues(false)).getList();
        assertEquals(4, first.size());
        run(new DeleteUserCollection(), new DeleteUserCollection.RequestValues(Arrays.asList(first.get(0).getId(), first.get(2).getId())));
        assertEquals("9001,9003", server.served().get(1).param("newsIds"));
        List<NewsListBean> after = run(list, new GetUserCollection.RequestValues(false)).getList();
        assertEquals(Arrays.asList("旧版收藏2", "旧版收藏4"), Arrays.asList(after.get(0).getTitle(), after.get(1).getTitle()));
    }
}
