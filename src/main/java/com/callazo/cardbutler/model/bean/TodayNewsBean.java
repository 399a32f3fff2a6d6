/*
 * News article list; `getData().getArticles()` gives articles, each with a title, header image,
 * forward and read counts, and a list of themes carrying a name and icon.
 */
package com.callazo.cardbutler.model.bean;

import java.util.List;

/**
 * 资讯文章列表
 */
public class TodayNewsBean extends ButlerCommonBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<ArticlesBean> articles;

        public List<ArticlesBean> getArticles() {
            return articles;
        }

        public static class ArticlesBean {

            /**
             * There are two ids: `id` is an int and `articleId` a string. They are separate
             * fields, and neither is derived from the other here.
             */
            private int id;
            private String articleId;
            private String title;
            private String headImgUrl;
            /**
             * `forwardVolume` and `readVolume` are ints, so counts above `Integer.MAX_VALUE`
             * cannot be held.
             */
            private int forwardVolume;
            private int readVolume;
            /**
             * `themes` stays null unless the response fills it, so callers should check it before
             * iterating.
             */
            private List<ThemesBean> themes;

            public int getId() {
                return id;
            }

            public String getArticleId() {
                return articleId;
            }

            public String getTitle() {
                return title;
            }

            public String getHeadImgUrl() {
                return headImgUrl;
            }

            public int getForwardVolume() {
                return forwardVolume;
            }

            public int getReadVolume() {
                return readVolume;
            }

            public List<ThemesBean> getThemes() {
                return themes;
            }

            public static class ThemesBean {

                private String themeName;
                private String iconImgUrl;

                public String getThemeName() {
                    return themeName;
                }

                public String getIconImgUrl() {
                    return iconImgUrl;
                }
            }
        }
    }
}
