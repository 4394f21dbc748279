/*
 * Lists the user's collected shops in a pull-to-refresh list, loading zero-based pages from a
 * server request and appending them on pull-up until totalPage is reached. onCreate sets mContext,
 * binds views, wires listeners and then requests page 0, in that order. totalNum comes from
 * responses and drops by each deletion count the adapter reports. The back button returns that
 * count to the caller under all_collected_shops_amount with RESULT_OK. A RESULT_OK from a child
 * started with REQUEST_COLLECT_STATE reloads the list from page 0.
 */
package com.lanmetro.app.user.collect;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.lanmetro.R;
import com.lanmetro.app.application.BaseActivity;
import com.lanmetro.app.application.GreenlandApplication;
import com.lanmetro.app.user.collect.adapter.CollectedShopsAdapter;
import com.lanmetro.app.user.collect.info.ShopInfo;
import com.lanmetro.app.user.collect.info.ShopsRequestInfo;
import com.lanmetro.app.user.collect.myinterface.NumUpdateListener;
import com.lanmetro.netapi.user.collect.CollectedShopsRequest;
import com.lanmetro.netapi.user.collect.CollectedShopsRequest.OnCollectedShopsRequestListener;
import com.lanmetro.util.NetwrokStatusUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.lanmetro.util.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class CollectedShopsActivity extends BaseActivity{

	private PullToRefreshListView mListView;
	private CollectedShopsAdapter mAdapter;
	private ArrayList<ShopInfo> mShopList = new ArrayList<ShopInfo>();
	private Context mContext;
	private TextView mTitle;
	private ImageView mBtnBack;
	public static final String SHOP_ID = "shop_id";
	public static final String COLLECT_STATE = "collect_state";
	public static final String ACTION_COLLECT_STATE = "action_update_collect_state";
	public static final int REQUEST_COLLECT_STATE = 123;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_collected_shops);
		// mContext must be set before init, which builds the adapter with it.
		mContext = this;
		init();
		// Needs the views that init finds.
		initViewsFunc();
		requestData(REFRESH);
	}
	
	private void init() {
		mTitle = (TextView) findViewById(R.id.title);
		mTitle.getPaint().setFakeBoldText(true);
		mBtnBack = (ImageView) findViewById(R.id.back);
		mListView = (PullToRefreshListView) findViewById(R.id.collected_list);
		mListView.setMode(Mode.BOTH);
		mAdapter = new CollectedShopsAdapter(mContext);
		mListView.setAdapter(mAdapter);
	}
	
	private void initViewsFunc(){
		mTitle.setText(R.string.title_collected_shops);
		mBtnBack.setOnClickListener(onClickListener);
		mListView.setOnRefreshListener(new OnRefreshListener2<ListView> () {

            @Override
            public void onPullDownToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                pageNum = 0;
                // The 0 here and the 1 below are REFRESH and MORE.
                requestData(0);
            }

            @Override
            public void onPullUpToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                // Paging follows the same zero-based rule: with totalPage 3, pull-ups load pages
                // 1 and 2, and the next shows no_more.
                pageNum++;
                if (pageNum < totalPage) {
                    requestData(1);
                } else {
                    Toast.makeText(
                            mContext,
                            mContext.getResources().getString(R.string.no_more),
                            Toast.LENGTH_SHORT).show();
                    mListView.onRefreshComplete();
                }
            }
        });
		
		mListView.setOnScrollListener(new OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// Unlike the goods view, autoHide runs on every scroll callback without checking
				// isScrolled.
				mAdapter.autoHide();
			}
		});
		
		mAdapter.setNumUpdateListener(new NumUpdateListener() {
            
            @Override
            public void updateTotalNum(int mtotalNum) {
            }
            
            @Override
            public void notifyDeleteNum(int deleteNum) {
                // Keeps the count returned on back in step with deletions: 10 collected shops with
                // 2 deleted returns 8.
                totalNum -= deleteNum;
            }
        });
    }

	/**
	 * totalPage is 0 until the first response, so a pull-up before then only shows no_more.
	 */
	private int totalPage, totalNum;
	private final int REFRESH = 0;
    private final int MORE = 1;
	private int pageNum = 0;
	private void requestData(final int type) {
		if (!NetwrokStatusUtil.isConnect(mContext)) {
			Toast.makeText(
					mContext,
					mContext.getResources().getString(
							R.string.not_avilable_network), Toast.LENGTH_SHORT)
					.show();
			// When no request is sent, the pull-up's increment is undone, so the same page is
			// asked for next time.
			if (type == MORE) {
				pageNum--;
			}
			mListView.onRefreshComplete();
		} else if (!GreenlandApplication.getInstance().haveLogined()) {
			Toast.makeText(
					mContext,
					mContext.getResources().getString(R.string.need_login),
					Toast.LENGTH_SHORT).show();
			if (type == MORE) {
				pageNum--;
			}
			mListView.onRefreshComplete();
		} else {
			String token = GreenlandApplication.getInstance().getUserInfo().token;
			CollectedShopsRequest request = new CollectedShopsRequest(this, token,
					Integer.toString(pageNum), new OnCollectedShopsRequestListener() {

						@Override
						public void onSuccess(ShopsRequestInfo infos) {
							// Integer.parseInt throws NumberFormatException if the total page
							// string is null or not numeric.
							totalPage = Integer.parseInt(infos.getTotalPage());
							// A response without a total keeps the previous totalNum.
							if (infos.getTotalNum() != null) {
							    totalNum = Integer.parseInt(infos.getTotalNum());
							}
							if (infos.getInfos() != null && infos.getInfos().size() > 0) {
								mListView.setMode(Mode.BOTH);
								if (type == REFRESH) {
								    mShopList.clear();
								}
								mShopList.addAll(infos.getInfos());
								mAdapter.setCinemaInfos(mShopList);
								mAdapter.notifyDataSetChanged();
							} else {
								// An empty page disables both pulls. An empty refresh also clears
								// the list, while an empty MORE keeps it and leaves pageNum
								// advanced.
								mListView.setMode(Mode.DISABLED);
								if (type == REFRESH) {
									mShopList.clear();
									mAdapter.setCinemaInfos(mShopList);
									mAdapter.notifyDataSetChanged();
								}
							}
							mListView.onRefreshComplete();
						}

						@Override
						public void onFail(String msg) {
							Log.e("request", "CollectedShopsRequest request fail : " + msg);
							Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
							mListView.onRefreshComplete();
							// Rolling back lets the next pull-up retry the failed page.
							if (type == MORE) {
								pageNum--;
							}
						}
					});
			request.startRequest();
		}
	}
	
	OnClickListener onClickListener = new OnClickListener() {

		@Override
		public void onClick(View view) {
			switch (view.getId()) {
			case R.id.back:
                Intent data = new Intent();
                // totalNum is the last response's total minus any deletions reported since.
                data.putExtra("all_collected_shops_amount", totalNum);
			    setResult(RESULT_OK, data);
				finish();
				break;
			}
		}
	};
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful result from the collect-state request triggers a reload, starting
		// again from page 0.
		if (resultCode == RESULT_OK && requestCode == REQUEST_COLLECT_STATE) {
			pageNum = 0;
			requestData(REFRESH);
		}
	}

	/**
	 * Login and logout events cause no change in this screen.
	 */
	@Override
	public void loginSuccess() {
	}

	@Override
	public void logoutSuccess() {
	}
	

	/**
	 * Builds 10 local shops with totalPage 1, round-trips them through Gson into ShopsRequestInfo
	 * and applies them like a successful response. The pageNum parameter hides the field, and a
	 * value of 0 clears the list first.
	 */
	private void setTestData(int pageNum) {
		Result result = new Result();
		result.setStatus("s");
		result.setTotalPage("1");
		result.setTotalNum("10");
		List<ShopInfo> list = new ArrayList<ShopInfo>();
		for (int i = 0; i < 10; i++) {
			ShopInfo shopInfo = new ShopInfo();
			shopInfo.setShopId(""+i);
			shopInfo.setShopName("收藏的店铺"+i);
			shopInfo.setMainClassification("手机、电脑维修，免费贴膜，话费充值");
			shopInfo.setGoodsAmount("11");
			shopInfo.setSatisfactionRate("99.4");
			shopInfo.setImgUrl("test_banner3.jpg");
			list.add(shopInfo);
		}
		result.setInfos(list);
		
		Gson gson = new Gson();
		String json = gson.toJson(result);
		JsonParser parser = new JsonParser();
		JsonElement obj = parser.parse(json);
		
		Gson gson2 = new Gson();
		ShopsRequestInfo infos = gson2.fromJson(obj,ShopsRequestInfo.class);
		totalPage = Integer.parseInt(infos.getTotalPage());
		totalNum = Integer.parseInt(infos.getTotalNum());
		
		List<ShopInfo> shopList = infos.getInfos();
		if (shopList.size() != 0) {
			if (pageNum == 0) {
			    mShopList.clear();
			}
			mShopList.addAll(shopList);
			mAdapter.setCinemaInfos(mShopList);
			mAdapter.notifyDataSetChanged();
			mListView.onRefreshComplete();
		}
	}
	
	/**
	 * Its fields become the JSON keys that Gson reads back into ShopsRequestInfo.
	 */
	private class Result {
		private String status, totalPage, totalNum;
		private String message;
		private List<ShopInfo> infos;
		
		public String getTotalNum() {
            return totalNum;
        }

        public void setTotalNum(String totalNum) {
            this.totalNum = totalNum;
        }

		public String getStatus() {
			return status;
		}

		public void setStatus(String status) {
			this.status = status;
		}

		public String getMessage() {
			return message;
		}

		public void setMessage(String message) {
			this.message = message;
		}

		public List<ShopInfo> getInfos() {
			return infos;
		}

		public void setInfos(List<ShopInfo> infos) {
			this.infos = infos;
		}

		public String getTotalPage() {
			return totalPage;
		}

		public void setTotalPage(String totalPage) {
			this.totalPage = totalPage;
		}
	}
}
