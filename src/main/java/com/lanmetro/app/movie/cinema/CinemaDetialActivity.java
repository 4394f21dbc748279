/*
 * Shows one cinema's details, its movies, each movie's showings by day and its discount tickets.
 * The cinema id comes from the launch intent, and requestData fills the header, the movie gallery
 * and the ticket list. When the gallery settles on a movie, its flag is set and requestSessionInfo
 * loads that movie's per-day show plans into showSessionInfo. The minus and plus buttons then step
 * showDayPosition through those plans. If the server returns no movies, built-in sample movies,
 * show plans and tickets fill the screen instead. The ticket list's height is set from the summed
 * heights of its rows.
 */
package com.lanmetro.app.movie.cinema;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextPaint;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lanmetro.R;
import com.lanmetro.app.application.BaseActivity;
import com.lanmetro.app.login.LoginActivity;
import com.lanmetro.app.movie.MovieDetailActivity;
import com.lanmetro.app.movie.adapter.MovieSessionAdapter;
import com.lanmetro.app.movie.adapter.TicketAdapter;
import com.lanmetro.app.movie.info.CimemaDetailInfo;
import com.lanmetro.app.movie.info.HotMovieInfo;
import com.lanmetro.app.movie.info.MovieSessionInfo;
import com.lanmetro.app.movie.info.Movieshowinfo;
import com.lanmetro.app.movie.info.SessionRequestInfo;
import com.lanmetro.app.movie.info.ShowPlan;
import com.lanmetro.app.movie.info.TicketSummaryInfo;
import com.lanmetro.netapi.movie.CinemaDetailRequest;
import com.lanmetro.netapi.movie.CinemaDetailRequest.OnCinemaDetailRequestResultListener;
import com.lanmetro.netapi.movie.SessionRequest;
import com.lanmetro.netapi.movie.SessionRequest.OnSessionRequestResultListener;
import com.lanmetro.util.ImgCacheUtil;
import com.lanmetro.util.date.DateUtil;
import com.lanmetro.util.textfromat.TextStyleFormatUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CinemaDetialActivity extends BaseActivity {
	private ImageView back;
	private ImageView callPhone;
	/**
	 * Sample movies built by setMovieInfos; these become the gallery list only when the server
	 * sends no movies.
	 */
	private ArrayList<HotMovieInfo> infos;
	private TextView name;
	private TextView location;
	/**
	 * Scratch reference that setTestData points at a new list for each day, so every ShowPlan ends
	 * up holding its own list.
	 */
	private ArrayList<MovieSessionInfo> MovieSessionInfoList;
	private MovieSessionAdapter mSessionAdapter;
	private HorizontalScrollViewAdapter mAdapter;
	private GridView session;
	private TextView price;
	private Button dateMinus;
	private Button datePlus;
	/**
	 * Per-day show plans for the selected movie, indexed by showDayPosition; a successful session
	 * request replaces the whole list.
	 */
	private List<ShowPlan> showSessionInfo = new ArrayList<ShowPlan>();
	/**
	 * Holds the id of the last movie whose session request succeeded.
	 */
	private String movieId = "";

	private String cinema_id;
	private TextView date;
	private TicketAdapter mTicketAdapter;
	private ListView tickt_lv;
	/**
	 * Index of the day shown from showSessionInfo; the step methods pull it back into range after
	 * each press.
	 */
	private int showDayPosition = 0;
	private TextView selectName;
	private View goToDetail;
	private TextView title;
	private ImageView login;

	/**
	 * One listener serves every clickable view and dispatches on view id; the buy button is also
	 * registered, and ids without a case fall to default and do nothing.
	 */
	private OnClickListener clickListener = new OnClickListener() {

		@Override
		public void onClick(View view) {
			int id = view.getId();
			switch (id) {
			case R.id.back:
				finish();
				break;
			case R.id.icon:
				gotoLoginActivity();
				break;
			case R.id.date_minus:
				updateDateViewMinus();
				break;
			case R.id.date_plus:
				updateDateViewPlus();
				break;
			case R.id.go:
				// The tag is set by updateSelectName, so it stays null and the tap is ignored
				// until a movie has been selected.
				HotMovieInfo info = (HotMovieInfo) selectName.getTag();
				if (info != null) {
					gotoMovieDetail(info.id);
				}
				break;
			case R.id.callPhone:
				// phoneNum is only assigned from a server response with a non-null tel, so before
				// that the call icon does nothing.
				if (phoneNum != null && !phoneNum.isEmpty()) {
					gotoCall();
				}
				break;
			default:
				break;
			}
		}
	};
	private String phoneNum;
	private Button buy;
	private ImageView img;
	private ImageView showImg = null;
	/**
	 * Backs the gallery; onItemSelected indexes it by adapter position, so it must be the same
	 * list given to mAdapter.
	 */
	private ArrayList<HotMovieInfo> movieList = new ArrayList<HotMovieInfo>();
	private String ticketId;
	/**
	 * Only filled by setDataTest and not read elsewhere in this class.
	 */
	private List<String> hotelTelNum = new ArrayList<String>();
	private MyGallery mPromotionGallery = null;
	/**
	 * Rows of the ticket list; the row click handler indexes it by position, so the adapter must
	 * always be given this same list.
	 */
	private ArrayList<TicketSummaryInfo> ticketSummaryList = new ArrayList<TicketSummaryInfo>();

	/**
	 * Asks for confirmation first: cancel just closes the dialog, and only the sure button goes on
	 * to place the call.
	 */
	private void gotoCall() {
		final Dialog dialog = new Dialog(this);
		View viewDialog = LayoutInflater.from(this).inflate(
				R.layout.activity_call_dialog, null);
		// A window feature must be requested before content is set on the dialog, so this comes
		// ahead of setContentView.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		TextView phone = (TextView) viewDialog.findViewById(R.id.phone);
		phone.setText((getResources().getText(R.string.call_show) + phoneNum));
		TextView cancleBtn = (TextView) viewDialog.findViewById(R.id.cancel);
		cancleBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});
		TextView sureBtn = (TextView) viewDialog.findViewById(R.id.sure);
		sureBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.cancel();
				gotoCall2();
			}
		});
		dialog.getWindow().setBackgroundDrawableResource(R.color.white);
		dialog.setContentView(viewDialog);
		dialog.show();
	}

	private void gotoCall2() {
		// ACTION_CALL dials at once instead of opening the dialer, which on Android needs the
		// CALL_PHONE permission.
		Intent intent = new Intent(Intent.ACTION_CALL,
				Uri.parse("tel:" + phoneNum));
		startActivity(intent);
	}

	private void gotoMovieDetail(String id) {
		Intent intent = new Intent();
		intent.setClass(this, MovieDetailActivity.class);
		intent.putExtra("id", id);
		startActivity(intent);
	}

	/**
	 * Builds four sample movies with ids "0" to "3"; only the first has its flag set.
	 */
	private void setMovieInfos() {
		infos = new ArrayList<HotMovieInfo>();
		HotMovieInfo info = new HotMovieInfo();
		info.id = "0";
		info.img_url = "test_movie_detail_1";
		info.name = "美国队长 2";
		info.flag = true;
		infos.add(info);

		HotMovieInfo info1 = new HotMovieInfo();
		info1.id = "1";
		info1.img_url = "test_movie_detail_2";
		info1.name = "Rise Guradians";
		info1.flag = false;
		infos.add(info1);

		HotMovieInfo info2 = new HotMovieInfo();
		info2.id = "2";
		info2.img_url = "test_movie_detail_3";
		info2.name = "青蛙王子";
		info2.flag = false;
		infos.add(info2);

		HotMovieInfo info3 = new HotMovieInfo();
		info3.id = "3";
		info3.img_url = "test_movie_detail_1";
		info3.name = "外星人";
		info3.flag = false;
		infos.add(info3);
	}

	/**
	 * 测试数据
	 */
	private void setTestData() {
		// Produces four sample ShowPlans with five sessions each and two sample tickets, then
		// pushes the tickets to mTicketAdapter, which must already exist.
		setMovieInfos();

		MovieSessionInfoList = new ArrayList<MovieSessionInfo>();

		MovieSessionInfo bean = new MovieSessionInfo();
		bean.time = "2015.3.24";
		bean.type = "英文3D";
		MovieSessionInfoList.add(bean);

		MovieSessionInfo bean1 = new MovieSessionInfo();
		bean1.time = "2015.3.25";
		bean1.type = "英文3D";
		MovieSessionInfoList.add(bean1);

		MovieSessionInfo bean2 = new MovieSessionInfo();
		bean2.time = "2015.3.26";
		bean2.type = "数字3D";
		MovieSessionInfoList.add(bean2);

		MovieSessionInfo bean3 = new MovieSessionInfo();
		bean3.time = "2015.3.27";
		bean3.type = "英文3D";
		MovieSessionInfoList.add(bean3);

		MovieSessionInfo bean4 = new MovieSessionInfo();
		bean4.time = "2015.3.28";
		bean4.type = "英文3D";
		MovieSessionInfoList.add(bean4);

		ShowPlan mSessionInfo = new ShowPlan();
		mSessionInfo.date = "2015/07/01";
		mSessionInfo.playInfo = MovieSessionInfoList;

		showSessionInfo.add(mSessionInfo);

		// A fresh list is needed here; adding to the previous one would make several plans share
		// and grow the same session list.
		MovieSessionInfoList = new ArrayList<MovieSessionInfo>();

		MovieSessionInfo bean5 = new MovieSessionInfo();
		bean5.time = "2015.4.24";
		bean5.type = "英文3D";
		MovieSessionInfoList.add(bean5);

		MovieSessionInfo bean6 = new MovieSessionInfo();
		bean6.time = "2015.4.25";
		bean6.type = "英文3D";
		MovieSessionInfoList.add(bean6);

		MovieSessionInfo bean7 = new MovieSessionInfo();
		bean7.time = "2015.4.26";
		bean7.type = "数字3D";
		MovieSessionInfoList.add(bean7);

		MovieSessionInfo bean8 = new MovieSessionInfo();
		bean8.time = "2015.4.27";
		bean8.type = "英文3D";
		MovieSessionInfoList.add(bean8);

		MovieSessionInfo bean9 = new MovieSessionInfo();
		bean9.time = "2015.4.28";
		bean9.type = "英文5D";
		MovieSessionInfoList.add(bean9);

		ShowPlan mSessionInfo1 = new ShowPlan();
		mSessionInfo1.date = "2015/07/02";
		mSessionInfo1.playInfo = MovieSessionInfoList;

		showSessionInfo.add(mSessionInfo1);

		MovieSessionInfoList = new ArrayList<MovieSessionInfo>();

		MovieSessionInfo bean10 = new MovieSessionInfo();
		bean10.time = "2015.5.24";
		bean10.type = "英文3D";
		MovieSessionInfoList.add(bean10);

		MovieSessionInfo bean11 = new MovieSessionInfo();
		bean11.time = "2015.5.25";
		bean11.type = "英文3D";
		MovieSessionInfoList.add(bean11);

		MovieSessionInfo bean12 = new MovieSessionInfo();
		bean12.time = "2015.5.26";
		bean12.type = "数字2D";
		MovieSessionInfoList.add(bean12);

		MovieSessionInfo bean13 = new MovieSessionInfo();
		bean13.time = "2015.6.27";
		bean13.type = "英文4D";
		MovieSessionInfoList.add(bean13);

		MovieSessionInfo bean14 = new MovieSessionInfo();
		bean14.time = "2015.6.28";
		bean14.type = "英文5D";
		MovieSessionInfoList.add(bean14);

		ShowPlan mSessionInfo2 = new ShowPlan();
		mSessionInfo2.date = "2015/07/03";
		mSessionInfo2.playInfo = MovieSessionInfoList;

		showSessionInfo.add(mSessionInfo2);

		MovieSessionInfoList = new ArrayList<MovieSessionInfo>();

		MovieSessionInfo bean15 = new MovieSessionInfo();
		bean15.time = "2015.7.24";
		bean15.type = "英文3D";
		MovieSessionInfoList.add(bean15);

		MovieSessionInfo bean16 = new MovieSessionInfo();
		bean16.time = "2015.7.25";
		bean16.type = "英文3D";
		MovieSessionInfoList.add(bean16);

		MovieSessionInfo bean17 = new MovieSessionInfo();
		bean17.time = "2015.7.26";
		bean17.type = "数字2D";
		MovieSessionInfoList.add(bean17);

		MovieSessionInfo bean18 = new MovieSessionInfo();
		bean18.time = "2015.7.27";
		bean18.type = "英文4D";
		MovieSessionInfoList.add(bean18);

		MovieSessionInfo bean19 = new MovieSessionInfo();
		bean19.time = "2015.7.28";
		bean19.type = "英文5D";
		MovieSessionInfoList.add(bean19);

		ShowPlan mSessionInfo3 = new ShowPlan();
		mSessionInfo3.date = "2015/07/04";
		mSessionInfo3.playInfo = MovieSessionInfoList;

		showSessionInfo.add(mSessionInfo3);

		TicketSummaryInfo info = new TicketSummaryInfo();
		info.id = "0";
		info.name = "幸福券";
		info.price = "50";
		ticketSummaryList.add(info);

		TicketSummaryInfo info1 = new TicketSummaryInfo();
		info1.id = "1";
		info1.name = "蓝莓券";
		info1.price = "30";
		ticketSummaryList.add(info1);
		// The list is appended to, not cleared, so each call to this method adds the two sample
		// tickets again.
		mTicketAdapter.setCinemaInfos(ticketSummaryList);
		mTicketAdapter.notifyDataSetChanged();
		// The row count changed, so the list height must be recomputed, or the list keeps its old
		// fixed height.
		setListViewHeightBasedOnChildren(tickt_lv);
	}

	private void updateDateView(String day) {
		date.setText(day);
	}

	/**
	 * Records the selection on the title view first, then asks the server for that movie's
	 * sessions at this cinema, passing "y" as the title argument.
	 */
	private void updateSelectMovieInfo(HotMovieInfo selectInfo) {
		updateSelectName(selectInfo);
		requestSessionInfo(selectInfo.id, "y", cinema_id);
	}

	private void updateSelectName(HotMovieInfo selectInfo) {
		selectName.setTag(selectInfo);
		selectName.setText(selectInfo.name);
	}

	/**
	 * The grid shows whatever list is passed in; an empty list leaves it with no cells.
	 */
	private void updateSession(List<MovieSessionInfo> infos) {
		mSessionAdapter.setMovieSession(infos);
		mSessionAdapter.notifyDataSetChanged();

	}

	/**
	 * Passes both the chosen ticket id and this screen's cinema id on to the discount ticket
	 * screen.
	 */
	protected void gotoBuyDiscountTicket(String ticketId2) {
		Intent intent = new Intent();
		intent.putExtra("ticketId", ticketId2);
		intent.putExtra("cinemaId", cinema_id);
		intent.setClass(getApplicationContext(), DiscountTicketActivity.class);
		startActivity(intent);
	}

	protected void gotoLoginActivity() {
		Intent intent = new Intent();
		intent.setClass(this, LoginActivity.class);
		startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cinema_detail);

		// Must run before requestData at the end of onCreate, which sends cinema_id with the
		// request.
		initData();

		back = (ImageView) findViewById(R.id.back);
		title = (TextView) findViewById(R.id.title);
		title.setText(R.string.cinema_detail_title);
		TextPaint tp = title.getPaint();
		tp.setFakeBoldText(true);

		login = (ImageView) findViewById(R.id.icon);
		login.setImageResource(R.drawable.login);
		img = (ImageView) findViewById(R.id.img);
		name = (TextView) findViewById(R.id.name);
		location = (TextView) findViewById(R.id.location);
		price = (TextView) findViewById(R.id.price);
		callPhone = (ImageView) findViewById(R.id.callPhone);
		selectName = (TextView) findViewById(R.id.select_name);
		goToDetail = findViewById(R.id.go);
		dateMinus = (Button) findViewById(R.id.date_minus);
		datePlus = (Button) findViewById(R.id.date_plus);
		date = (TextView) findViewById(R.id.date);
		session = (GridView) findViewById(R.id.session);

		// The session adapter must exist before any selection or day step calls updateSession.
		mSessionAdapter = new MovieSessionAdapter(this);
		session.setAdapter(mSessionAdapter);
		mPromotionGallery = (MyGallery) findViewById(R.id.index_tehui_gallery);

		// With this off, selection callbacks wait until a fling settles, so a fast swipe does not
		// start a session request for every movie passed.
		mPromotionGallery.setCallbackDuringFling(false);

		mPromotionGallery.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				Log.e("tag", position + "arg2");
				// Only the selected position gets flag true. Example: position 2 of four movies
				// gives false, false, true, false.
				for (int j = 0; j < movieList.size(); j++) {
					if (j == position) {
						movieList.get(j).flag = true;
					} else {
						movieList.get(j).flag = false;
					}
				}
				// mAdapter is created by showMovies, which always runs before the gallery has any
				// items to select.
				mAdapter.setMovieCommentInfos(movieList);
				mAdapter.notifyDataSetChanged();

				// Selecting a movie updates the name label and starts that movie's session
				// request.
				updateSelectMovieInfo(movieList.get(position));
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				Log.e("pi", "p");
			}
		});

		tickt_lv = (ListView) findViewById(R.id.tickt_lv);
		tickt_lv.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(android.widget.AdapterView<?> parent,
					View view, int position, long id) {
				// The position maps straight into ticketSummaryList, whose rows are the same
				// objects the adapter shows.
				gotoBuyDiscountTicket(ticketSummaryList.get(position).id);

			}
		});
		mTicketAdapter = new TicketAdapter(this);
		tickt_lv.setAdapter(mTicketAdapter);

		buy = (Button) findViewById(R.id.buy);

		// The date label starts as today's date, shown until a show plan supplies its own date.
		date.setText(DateUtil.formatDateToChinaYYYYMMDD(new Date()));
		back.setOnClickListener(clickListener);
		login.setOnClickListener(clickListener);
		dateMinus.setOnClickListener(clickListener);
		datePlus.setOnClickListener(clickListener);
		goToDetail.setOnClickListener(clickListener);
		buy.setOnClickListener(clickListener);
		callPhone.setOnClickListener(clickListener);
		// Runs last so that every view and adapter used by the response callbacks already exists.
		requestData();
	}

	private void initData() {
		Intent intent = getIntent();
		// Without extras, cinema_id stays null and is sent that way in requestData.
		if (intent != null && intent.getExtras() != null) {
			cinema_id = getIntent().getExtras().getString("id");
		}
	}

	private void showMovies(ArrayList<HotMovieInfo> mInfos) {
		// A null or empty list leaves the gallery as it was; otherwise a new adapter replaces the
		// previous one.
		if (mInfos != null && mInfos.size() > 0) {
			mAdapter = new HorizontalScrollViewAdapter(this);
			mAdapter.setMovieCommentInfos(mInfos);
			mAdapter.notifyDataSetChanged();
			mPromotionGallery.setAdapter(mAdapter);
		}
	}

	protected void updateDateViewMinus() {
		// Example: stepping from position 1 shows plan 0. Pressing again at 0 drops the index to
		// -1, resets it to 0 and leaves the display unchanged.
		showDayPosition--;
		if (showDayPosition > -1) {
			updateDateView(showSessionInfo.get(showDayPosition).date);
			updateSession(showSessionInfo.get(showDayPosition).playInfo);

		} else {
			showDayPosition = 0;
			return;
		}

	}

	protected void updateDateViewPlus() {
		// Example: with four plans at index 3, the index rises to 4, fails the size check and is
		// set back to 3. With no plans, it becomes -1.
		showDayPosition++;

		if (showSessionInfo.size() > showDayPosition) {
			updateDateView(showSessionInfo.get(showDayPosition).date);
			updateSession(showSessionInfo.get(showDayPosition).playInfo);
		} else {
			showDayPosition = showSessionInfo.size() - 1;
			return;
		}

	}

	@Override
	public void loginSuccess() {

	}

	@Override
	public void logoutSuccess() {

	}

	private void requestData() {
		CinemaDetailRequest request = new CinemaDetailRequest(this, cinema_id,
				new OnCinemaDetailRequestResultListener() {

					@Override
					public void onFail(String msg) {
						showToastLong(msg);
					}

					@Override
					public void onSuccess(CimemaDetailInfo obj) {
						// A null result leaves the screen unchanged.
						if (obj != null) {
							name.setText(obj.cinema_name);
							location.setText(obj.location);
							// A null tel keeps any number stored by an earlier response.
							if (obj.tel != null) {
								phoneNum = obj.tel;
							}
							ImgCacheUtil.getInstance().setImage(img,
									obj.img_url);
							ArrayList<HotMovieInfo> mInfos = new ArrayList<HotMovieInfo>();
							if (obj.movie_show_info != null
									&& obj.movie_show_info.size() > 0) {
								// Each server movie entry is copied into a gallery item with its
								// flag cleared.
								for (Movieshowinfo item : obj.movie_show_info) {
									HotMovieInfo mHotMovieInfo = new HotMovieInfo();
									mHotMovieInfo.id = item.id;
									mHotMovieInfo.img_url = item.img_url;
									mHotMovieInfo.name = item.name;
									mHotMovieInfo.flag = false;
									mInfos.add(mHotMovieInfo);
								}

							}
							// no movies from the server: fall back to test data
							if (mInfos.size() <= 0) {
								// Fallback path: sample movies, plans and tickets are loaded, and
								// the ticket list is refreshed and resized.
								setTestData();
								mInfos = infos;
								movieList = mInfos;
								showMovies(mInfos);
								mTicketAdapter.setCinemaInfos(ticketSummaryList);
								mTicketAdapter.notifyDataSetChanged();
								setListViewHeightBasedOnChildren(tickt_lv);
							} else {
								// The old list is emptied before the field is pointed at the new
								// one, so it keeps no stale movies.
								movieList.clear();
								movieList = mInfos;
								movieList.get(0).flag = false;
								showMovies(mInfos);
							}
							// Server tickets replace the current rows only when the response has
							// at least one.
							if (obj.ticketId_list != null
									&& obj.ticketId_list.size() > 0) {
								ticketSummaryList.clear();
								ticketSummaryList.addAll(obj.ticketId_list);
								mTicketAdapter.setCinemaInfos(ticketSummaryList);
								mTicketAdapter.notifyDataSetChanged();
								setListViewHeightBasedOnChildren(tickt_lv);
							}
						}
					}
				});
		request.startRequest();
	}

	/**
	 * title is passed through unchanged to the session request; callers here always pass "y".
	 */
	private void requestSessionInfo(String movieid, final String title,
			String cinema_id) {
		SessionRequest request = new SessionRequest(this, movieid, title,
				cinema_id, new OnSessionRequestResultListener() {

					@Override
					public void onFail(String msg) {
						showToastLong(msg);
						// Any failure resets the shown day to the first one.
						showDayPosition = 0;

						int index = -1;
						try {
							// The movie id is read as an index into showSessionInfo. Example:
							// sample id "2" shows the third sample plan. An id that is not a
							// number, or is out of range, gives -1 and shows nothing.
							index = Integer.parseInt(movieid);
						} catch (NumberFormatException e) {
							index = -1;
						}
						if (index >= 0 && index < showSessionInfo.size()) {
							updateSession(showSessionInfo.get(index).playInfo);
							updateDateView(showSessionInfo.get(index).date);
						}
						// The ticket list is refreshed and resized whatever the outcome of the
						// lookup above.
						mTicketAdapter.setCinemaInfos(ticketSummaryList);
						mTicketAdapter.notifyDataSetChanged();
						setListViewHeightBasedOnChildren(tickt_lv);
					}

					@Override
					public void onSuccess(SessionRequestInfo infos) {
						movieId = movieid;
						if (infos.infos != null && infos.infos.size() > 0) {
							// The server's plan list replaces the current one, and the display
							// restarts from its first day.
							showSessionInfo.clear();
							showSessionInfo = infos.infos;
							showDayPosition = 0;
							updateSession(showSessionInfo.get(0).playInfo);
							updateDateView(showSessionInfo.get(0).date);
						} else {
							// If the server sends no plans, the current plans are kept and their
							// first day is shown, if there is one.
							showDayPosition = 0;
							if (!showSessionInfo.isEmpty()) {
								updateSession(showSessionInfo.get(0).playInfo);
								updateDateView(showSessionInfo.get(0).date);
							}
						}
					}
				});
		request.startRequest();
	}

	/**
	 * Fills the header with fixed sample values. mInfos is created empty just before the check, so
	 * the sample branch always runs and ends by selecting the first sample movie, which starts a
	 * session request.
	 */
	private void setDataTest() {
		name.setText("万达国际影城");
		location.setText("江宁竹山路163号");
		TextStyleFormatUtil.formatPriceStyle(price, "0");
		hotelTelNum.clear();
		hotelTelNum.add("025-1234567");
		hotelTelNum.add("13800000000");
		img.setBackgroundResource(R.drawable.test_cinema_detail_img);
		ArrayList<HotMovieInfo> mInfos = new ArrayList<HotMovieInfo>();

		if (mInfos.size() <= 0) {
			setTestData();
			mInfos = infos;
			movieList = mInfos;
			showMovies(mInfos);
			updateSelectMovieInfo(mInfos.get(0));
		}

	}

	/**
	 * ListView嵌套使用HEIGHT -- fit_content时 设置ListView高度
	 */
	public static void setListViewHeightBasedOnChildren(ListView listView) {
		// 获取ListView对应的Adapter
		ListAdapter listAdapter = listView.getAdapter();
		// Without an adapter, the list's height is left as it was.
		if (listAdapter != null) {
			int totalHeight = 0;
			int len = listAdapter.getCount();
			// Each row is inflated fresh from getView with no recycled view, and measure(0, 0)
			// passes UNSPECIFIED specs, so each row reports its natural height.
			for (int i = 0; len > i; i++) {
				// listAdapter.getCount()返回数据项的数目
				// listAdapter.getView(i, null, listView)得到子项View
				View listItem = listAdapter.getView(i, null, listView);
				// 计算子项View 的宽高
				listItem.measure(0, 0);
				// 统计所有子项的总高度
				totalHeight += listItem.getMeasuredHeight();
			}

			ViewGroup.LayoutParams params = listView.getLayoutParams();
			// Dividers sit only between rows, so count minus one are added. Example: three 100px
			// rows with 2px dividers give 300 + 4 = 304.
			params.height = totalHeight
					+ (listView.getDividerHeight() * (listAdapter.getCount() - 1));
			// listView.getDividerHeight()获取子项间分隔符占用的高度
			// params.height最后得到整个ListView完整显示需要的高度
			listView.setLayoutParams(params);
		}
	}
}
