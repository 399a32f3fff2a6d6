package com.callazo.cardbutler.model.bean;

/**
 *@description: 替换储蓄卡 底部弹框 信用卡 列表 数据结构
 */

public class DialogCreditCardBean extends CreditCardBean{
}
