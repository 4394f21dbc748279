/*
 * Public-field holder for one row of a goods evaluation list; star starts at 0.
 */
package com.lanmetro.app.user.evaluation.info;

public class EvaluationGoodsInfo {
    public String id;
    public String imgUrl;
    public String goodsName;
    public String shopName;
    public int star = 0;
    public String totalPrie;
    public String evalDate;
}
