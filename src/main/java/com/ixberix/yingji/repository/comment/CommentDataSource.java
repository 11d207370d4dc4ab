/*
 * Declares loading a news item's comments and submitting one, with success reported as a boolean.
 */
package com.ixberix.yingji.repository.comment;

import com.ixberix.yingji.bean.CommentBean;

import java.util.List;

public interface CommentDataSource {
    List<CommentBean> getNewsComment(String newsId);

    boolean submitComment(String newsId, String content, String parentId, String type);
}
