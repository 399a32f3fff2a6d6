/*
 * Mirrors the plist nesting level by level: plist holds an array, its dict list is the provinces,
 * each province's array holds a dict list of cities, and each city holds a string list. The X
 * suffix keeps the outer array and dict classes apart from the inner ones, because both levels use
 * the same keys.
 */
package com.callazo.cardbutler.model.bean;

import java.util.List;

/**
 * 城市数据 city.json：由 iOS 的 plist 转成的 JSON，省份下是城市，每个城市是一串字符串
 */
public class IOSCityDataBean {

    private PlistBean plist;

    public PlistBean getPlist() {
        return plist;
    }

    public static class PlistBean {
        private ArrayBeanX array;

        public ArrayBeanX getArray() {
            return array;
        }

        public static class ArrayBeanX {
            private List<DictBeanX> dict;

            public List<DictBeanX> getDict() {
                return dict;
            }

            public static class DictBeanX {
                private ArrayBean array;

                public ArrayBean getArray() {
                    return array;
                }

                public static class ArrayBean {
                    private List<DictBean> dict;

                    public List<DictBean> getDict() {
                        return dict;
                    }

                    public static class DictBean {
                        private List<String> string;

                        public List<String> getString() {
                            return string;
                        }
                    }
                }
            }
        }
    }
}
