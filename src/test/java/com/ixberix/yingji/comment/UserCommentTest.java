/*
 * Fetches the signed-in user's comments with GetUserComment, deletes one with DeleteComment and
 * fetches again. Each call goes through UseCaseHandler with a callback that fills an atomic the
 * test awaits. myComments flattens the result to "id:content" strings, so one toString comparison
 * checks the ids, the texts and their order.
 */
package com.ixberix.yingji.comment;

import static org.junit.Assert.assertEquals;

import com.ixberix.yingji.ServerTest;
import com.ixberix.yingji.bean.CommentBean;
import com.ixberix.yingji.module.comment.news.usecase.DeleteComment;
import com.ixberix.yingji.module.comment.news.usecase.GetUserComment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import net.obvitra.common.UseCase;
import net.obvitra.common.UseCaseHandler;

import org.junit.Test;

/** No screen hosts GetUserComment / DeleteComment, so they run through UseCaseHandler as a screen would. */
public class UserCommentTest extends ServerTest {

    private List<String> myComments() throws Exception {
        AtomicReference<List<String>> texts = new AtomicReference<>();
        // texts stays null until onSuccess runs, and onError does nothing, so a failed fetch shows
        // up as await's timeout.
        UseCaseHandler.getInstance().execute(new GetUserComment(), new GetUserComment.RequestValues(false),
                new UseCase.UseCaseCallback<GetUserComment.ResponseValue>() {
                    @Override
                    public void onSuccess(GetUserComment.ResponseValue response) {
                        List<String> found = new ArrayList<>();
                        for (CommentBean c : response.getComments()) {
                            found.add(c.getId() + ":" + c.getComContent());
                        }
                        texts.set(found);
                    }

                    @Override
                    public void onError() {
                    }
                });
        await(() -> texts.get() != null);
        return texts.get();
    }

    @Test
    public void myCommentsAndDeleteOne() throws Exception {
        NewsCommentTest.logIn("u100");
        // The comments returned belong to the user set by logIn, u100, whose id the server
        // receives (checked below).
        assertEquals("[501:救援队辛苦了, 503:已转发给家人, 504:防汛知识很实用]", myComments().toString());
        AtomicBoolean deleted = new AtomicBoolean();
        UseCaseHandler.getInstance().execute(new DeleteComment(), new DeleteComment.RequestValues("503"),
                new UseCase.UseCaseCallback<DeleteComment.ResponseValues>() {
                    @Override
                    public void onSuccess(DeleteComment.ResponseValues response) {
                        deleted.set(true);
                    }

                    @Override
                    public void onError() {
                    }
                });
        await(deleted::get);
        assertEquals("[501:救援队辛苦了, 504:防汛知识很实用]", myComments().toString());
        // With one request per call, index 1 is the delete request, sent between the two fetches,
        // and it must carry the user id.
        assertEquals("u100", server.served().get(1).param("userId"));
    }
}
