/*
 * Lists the goods on the order submission screen, one row per GoodsCommonInfo, showing a cached
 * image, name, chosen options, price and quantity. setShoppingOrderInfo replaces the list, and
 * setTopGoodsNum and getTopGoodsNum write and read the first item's quantity.
 */
package com.lanmetro.app.shopping.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanmetro.R;
import com.lanmetro.app.shopping.info.GoodsCommonInfo;
import com.lanmetro.util.ImgCacheUtil;

import java.util.ArrayList;

public class ShoppingOrderAdapter extends BaseAdapter{
    private Context mContext;
    /**
     * Holds the caller's objects, so a quantity changed through setTopGoodsNum is also seen by the
     * caller.
     */
    private ArrayList<GoodsCommonInfo> infos = new ArrayList<GoodsCommonInfo>();
    
    public ShoppingOrderAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return infos.size();
    }

    @Override
    public Object getItem(int position) {
        return infos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OrderHolder holder = null;
        if (convertView == null) {
            holder = new OrderHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.activity_shopping_order_submit_item, null);
            holder.goodsImg = (ImageView) convertView.findViewById(R.id.goods_image);
            holder.goodsName = (TextView) convertView.findViewById(R.id.goods_name);
            holder.goodsType = (TextView) convertView.findViewById(R.id.goods_selected_type);
            holder.goodsPrice = (TextView) convertView.findViewById(R.id.goods_price);
            holder.goodsNum = (TextView) convertView.findViewById(R.id.goods_amount);
            convertView.setTag(holder);
        }else {
            holder = (OrderHolder) convertView.getTag();
        }
        GoodsCommonInfo info = infos.get(position);
        // Image loading goes through the shared ImgCacheUtil instance rather than loading
        // directly.
        ImgCacheUtil.getInstance().setImage(holder.goodsImg, info.goodsImg);
        holder.goodsName.setText(info.goodName);
        holder.goodsType.setText(info.goodsDetailSelectedResult);
        // A price of "12.5" shows as "￥12.5" and a quantity of "2" as "×2".
        holder.goodsPrice.setText("￥"+info.goodsPrice);
        holder.goodsNum.setText("×"+info.goodsNum);
        return convertView;
    }
    public class OrderHolder{
        public ImageView goodsImg;
        public TextView goodsName;
        public TextView goodsType;
        public TextView goodsPrice;
        public TextView goodsNum;
    }
    
    /**
     * Does not call notifyDataSetChanged; the caller must refresh the list.
     */
    public void setShoppingOrderInfo(ArrayList<GoodsCommonInfo> ordernInfo){
        infos.clear();
        infos.addAll(ordernInfo);
    }
    
    public void setTopGoodsNum(String num) {
    
        // Needs a non-empty list; with no items, get(0) throws IndexOutOfBoundsException.
        infos.get(0).goodsNum = num;
    
    }
    
    public String getTopGoodsNum(String num) {
        
        GoodsCommonInfo info = new GoodsCommonInfo();
        info = infos.get(0);
    
        // Returns the first item's current quantity and needs a non-empty list.
        return info.goodsNum;
    
    }
    
}
