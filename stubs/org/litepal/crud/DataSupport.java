package org.litepal.crud;

// Stand-in for LitePal's DataSupport (library not served). The app's beans only extend it and
// call none of its members, so it holds none.

public class DataSupport {
}
