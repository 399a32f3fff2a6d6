// Stand-in for the JShare SDK: name of the WeChat Moments platform (ShareChooseActivity compares
// it with the literal "WechatMoments").
package cn.jiguang.share.wechat;

public class WechatMoments {
    public static final String Name = "WechatMoments";
}
