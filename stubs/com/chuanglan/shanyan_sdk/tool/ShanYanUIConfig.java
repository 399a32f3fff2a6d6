// Stand-in for the ShanYan SDK: look of the sign-in page. The builder keeps none of the values it
// gets, as the stand-in shows no page.
package com.chuanglan.shanyan_sdk.tool;

import android.view.View;

import com.chuanglan.shanyan_sdk.listener.ShanYanCustomInterface;

public class ShanYanUIConfig {
    public static class Builder {
        public Builder a(int v) { return this; }
        public Builder a(String v) { return this; }
        public Builder a(boolean v) { return this; }
        public Builder a(String name, String url) { return this; }
        public Builder a(int base, int color) { return this; }
        public Builder a(View view, boolean x, boolean y, ShanYanCustomInterface listener) {
            return this;
        }
        public Builder b(int v) { return this; }
        public Builder b(String v) { return this; }
        public Builder b(String name, String url) { return this; }
        public Builder c(int v) { return this; }
        public Builder c(String v) { return this; }
        public Builder d(int v) { return this; }
        public Builder d(String v) { return this; }
        public Builder e(int v) { return this; }
        public Builder f(int v) { return this; }
        public Builder g(int v) { return this; }
        public Builder h(int v) { return this; }
        public Builder i(int v) { return this; }
        public Builder j(int v) { return this; }
        public Builder k(int v) { return this; }
        public Builder l(int v) { return this; }

        /**
         * The result carries none of the values given to the builder, while the SDK's config does
         * carry them.
         */
        public ShanYanUIConfig a() {
            return new ShanYanUIConfig();
        }
    }
}
