// Stand-in for the ShanYan SDK: look of the sign-in page. The builder only stores the values it
// gets, by setter name; the stand-in shows no page.
package com.chuanglan.shanyan_sdk.tool;

import android.view.View;

import com.chuanglan.shanyan_sdk.listener.ShanYanCustomInterface;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class ShanYanUIConfig {
    private final Map<String, Object> values;

    private ShanYanUIConfig(Map<String, Object> values) {
        this.values = values;
    }

    public static class Builder {
        private final Map<String, Object> values = new HashMap<>();

        private Builder put(String key, Object... value) {
            values.put(key, value.length == 1 ? value[0] : Arrays.asList(value));
            return this;
        }

        public Builder a(int v) { return put("a(int)", v); }
        public Builder a(String v) { return put("a(String)", v); }
        public Builder a(boolean v) { return put("a(boolean)", v); }
        public Builder a(String name, String url) { return put("a(String,String)", name, url); }
        public Builder a(int base, int color) { return put("a(int,int)", base, color); }
        public Builder a(View view, boolean x, boolean y, ShanYanCustomInterface listener) {
            return put("a(View,...)", view, x, y, listener);
        }
        public Builder b(int v) { return put("b(int)", v); }
        public Builder b(String v) { return put("b(String)", v); }
        public Builder b(String name, String url) { return put("b(String,String)", name, url); }
        public Builder c(int v) { return put("c(int)", v); }
        public Builder c(String v) { return put("c(String)", v); }
        public Builder d(int v) { return put("d(int)", v); }
        public Builder d(String v) { return put("d(String)", v); }
        public Builder e(int v) { return put("e", v); }
        public Builder f(int v) { return put("f", v); }
        public Builder g(int v) { return put("g", v); }
        public Builder h(int v) { return put("h", v); }
        public Builder i(int v) { return put("i", v); }
        public Builder j(int v) { return put("j", v); }
        public Builder k(int v) { return put("k", v); }
        public Builder l(int v) { return put("l", v); }

        public ShanYanUIConfig a() {
            return new ShanYanUIConfig(values);
        }
    }
}
