/*
 * Public-field holder for one evaluated goods item's details; every field is a String except star,
 * which starts at 0.
 */
package com.lanmetro.app.user.evaluation.info;

public class EvaluationGoodsDetailInfo {
    public String goodsId;
    public String imgUrl;
    public String name;
    public String price;
    public int star = 0;
    public String content;
    public String buyDate;
    public String evaluateDate;
    public String shop;
}
