// Stand-in for the JShare SDK: the platform a share went to (callers read nothing from it).
package cn.jiguang.share.android.api;

public class Platform {
}
