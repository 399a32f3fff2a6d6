/*
 * Feedback category list; `getData().getTypes()` returns `QuestionType` entries, each pairing a
 * type code with its display text.
 */
package com.callazo.cardbutler.model.bean;

import java.util.List;

/**
 * 问题反馈类型列表
 */
public class QuestionTypeBean extends ButlerCommonBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<QuestionType> types;

        public List<QuestionType> getTypes() {
            return types;
        }
    }

    /**
     * Declared directly in the outer class rather than inside `DataBean`, so other code refers to
     * it as `QuestionTypeBean.QuestionType`.
     */
    public static class QuestionType {

        private String content;
        private String type;

        public String getContent() {
            return content;
        }

        public String getType() {
            return type;
        }
    }
}
