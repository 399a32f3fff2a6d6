/*
 * Share poster list; each `PosterBean` pairs a poster image with the size and position of the area
 * reserved on it for the QR code.
 */
package com.callazo.cardbutler.model.bean;

import java.util.List;

/**
 * 分享海报列表: 每张海报的图片和二维码所在的位置与大小
 */
public class SharePosterBean extends ButlerCommonBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<PosterBean> poster;

        public List<PosterBean> getPoster() {
            return poster;
        }

        public static class PosterBean {

            private String posterImgUrl;
            /**
             * `sizeW`/`sizeH` give that area's dimensions and `pointX`/`pointY` its position. If
             * the poster is drawn at another scale, scale all four by the same factor; for
             * example, halve each one for an image shown at half size.
             */
            private int sizeW;
            private int sizeH;
            private int pointX;
            private int pointY;

            public String getPosterImgUrl() {
                return posterImgUrl;
            }

            public int getSizeW() {
                return sizeW;
            }

            public int getSizeH() {
                return sizeH;
            }

            public int getPointX() {
                return pointX;
            }

            public int getPointY() {
                return pointY;
            }
        }
    }
}
