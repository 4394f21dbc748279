/*
 * String codes exchanged with the server in a fixed format. Several fields share "1" or "0", so a
 * value's meaning depends on the request field that carries it.
 */
package com.lanmetro.util.define;

/**
 * 跟服务器端以固定格式传递数据用到的KEY,已经结果定义在此
 *
 */
public class Key4Type {
    public static final String TYPE_4_COLLECTION_ADD = "1";
    public static final String TYPE_4_COLLECTION_DEL = "0";
    public static final String TYPE_4_COLLECTION_GOODS = "1";
    public static final String TYPE_4_COLLECTION_SHOP = "0";
    public static final String YES = "1";
    public static final String NO = "0";
    /**
     * The search modes are numbered sales 0, price 1 and newest 2, which is not the order they are
     * declared in.
     */
    public static final String GOODS_SEARCH_MODE_ON_SELL = "0";// 搜索（销量）
    public static final String GOODS_SEARCH_MODE_ON_NEW = "2"; // （最新）
    public static final String GOODS_SEARCH_MODE_ON_COST = "1"; // （价格）
    public static final String GET_WAY_4_SHOP_GET = "到店自取";
    public static final String ASK_4_NET_PAY_GOODS = "1";
    public static final String DEFAULT = "default";
}
