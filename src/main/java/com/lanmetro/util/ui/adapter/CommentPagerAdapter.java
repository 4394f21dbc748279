package com.lanmetro.util.ui.adapter;

/**
 * 影评页的分页适配器类型；MovieEvaluateDetailActivity 只声明了这个类型的字段，从不创建或使用它，
 * 所以这里没有成员
 */
public class CommentPagerAdapter {
}
