/*
 * Six row kinds, three for cards and three MAYBE_LIKE ones; reordering them changes their
 * ordinals.
 */
package com.callazo.cardbutler.model;

public enum EnumNewsInfo {
    CARD_ITEM,
    CARD_HEADER,
    CARD_DIVIDER,
    MAYBE_LIKE_HEADER,//是否猜猜喜欢Header
    MAYBE_LIKE_ITEM,//是否猜猜喜欢item
    MAYBE_LIKE_FOOTER;
}
