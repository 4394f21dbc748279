/*
 * Shows the detail screen for one movie. onCreate binds the views and listeners, then requests the
 * movie named by the "id" intent extra; the success callback fills the text, poster, comment list
 * and stage-photo grid and decides which expand toggles appear. The photo and comment sections
 * each keep a full list and a three-item preview list, and a boolean per section records which one
 * the adapter currently holds. The change*Expand methods swap between those lists, or between a
 * three-line and ten-line limit for summary and actors. Tapping a photo opens an image dialog that
 * pages through a copy of the list the grid shows.
 */
package com.lanmetro.app.movie;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanmetro.R;
import com.lanmetro.app.application.BaseActivity;
import com.lanmetro.app.hotel.dialog.HotelImgDialog;
import com.lanmetro.app.movie.adapter.MovieCommentAdapter;
import com.lanmetro.app.movie.adapter.MovieImageAdapter;
import com.lanmetro.app.movie.cinema.CinemaDetialActivity;
import com.lanmetro.app.movie.info.CinemaInfo;
import com.lanmetro.app.movie.info.MovieCommentInfo;
import com.lanmetro.app.movie.info.MovieCommentListInfo;
import com.lanmetro.app.movie.info.MovieDetailInfo;
import com.lanmetro.app.movie.info.StagePhotoInfo;
import com.lanmetro.netapi.movie.MovieDetailRequest;
import com.lanmetro.util.EmptyView;
import com.lanmetro.util.ImgCacheUtil;
import com.lanmetro.util.LengthUtil;
import com.lanmetro.util.ListScrollView;
import com.lanmetro.util.MyGridView;
import com.lanmetro.util.date.DateUtil;

import java.util.ArrayList;
import java.util.Date;

public class MovieDetailActivity extends BaseActivity {

	/**
	 * Line limit for collapsed summary and actor text; text laid out longer than this gets an
	 * expand toggle.
	 */
	private static final int EXPAND_MAX_LINE_NUM = 3;
	private ImageView back;
	private TextView activityTitle;
	private ImageView login;
	private ImageView mMovieImg;
	private TextView mMovieValue;
	private TextView mMovieType;
	private TextView mMovieDirector;
	private TextView mMovieActor;
	private TextView mMovieTime;
	private TextView mMovieSummary;
	private TextView mHeaderComment;

	private ImageView mMovieSummaryExpand;
	private ImageView actor_expand;
	private ImageView mMoviewPicsExpand;
	private ImageView comment_expand;

	private ListScrollView mList;
	private MovieCommentAdapter mMovieCommentAdapter;

	private LinearLayout mCinemas;
	private LinearLayout comment_ll;

	private ImageView mHeaderImg;
	private View mListHeaderView;
	private View mListHeaderView2;
	private TextView mCinemaTitle;

	/**
	 * One listener serves the back button, login icon and all four expand toggles, dispatching on
	 * view id; any other id falls through and does nothing.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			int id = v.getId();
			switch (id) {
			case R.id.back:// 返回按键
				finish();
				break;
			case R.id.summary_expand:
				changeSummaryExpand();
				break;
			case R.id.actor_expand:
				changeActorExpand();
				break;
			case R.id.pic_expand:
				changePicExpand();
				break;
			case R.id.comment_expand:
				changeCommentExpand();
				break;
			case R.id.icon:
				gotoLogin();
				break;

			default:
				break;
			}

		}
	};
	private TextView mFirstShow;
	private TextView mVersion;
	private TextView mRegion;
	private MyGridView imagelist;
	private MovieImageAdapter adapter;
	private Button mBtnComment;
	/**
	 * For all four flags, true means the section is collapsed (preview list or three-line limit)
	 * and false means it is fully shown; onSuccess sets them true only for sections that overflow.
	 */
	private boolean isMovieActorExpand = false;
	private boolean isMovieSummaryExpand = false;
	private boolean isMoviewPicsExpand = false;
	private boolean isCommenExpand = false;
	private String movieName;
	private String movieId;
	/**
	 * All stage photo URLs from the response; smalllist holds its first three and is filled only
	 * when there are more than three.
	 */
	private ArrayList<String> imageUrllist = new ArrayList<String>();
	private ArrayList<String> smalllist = new ArrayList<String>();

	/**
	 * All comments appended from the response; smallCommenList holds its first three and is filled
	 * only when there are more than three.
	 */
	private ArrayList<MovieCommentListInfo> mcommenList = new ArrayList<MovieCommentListInfo>();
	private ArrayList<MovieCommentListInfo> smallCommenList = new ArrayList<MovieCommentListInfo>();

	private Button confirmComment;

	/**
	 * Appends one inflated row per cinema to mCinemas without clearing it, so repeated calls
	 * accumulate rows. Each row carries its CinemaInfo as the view tag, which the click listener
	 * reads back to open that cinema; rows get 10dp top and bottom margins.
	 */
	public void setCinemaInfos(ArrayList<CinemaInfo> cinemaInfos) {
		for (final CinemaInfo info : cinemaInfos) {
			View item = LayoutInflater.from(this).inflate(
					R.layout.activity_movie_cinema_detail, null);
			TextView name = (TextView) item.findViewById(R.id.name);
			name.setText(info.name);
			item.setTag(info);
			item.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					gotoCinema((CinemaInfo) v.getTag());
				}
			});
			android.widget.LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			int margin = LengthUtil.dip2px(getApplicationContext(), 10);
			params.setMargins(0, margin, 0, margin);
			mCinemas.addView(item, params);
		}

	}

	/**
	 * Replaces the adapter's data and redraws; in onSuccess the adapter data is set again
	 * afterwards with the preview or full list.
	 */
	public void setCommentInfos(ArrayList<MovieCommentListInfo> commentInfos) {
		mMovieCommentAdapter.setMovieCommentInfos(commentInfos);
		mMovieCommentAdapter.notifyDataSetChanged();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_movie_detail);
		// findAllViews must run first because initViewFunc attaches listeners to the fields it
		// assigns, and requestData comes last so its callback finds every view bound.
		findAllViews();
		initViewFunc();
		requestData();
	}

	private void findAllViews() {
		back = (ImageView) findViewById(R.id.back);
		activityTitle = (TextView) findViewById(R.id.title);
		login = (ImageView) findViewById(R.id.icon);
		mMovieImg = (ImageView) findViewById(R.id.img);
		mMovieValue = (TextView) findViewById(R.id.value);
		mMovieType = (TextView) findViewById(R.id.type);
		mMovieDirector = (TextView) findViewById(R.id.director);
		mMovieTime = (TextView) findViewById(R.id.time);
		mMovieSummary = (TextView) findViewById(R.id.summary);
		mMovieActor = (TextView) findViewById(R.id.actor);

		mMovieSummaryExpand = (ImageView) findViewById(R.id.summary_expand);
		actor_expand = (ImageView) findViewById(R.id.actor_expand);
		mMoviewPicsExpand = (ImageView) findViewById(R.id.pic_expand);
		comment_expand = (ImageView) findViewById(R.id.comment_expand);
		mList = (ListScrollView) findViewById(R.id.comment);
		EmptyView.showMyListEmptyView(this, mList);
		comment_ll = (LinearLayout) findViewById(R.id.comment_ll);
		// This view holds the total-comment text that opens the evaluation detail screen;
		// onSuccess adds it as a list footer only when the response has comments.
		mListHeaderView = LayoutInflater.from(this).inflate(
				R.layout.movie_comment_header, null);
		mHeaderImg = (ImageView) mListHeaderView.findViewById(R.id.header);
		mHeaderImg.setVisibility(View.GONE);
		mHeaderComment = (TextView) mListHeaderView.findViewById(R.id.comment);
		mHeaderComment.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				goCinemaComentDetail();
			}
		});

		confirmComment = (Button) mListHeaderView.findViewById(R.id.commit);

		mListHeaderView2 = LayoutInflater.from(this).inflate(
				R.layout.movie_comment_header2, null);
		mBtnComment = (Button) mListHeaderView2.findViewById(R.id.btn_comment);
		mBtnComment.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				goCinemaComent();
			}
		});
		// The second header, with the write-comment button, is attached before the adapter is set.
		mList.addHeaderView(mListHeaderView2);
		mMovieCommentAdapter = new MovieCommentAdapter(this);
		mList.setAdapter(mMovieCommentAdapter);

		// Looked up inside the div_titlebar block so it targets that block's own title view rather
		// than the activity title.
		mCinemaTitle = (TextView) findViewById(R.id.div_titlebar).findViewById(
				R.id.title);
		mCinemas = (LinearLayout) findViewById(R.id.cinemas);
		imagelist = (MyGridView) findViewById(R.id.imagelist);
		adapter = new MovieImageAdapter(this);
		EmptyView.showGridEmptyView(this, imagelist);
		imagelist.setAdapter(adapter);
		imagelist.setEnabled(true);
		imagelist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// Picks the list whose indexes match what the grid shows. Until the first toggle
				// isFlag is false and the grid shows the preview only when there are more than
				// three photos; after it, isMoviewPicsExpand says which list is shown. Example:
				// five photos, no toggle yet, tapping position 1 opens smalllist at "2 of 3".
				if (isFlag) {
					if (isMoviewPicsExpand) {
						showDetailImg(position, smalllist);
					} else {

						showDetailImg(position, imageUrllist);
					}

				} else {
					if (imageUrllist.size() > 3) {
						showDetailImg(position, smalllist);
					} else {

						showDetailImg(position, imageUrllist);
					}
				}

			}

		});

		mFirstShow = (TextView) findViewById(R.id.firstShowTime);
		mVersion = (TextView) findViewById(R.id.version);
		mRegion = (TextView) findViewById(R.id.region);

	}

	/**
	 * Copies the given list so paging works on a fixed snapshot. The listener's current index
	 * starts at position and moves only within 0 to size - 1, and the counter shown is one-based.
	 * Example: three images, position 2 shows "3 of 3" and next does nothing. With an empty list
	 * no image is set but the dialog still opens.
	 */
	private void showDetailImg(final int position, ArrayList<String> commentImgs) {
		final HotelImgDialog imgDialog = new HotelImgDialog(MovieDetailActivity.this);
		ArrayList<String> imgs = new ArrayList<String>();
		final ArrayList<String> prcList = new ArrayList<String>();
		prcList.addAll(commentImgs);
		final int total = prcList.size();
		imgDialog.setOnShowArrowClickListener(new HotelImgDialog.OnShowArrowClickListener() {
			int current = position;
			
			@Override
			public void onNextClick() {
				if (current < prcList.size() - 1) {
					current++;
					imgDialog.setShowUrlImage(prcList.get(current), current + 1,
							total);
				}				
			}			
			@Override
			public void onFormClick() {
				if (current > 0) {
					current--;
					imgDialog.setShowUrlImage(prcList.get(current), current + 1,
							total);
				}
				
			}
		});

		if (prcList.size() != 0) {
			imgDialog.setShowUrlImage(prcList.get(position), position + 1,
					total);
		}
		imgDialog.show();
	}

	/**
	 * Passes movieName and movieId; movieName is assigned only in onSuccess, so before a response
	 * it is null.
	 */
	public void goCinemaComentDetail() {

		Intent intent = new Intent();
		intent.setClass(this, MovieEvaluateDetailActivity.class);
		intent.putExtra("movieName", movieName);
		intent.putExtra("movieId", movieId);
		startActivity(intent);
	}

	private void goCinemaComent() {

		Intent intent = new Intent();
		intent.setClass(this, MovieEvaluateActivity.class);
		intent.putExtra("movieId", movieId);
		intent.putExtra("movieName", movieName);
		startActivity(intent);
	}

	/**
	 * The target screen receives the cinema id under the "id" key.
	 */
	private void gotoCinema(CinemaInfo cinemaInfo) {
		Intent intent = new Intent();
		intent.setClass(this, CinemaDetialActivity.class);
		intent.putExtra("id", cinemaInfo.id);
		startActivity(intent);
	}

	private void initViewFunc() {
		back.setOnClickListener(clickListener);
		login.setOnClickListener(clickListener);
		mMovieSummaryExpand.setOnClickListener(clickListener);
		actor_expand.setOnClickListener(clickListener);
		mMoviewPicsExpand.setOnClickListener(clickListener);
		comment_expand.setOnClickListener(clickListener);
		mCinemaTitle.setText(R.string.movie_detail_recent_cinema);
		login.setImageResource(R.drawable.login);

		activityTitle.getPaint().setFakeBoldText(true);
		mCinemaTitle.getPaint().setFakeBoldText(true);

		// Every section starts uncollapsed until onSuccess measures the content and list sizes.
		isMovieActorExpand = false;
		isMovieSummaryExpand = false;
		isMoviewPicsExpand = false;
		isCommenExpand = false;

	}

	/**
	 * Login state changes cause no refresh of this screen.
	 */
	@Override
	public void loginSuccess() {

	}

	@Override
	public void logoutSuccess() {

	}

	/**
	 * Appends six entries to mcommenList (two per pass, three passes); the comment and cinema
	 * lists it builds stay local to the method.
	 */
	private void setTestData() {
		ArrayList<MovieCommentInfo> commentInfos = new ArrayList<MovieCommentInfo>();
		MovieCommentInfo mc1 = new MovieCommentInfo();
		mc1.header = getResources().getDrawable(R.drawable.test_header_img_1);
		mc1.comment = "克里斯·埃文斯为《美国队长2》接受了多种武术训练，其中包括跑酷、巴西柔术、空手道和拳击等等。";
		commentInfos.add(mc1);

		MovieCommentInfo mc2 = new MovieCommentInfo();
		mc2.header = getResources().getDrawable(R.drawable.test_header_img_2);
		mc2.comment = "影片在华盛顿取景，一些全美著名的地标包括杰斐逊纪念堂、林肯纪念堂、国会山等都出现在影片中，摄制组为了拍摄将罗斯福大桥暂时封闭，这也是有史以来第一次为了拍电影而封闭大桥。";
		commentInfos.add(mc2);

		MovieCommentInfo mc3 = new MovieCommentInfo();
		mc3.header = getResources().getDrawable(R.drawable.test_header_img_3);
		mc3.comment = "电影中猎鹰的制服比漫画中更能体现战斗感，服装设计采用了大量织带，肩带和齿轮。安东尼·麦凯要花25分钟才能穿上这套制服。";
		commentInfos.add(mc3);

		for (int i = 0; i < 3; i++) {
			MovieCommentListInfo mci1 = new MovieCommentListInfo();
			mci1.commenter = "测试用户A";
			mci1.time = DateUtil.formatDateToYYYYMMDDHHMMSS(new Date());
			mci1.star = "4.5";
			mci1.comment = "去晚了就没地方了，但是可以站着吃，美女非常多，可以天天去饱眼福。去晚了就没地方了，但是可以站着吃，美女非常多，可以天天去饱眼福。去晚了就没地方了，但是可以站着吃，美女非常多，可以天天去饱眼福。去晚了就没地方了，但是可以站着吃，美女非常多，可以天天去饱眼福。"
					+ "去晚了就没地方了，但是可以站着吃，美女非常多，可以天天去饱眼福。去晚了就没地方了，但是可以站着吃，美女非常多，可以天天去饱眼福。去晚了就没地方了，但是可以站着吃，美女非常多，可以天天去饱眼福。去晚了就没地方了，但是可以站着吃，美女非常多，可以天天去饱眼福。"
					+ "去晚了就没地方了，但是可以站着吃，美女非常多，可以天天去饱眼福。去晚了就没地方了，但是可以站着吃，美女非常多，可以天天去饱眼福。去晚了就没地方了，但是可以站着吃，美女非常多，可以天天去饱眼福。";
			mcommenList.add(mci1);

			MovieCommentListInfo mci2 = new MovieCommentListInfo();
			mci2.commenter = "测试用户B";
			mci2.time = DateUtil.formatDateToYYYYMMDDHHMMSS(new Date());
			mci2.star = "3.5";
			mci2.comment = "去晚了就刚开始的时候天天去，推荐牛排，刚开始的时候天天去刚开始的刚开始的时候天天刚开始的刚开始的时候天天去，推荐牛排，味道超好的。20块钱吃到饱饱的！时候天天去，推荐牛排，味道超好的。20块钱吃到饱饱的！去，推荐牛排，味道超好的。20块钱吃到饱饱的！时候天天去，推荐牛排，味道超好的。20块钱吃到饱饱的！，推荐牛排，味道超好的。20块钱吃到饱饱的！味道超好的。20块钱吃到饱饱的！没地方了，但是可以站着吃，美女非常多，可以天天去饱眼福。"
					+ "去晚了就没地方了，但是可以站着吃，美女非常多，可以天天去饱眼福。去晚了就没地方了，但是可以站着吃，美女非常多，可以天天去饱眼福。去晚了就没地方了，但是可以站着吃，美女非常多，可以天天去饱眼福。去晚了就没地方了，但是可以站着吃，美女非常多，可以天天去饱眼福。"
					+ "去晚了就没地方了，但是可以站着吃，美女非常多，可以天天去饱眼福。去晚了就没地方了，但是可以站着吃，美女非常多，可以天天去饱眼福。去晚了就没地方了，但是可以站着吃，美女非常多，可以天天去饱眼福。去晚了就没地方了，但是可以站着吃，美女非常多，可以天天去饱眼福。"
					+ "去晚了就没地方了，但是可以站着吃，美女非常多，可以天天去饱眼福。去晚了就没地方了，但是可以站着吃，美女非常多，可以天天去饱眼福。去晚了就没地方了，但是可以站着吃，美女非常多，可以天天去饱眼福。";
			mcommenList.add(mci2);
		}

		ArrayList<CinemaInfo> cinemaInfos = new ArrayList<CinemaInfo>();
		CinemaInfo cinemaInfo = new CinemaInfo();
		cinemaInfo.name = "中影国际(绿地店)";
		cinemaInfos.add(cinemaInfo);

		cinemaInfo = new CinemaInfo();
		cinemaInfo.name = "万达广场(绿地店)";
		cinemaInfos.add(cinemaInfo);
	}

	private void requestData() {

		// The launching intent must carry the movie id as an "id" string extra.
		String id = getIntent().getExtras().getString("id");
		movieId = id;
		MovieDetailRequest request = new MovieDetailRequest(this, "y", id,
				new MovieDetailRequest.OnMovieDetailResultListener() {

					@Override
					public void onSuccess(MovieDetailInfo info) {
						activityTitle.setText(info.name);
						movieName = info.name;
						ImgCacheUtil.getInstance().setImage(mMovieImg,
								info.img_url);

						mMovieValue.setText(info.total_score);
						mMovieType.setText(info.type);
						mMovieDirector.setText(info.director);
						mMovieTime.setText(info.duration);
						mFirstShow.setText(info.firstShowTime);
						mVersion.setText(info.version);
						mRegion.setText(info.region);
						mMovieSummary.setText(info.plot);
						mMovieActor.setText(info.actor);
						mHeaderComment.setText(getResources().getString(
								R.string.movie_comment_start)
								+ info.totalComents
								+ getResources().getString(
										R.string.movie_comment_end));
						// Comments go both to a fresh list for the adapter and to mcommenList,
						// which the preview and expand logic below read.
						ArrayList<MovieCommentListInfo> movieCommentInfos = new ArrayList<MovieCommentListInfo>();
						if (info.movie_comment_info != null
								&& info.movie_comment_info.size() > 0) {

							movieCommentInfos.addAll(info.movie_comment_info);
							mcommenList.addAll(info.movie_comment_info);
							setCommentInfos(movieCommentInfos);
							// The total-comment footer is shown only when at least one comment
							// exists.
							mList.addFooterView(mListHeaderView);
						} else {
							mList.removeFooterView(mListHeaderView);
						}
						mMovieCommentAdapter.setMovieId(movieName, movieId);
						if (info.stage_photo_List != null
								&& info.stage_photo_List.size() > 0) {
							for (StagePhotoInfo stageInfo : info.stage_photo_List) {
								imageUrllist.add(stageInfo.img_url);
							}
						}
						// Example: five photos fill smalllist with indexes 0 to 2, the grid shows
						// three, the flag marks it collapsed and the toggle is shown. Exactly
						// three photos show the full list with no toggle.
						if (imageUrllist.size() > 3) {
							for (int i = 0; i < 3; i++) {
								smalllist.add(imageUrllist.get(i));
							}
							adapter.setData(smalllist);
							isMoviewPicsExpand = true;
						} else {
							adapter.setData(imageUrllist);
						}
						adapter.notifyDataSetChanged();
						if (imageUrllist.size() > 3) {
							mMoviewPicsExpand.setVisibility(View.VISIBLE);
						} else {
							mMoviewPicsExpand.setVisibility(View.GONE);
						}

						// Same preview rule as photos: more than three comments shows the first
						// three and the toggle, otherwise the whole list and no toggle.
						if (mcommenList.size() > 3) {
							comment_expand.setVisibility(View.VISIBLE);
						} else {
							comment_expand.setVisibility(View.GONE);
						}

						if (mcommenList.size() > 3) {
							for (int i = 0; i < 3; i++) {
								smallCommenList.add(mcommenList.get(i));
							}
							mMovieCommentAdapter
									.setMovieCommentInfos(smallCommenList);
							isCommenExpand = true;
						} else {
							mMovieCommentAdapter
									.setMovieCommentInfos(mcommenList);
						}
						mMovieCommentAdapter.notifyDataSetChanged();

						// Text over three lines is clipped to three with a trailing ellipsis and
						// gets an expand toggle; shorter text keeps its full height.
						if (mMovieSummary.getLineCount() > EXPAND_MAX_LINE_NUM) {
							mMovieSummaryExpand.setVisibility(View.VISIBLE);
							isMovieSummaryExpand = true;
							mMovieSummary.setMaxLines(EXPAND_MAX_LINE_NUM);
							mMovieSummary.setEllipsize(TextUtils.TruncateAt.END);

						} else {
							mMovieSummaryExpand.setVisibility(View.GONE);
						}

						if (mMovieActor.getLineCount() > EXPAND_MAX_LINE_NUM) {
							actor_expand.setVisibility(View.VISIBLE);
							isMovieActorExpand = true;
							mMovieActor.setMaxLines(EXPAND_MAX_LINE_NUM);
							mMovieActor.setEllipsize(TextUtils.TruncateAt.END);
						} else {
							actor_expand.setVisibility(View.GONE);
						}
					}

					// On failure only a long toast appears; the views keep their layout defaults.
					@Override
					public void onFail(String msg) {
						showToastLong(msg);
					}

				});
		request.startRequest();
	}

	/**
	 * Set true by the first photo toggle and never reset; it tells the grid click handler to trust
	 * isMoviewPicsExpand.
	 */
	private boolean isFlag = false;

	/**
	 * Swaps the grid between the full list and the three-item preview and flips the icon to match.
	 * Both lists must already be filled by onSuccess, or the grid shows an empty list.
	 */
	protected void changePicExpand() {
		isFlag = true;
		if (isMoviewPicsExpand) {
			mMoviewPicsExpand.setImageResource(R.drawable.slide_ticket_expand_on);
			isMoviewPicsExpand = false;
			adapter.setData(imageUrllist);
		} else {
			mMoviewPicsExpand.setImageResource(R.drawable.slide_ticket_expand_off);
			isMoviewPicsExpand = true;
			adapter.setData(smalllist);

		}
		Log.e("isMoviewPicsExpand", isMoviewPicsExpand + "");
		adapter.notifyDataSetChanged();

	}

	/**
	 * Swaps the comment adapter between the full list and the preview, flipping the icon; the
	 * adapter is redrawn in both cases.
	 */
	protected void changeCommentExpand() {
		if (isCommenExpand) {
			comment_expand.setImageResource(R.drawable.slide_ticket_expand_on);
			isCommenExpand = false;
			mMovieCommentAdapter.setMovieCommentInfos(mcommenList);
		} else {
			comment_expand.setImageResource(R.drawable.slide_ticket_expand_off);
			isCommenExpand = true;
			mMovieCommentAdapter.setMovieCommentInfos(smallCommenList);
		}
		mMovieCommentAdapter.notifyDataSetChanged();
	}

	protected void changeSummaryExpand() {
		if (isMovieSummaryExpand) {
			// Expanded text shows up to ten lines; the ellipsis setting ends as null, so text past
			// ten lines is cut without an ellipsis.
			mMovieSummary.setMaxLines(10);
			mMovieSummary.setEllipsize(TextUtils.TruncateAt.END);
			mMovieSummary.setEllipsize(null);
			mMovieSummaryExpand.setImageResource(R.drawable.slide_ticket_expand_on);
			isMovieSummaryExpand = false;
		} else {
			// Collapsing restores the three-line limit with a trailing ellipsis.
			mMovieSummary.setMaxLines(EXPAND_MAX_LINE_NUM);
			mMovieSummary.setEllipsize(TextUtils.TruncateAt.END);
			mMovieSummaryExpand.setImageResource(R.drawable.slide_ticket_expand_off);
			isMovieSummaryExpand = true;
		}
	}

	protected void changeActorExpand() {
		if (isMovieActorExpand) {
			// Same expand rule as the summary: up to ten lines, ellipsis ends as null.
			mMovieActor.setMaxLines(10);
			mMovieActor.setEllipsize(TextUtils.TruncateAt.END);
			mMovieActor.setEllipsize(null);
			actor_expand.setImageResource(R.drawable.slide_ticket_expand_on);
			isMovieActorExpand = false;
		} else {

			// Collapsing restores the three-line limit with a trailing ellipsis.
			mMovieActor.setMaxLines(EXPAND_MAX_LINE_NUM);
			mMovieActor.setEllipsize(TextUtils.TruncateAt.END);
			actor_expand.setImageResource(R.drawable.slide_ticket_expand_off);
			isMovieActorExpand = true;
		}
	}
}
