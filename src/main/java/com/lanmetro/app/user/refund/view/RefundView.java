/*
 * Shows one type of refund record in a pull-to-refresh list that loads pages from the server.
 * Pulling down resets to page 0 and replaces the rows. Pulling up asks for the next page until
 * pageNum reaches totalPage and appends the results to mInfo, which is copied into the adapter on
 * each response. Requests go out only while a user is logged in, and onShow triggers the first
 * load once. Tapping a row opens RefundDetailActivity for result, passing the refund id and this
 * view's type.
 */
package com.lanmetro.app.user.refund.view;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.lanmetro.R;
import com.lanmetro.app.application.GreenlandApplication;
import com.lanmetro.app.user.MapInfo;
import com.lanmetro.app.user.refund.RefundDetailActivity;
import com.lanmetro.app.user.refund.adapter.RefundAdapter;
import com.lanmetro.app.user.refund.info.RefundInfo;
import com.lanmetro.app.user.refund.info.RefundInfolist;
import com.lanmetro.netapi.user.refund.MyRefundRequest;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.lanmetro.util.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

public class RefundView extends FrameLayout{
	private Activity mContext;
	private View view;
	private PullToRefreshListView list;
	private RefundAdapter adapter;
	private String mType;
	/**
	 * Records which gesture started the pending request, so the callback knows whether to replace
	 * rows or append them.
	 */
	private boolean pulldown = true;
	private int pageNum = 0;
	ArrayList<RefundInfo> mInfo = new ArrayList<RefundInfo>();
	/**
	 * Pages run from 0 up to totalPage inclusive: with totalPage 2, pull-ups request pages 1 and
	 * 2, and the next pull-up only shows the no-more toast.
	 */
	private int totalPage = 1;
	/**
	 * Set when the first load starts; reset when no user is logged in, so a later onShow tries
	 * again.
	 */
	boolean hasShow = false;
	public RefundView(Activity context,String type) {
		super(context);
		mContext = context;
		mType = type;
		initView();
	}
	private void initView(){
		view = LayoutInflater.from(mContext).inflate(R.layout.activity_trading_main_content, null);
		addView(view);
		list = (PullToRefreshListView)findViewById(R.id.trading_main_list);
		list.setDefaultEmptyView(mContext);
		adapter = new RefundAdapter(mContext);
		list.setAdapter(adapter);
		list.setMode(PullToRefreshBase.Mode.BOTH);
		list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				pulldown = true;
				mInfo.clear();
				// pageNum restarts at 0; the rows are cleared here and again when the response
				// arrives.
				pageNum = 0;
				requestData(pageNum+"");
			}
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				pulldown = false;
				// Once pageNum equals totalPage it is not advanced. The toast shows and no request
				// is sent.
				if(pageNum == totalPage){
					Toast.makeText(mContext, mContext.getString(R.string.no_more), Toast.LENGTH_SHORT).show();
					// The refresh indicator must be stopped here, since no request will finish it.
					list.onRefreshComplete();
				}else{
					pageNum++;
					requestData(pageNum+"");
				}
			}
		});
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent();
				intent.setClass(mContext, RefundDetailActivity.class);
				// The adapter index is position minus one, so the row at list position 1 opens the
				// adapter's first record.
				String refundId = adapter.getItem(position-1).id;
				intent.putExtra("id", refundId);
				intent.putExtra("type", mType);
				mContext.startActivityForResult(intent, 0);
			}
		});
		// Called last so the list and adapter exist before the first response arrives.
		onShow();
	}
	public void onShow(){
		if(!hasShow){
			hasShow = true;
			requestData(0+"");
		}
	}
	public void requestData(String page){
		if(!GreenlandApplication.getInstance().haveLogined()){
			hasShow = false;
			return;
		}
		String token = GreenlandApplication.getInstance().getUserInfo().token;
		MyRefundRequest request = new MyRefundRequest(mContext, token, mType, "", page, new MyRefundRequest.OnMyRefundReuqestListener() {
			@Override
			public void onSuccess(RefundInfolist infos) {
				if(infos!=null&&infos.infos!=null&&infos.infos.size()>0){
					list.setMode(PullToRefreshBase.Mode.BOTH);
					// A reload drops earlier rows; a pull-up keeps them and appends this page.
					if(pulldown){
						mInfo.clear();
					}
					// totalPage is updated only from non-empty responses.
					totalPage = infos.totalPage;
					mInfo.addAll(infos.infos);
					adapter.setList(mInfo);
					adapter.notifyDataSetChanged();
				}else{
					// A missing or empty result empties the list on a reload and turns off pull-up
					// only; pull-down stays available.
					if(pulldown){
						mInfo.clear();
					}
					adapter.setList(mInfo);
					adapter.notifyDataSetChanged();
					list.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
				}
				list.onRefreshComplete();
			}
			// page is the value this request was built with, and comparing it to pageNum rolls
			// back only the latest pull-up: page "2" failing with pageNum 2 and totalPage 5 sets
			// pageNum back to 1.
			@Override
			public void onFail(String msg) {
				// The failed page is asked for again on the next pull-up; a page past the last
				// is not.
				if(!pulldown && page.equals(pageNum+"") && pageNum != totalPage) pageNum--;
				Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
				list.onRefreshComplete();
			}
		});
		request.startRequest();
	}
	/**
	 * Loads three sample records and a total of one page without any request; the rows are
	 * appended to mInfo, while the adapter shows only these three.
	 */
	public void testData(){
		ArrayList<RefundInfo> infos = new ArrayList<RefundInfo>();
		RefundInfo info = new RefundInfo();
		info.goodsImgUrl = "1.png";
		info.goodsName="连衣裙";
		info.id = "4255541124";
		info.refundCost = "100";
		info.refundDate = "2015-06-25";
		info.shopName = "nike绿地店";
		info.status = new MapInfo();
		info.status.name = "已经处理";
		infos.add(info);
		
		RefundInfo info1 = new RefundInfo();
		info1.goodsImgUrl = "1.png";
		info1.goodsName="连衣裙";
		info1.id = "4255541124";
		info1.refundCost = "100";
		info1.refundDate = "2015-06-25";
		info1.shopName = "nike绿地店";
		info1.status = new MapInfo();
		info1.status.name = "已经处理";
		infos.add(info1);
		
		RefundInfo info2 = new RefundInfo();
		info2.goodsImgUrl = "1.png";
		info2.goodsName="连衣裙";
		info2.id = "4255541124";
		info2.refundCost = "100";
		info2.refundDate = "2015-06-25";
		info2.shopName = "nike绿地店";
		info2.status = new MapInfo();
		info2.status.name = "已经处理";
		infos.add(info2);
		totalPage =1;
		mInfo.addAll(infos);
		adapter.setList(infos);
		adapter.notifyDataSetChanged();
		list.onRefreshComplete();
	}
}
