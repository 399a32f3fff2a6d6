// Stand-in for the JShare SDK: name of the WeChat friend platform.
package cn.jiguang.share.wechat;

public class Wechat {
    public static final String Name = "Wechat";
}
