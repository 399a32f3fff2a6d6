/*
 * Comments arrive under data.comments as NewsCommentBean rows; data or the list reads null when
 * the answer leaves it out.
 */
package com.callazo.cardbutler.model.bean;

import java.util.List;

/**
 * 文章评论列表
 */
public class CommentsBean extends ButlerCommonBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<NewsCommentBean> comments;

        public List<NewsCommentBean> getComments() {
            return comments;
        }
    }
}
