/*
 * Runs the home screen: it binds the layout's views, wires a sliding menu whose secondary view
 * opens from the header icon, and, when a network is active, fetches weather, banner and notice
 * data on creation before checking for an app update. Two main-function rows feed a fold-open
 * helper that expands one sub-function grid beneath them, shared by the property-service and
 * public-service folders. Login state lives in GreenlandApplication and in a private preference
 * holding a token; onResume retries token login, while loginSuccess and logoutSuccess swap the
 * menu's secondary view. Results from launched screens either open a follow-up screen or update
 * collection and cart counts.
 */
package com.lanmetro.app.main;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanmetro.R;
import com.lanmetro.app.application.BaseActivity;
import com.lanmetro.app.application.GreenlandApplication;
import com.lanmetro.app.canteen.CanteenMainActivity;
import com.lanmetro.app.housereservation.HouseReservationActivity;
import com.lanmetro.app.lost.LostActivity;
import com.lanmetro.app.main.mainfunc.MainFunctionView;
import com.lanmetro.app.main.notice.NoticeView;
import com.lanmetro.app.main.subfunc.SubFunctionView;
import com.lanmetro.app.main.weather.WeatherAllInfo;
import com.lanmetro.app.main.weather.WeatherFirstView;
import com.lanmetro.app.main.weather.WeatherView;
import com.lanmetro.app.notify.NotifyMainActivity;
import com.lanmetro.app.notify.info.NotifyRequestInfo;
import com.lanmetro.app.purchaseagent.PurchaseMainActivity;
import com.lanmetro.app.repair.RepairMainActivity;
import com.lanmetro.app.slidemenu.SlideMenuView;
import com.lanmetro.app.slidemenu.SlideMenuViewLogout;
import com.lanmetro.app.user.order.MyReservationMainActivity;
import com.lanmetro.app.user.system.CheckUpdateDialog;
import com.lanmetro.app.user.system.info.CheckUpdateRequestInfo;
import com.lanmetro.app.visitor.VisitorActivity;
import com.lanmetro.app.bicycle.BicycleActivity;
import com.lanmetro.netapi.home.HomeBanderRequest;
import com.lanmetro.netapi.home.HomeWeatherRequest;
import com.lanmetro.netapi.note.NoteListRequest;
import com.lanmetro.netapi.user.UserLoginRequest;
import com.lanmetro.netapi.user.UserLoginResponseInfo;
import com.lanmetro.netapi.user.system.CheckUpdateRequest;
import com.lanmetro.util.ImgCacheUtil;
import com.lanmetro.util.LengthUtil;
import com.lanmetro.util.NetwrokStatusUtil;
import com.lanmetro.util.PaddingScrollView;
import com.lanmetro.util.ScreenUtil;
import com.lanmetro.util.advertise.AdInfo;
import com.lanmetro.util.advertise.AdView;
import com.lanmetro.util.slideMenu.SlidingMenu;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;

/**
 * 主页Activity
 */
public class MainActivity extends BaseActivity {

    /**
     * Private preference file "user_token", fetched again from getSharedPreferences before each
     * read or write in onResume, the login callback and logoutSuccess.
     */
    private SharedPreferences preference;
    
    private static final int LOGINSUCCESS = 1;

    /**
     * Created in findAllViews and configured in initViewFunc; its secondary menu holds the
     * logged-out view, or mSlideMenuView after loginSuccess.
     */
    private SlidingMenu mSlidingMenu = null;
    /**
     * Stays null until loginSuccess runs with user info; onResume treats that null as the sign
     * that the logged-in menu has not been built yet.
     */
    private SlideMenuView mSlideMenuView;
    private SlideMenuViewLogout mSlideMenuViewLogout;

    private ImageView mBack;
    private ImageView mLogin;
    private TextView mTitle;
    private WeatherView mWeatherView;
    private PaddingScrollView mMainContentScrollView;
    private AdView mAdView;
    private MainFunctionView mMainFuncView0;
    private MainFunctionView mMainFuncView1;
    private SubFunctionView mSubFuncGrid;
    private ImageView mRefresh;
    private WeatherFirstView mFirstWeatherView;

    /**
     * Built in initViewFunc, so both open...Floder methods may only run after onCreate has passed
     * that point.
     */
    private FoldOpenHelper mFoldOpenHelper;
    private ImageView mUpArrow;
    private View mMainFuncBellowView;

    /**
     * These values match request codes 1 to 7 handled in onActivityResult.
     */
    private static final int PROPERTY = 1;
    private static final int LOST = 2;
    private static final int PURCHASE = 3;
    private static final int NOTE = 4;
    private static final int VISITOR = 5;
    private static final int EAT = 6;
    private static final int MYORDER = 7;

    private NoticeView mNoticeView;
    
	/**
	 * Request codes whose results carry counts back under the extra keys GOODS_AMOUNT,
	 * SHOPS_AMOUNT and SHOPPINGCART_AMOUNT declared below.
	 */
	public static final int REQUEST_GOODS_AMOUNT = 1111;
	public static final int REQUEST_SHOPS_AMOUNT = 1112;
	public static final int REQUEST_SHOPPINGCART_AMOUNT = 1113;
	public static final String GOODS_AMOUNT = "all_collected_goods_amount";
	public static final String SHOPS_AMOUNT = "all_collected_shops_amount";
	public static final String SHOPPINGCART_AMOUNT = "all_shoppingcart_amount";
    
    /**
     * Toggles the property-service folder. A call while that folder is open closes it. Otherwise
     * its items are loaded, and the grid either opens or, if the other folder is already open, is
     * refilled in place with the arrow moved under the third entry of row 0.
     */
    public void openPropertyServiceFloder()
    {
        // && reads the stored folder name only while a folder is open.
        if (mFoldOpenHelper.isOpend() && mFoldOpenHelper.getOpendFolderName().equals("PropertyService"))
        {
            mFoldOpenHelper.closeSubFunc();
        }
        else
        {
            SubFunc subFunc = new SubFunc(this);
            mFoldOpenHelper.setSubFunInfos(subFunc.getPropertyService(),
                    subFunc.getItemClickListener());
            // Child index 2 is the entry this folder hangs from; openPublicServiceFloder uses
            // index 1.
            View parentView = mMainFuncView0.getChildViewAt(2);
            int parentLeft = parentView.getLeft();
            int parentRight = parentView.getRight();
            // Centres the arrow under the entry: with left 240, right 480 and an arrow 40 wide,
            // translateX is (240+480)/2 - 20 = 340.
            int translateX = (parentLeft + parentRight) / 2
                    - mUpArrow.getWidth() / 2;
            // Already open here means the other folder is showing, so the grid is refilled and
            // rotated instead of expanded again.
            if (mFoldOpenHelper.isOpend()) {
                mFoldOpenHelper.startRotateAnimation();
                mFoldOpenHelper.refreshFolder();
                mFoldOpenHelper.translateTrangle(translateX);
            } else {
                mFoldOpenHelper.openSubFunc(translateX);
            }
            // Recorded after opening so the next call for the same folder takes the close branch.
            mFoldOpenHelper.setOpendFolderName("PropertyService");
        }
    }
    
    /**
     * Same toggle as openPropertyServiceFloder for the public-service folder, anchored under the
     * second entry (index 1) of row 0 and recorded as "PublicService".
     */
    public void openPublicServiceFloder()
    {
        if (mFoldOpenHelper.isOpend() && mFoldOpenHelper.getOpendFolderName().equals("PublicService"))
        {
            mFoldOpenHelper.closeSubFunc();
        }
        else
        {
            SubFunc subFunc = new SubFunc(this);
            mFoldOpenHelper.setSubFunInfos(subFunc.getPublicService(),
            		subFunc.getItemClickListener());
            View parentView = mMainFuncView0.getChildViewAt(1);
            int parentLeft = parentView.getLeft();
            int parentRight = parentView.getRight();
            int translateX = (parentLeft + parentRight) / 2
                    - mUpArrow.getWidth() / 2;
            if (mFoldOpenHelper.isOpend()) {
                mFoldOpenHelper.startRotateAnimation();
                mFoldOpenHelper.refreshFolder();
                mFoldOpenHelper.translateTrangle(translateX);
            } else {
                mFoldOpenHelper.openSubFunc(translateX);
            }
            mFoldOpenHelper.setOpendFolderName("PublicService");
        }
    }

    /**
     * Shows the weather view if it is hidden; a view that is already visible is left untouched.
     */
    public void setWeatherViewVisiable() {
        if (mWeatherView.getVisibility() != View.VISIBLE) {
            mWeatherView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Must run after setContentView, since every findViewById here looks in the activity_main
     * layout. The sliding menu and logged-out menu are created here but configured in
     * initViewFunc.
     */
    private void findAllViews() {
        mSlidingMenu = new SlidingMenu(this);

        mSlideMenuViewLogout = new SlideMenuViewLogout(this);

        mBack = (ImageView) findViewById(R.id.back);
        mBack.setVisibility(View.GONE);

        mTitle = (TextView) findViewById(R.id.title);
        mLogin = (ImageView) findViewById(R.id.icon);
        mMainContentScrollView = (PaddingScrollView) findViewById(R.id.main_content);
        mWeatherView = (WeatherView) findViewById(R.id.weather_view);
        mFirstWeatherView = (WeatherFirstView) findViewById(R.id.weather_first_view);
        mRefresh = (ImageView) findViewById(R.id.weather_refresh);
        mAdView = (AdView) findViewById(R.id.ad_view);
        mMainFuncView0 = (MainFunctionView) findViewById(R.id.main_func_row0);
        mMainFuncView1 = (MainFunctionView) findViewById(R.id.main_func_row1);
        mSubFuncGrid = (SubFunctionView) findViewById(R.id.sub_func);
        mUpArrow = (ImageView) findViewById(R.id.main_func_top_arrow);
        mMainFuncBellowView = findViewById(R.id.main_func_bellow);
        mNoticeView = (NoticeView) findViewById(R.id.notice);
    }

    /**
     * Configures the views found by findAllViews: title, sliding menu, banner clicks, weather
     * refresh, fold helper and both main-function rows.
     */
    private void initViewFunc() {
        mTitle.setText(getResources().getString(
                R.string.version_main_description));
        mTitle.getPaint().setFakeBoldText(true);

        // The header icon opens the sliding menu's secondary menu, which starts as the logged-out
        // view.
        mLogin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mSlidingMenu.showSecondaryMenu();
			}
        });

        mSlidingMenu.setMode(1);
        mSlidingMenu.setTouchModeAbove(1);
        mSlidingMenu.setSecondaryMenu(mSlideMenuViewLogout);
        mSlidingMenu.setShadowDrawable(R.drawable.shadow_drawable);
        mSlidingMenu.setShadowWidth(LengthUtil.dip2px(this, 10.0f));
        // Leaves a quarter of the screen width uncovered while the menu is open: on a
        // 1080-pixel-wide screen the offset is 270 pixels.
        mSlidingMenu.setBehindOffset((int) (ScreenUtil.getScreenWidth(this) * 0.25));
        mSlidingMenu.attachToActivity(this, 1);

        mMainContentScrollView.setTranslateBellow(mWeatherView);

        mAdView.setAdViewType(AdView.AdViewType.INDICATOR_BOTTOM_RIGHT_WITH_TITLE);
        // Any banner page click opens HouseReservationActivity; the page index is not used.
        mAdView.setOnPageClickListener(new AdView.OnPageClickListener() {
            @Override
            public void onPageClick(int pageIndex) {
                Intent i = new Intent(MainActivity.this,
                		HouseReservationActivity.class);
                startActivity(i);
            }
        });
        // The refresh icon calls requestWeatherData directly, without the connectivity check that
        // requestViewData makes.
        mRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestWeatherData();
            }
        });
        // The helper gets the grid it expands, the view below the rows that it moves, and the
        // arrow it slides; both folder methods depend on all three being set.
        mFoldOpenHelper = new FoldOpenHelper();
        mFoldOpenHelper.setSubFuncView(mSubFuncGrid, R.id.sub_func);
        mFoldOpenHelper.setMoveView(mMainFuncBellowView);
        mFoldOpenHelper.setTrangleView(mUpArrow);
        setMainFuncData();
    }

    /**
     * Loads the user's head image into the header icon through the shared image cache.
     */
    private void refreshHeaderIcon(String head_img) {
        // Read before the request starts so the listener below can put them back once the bitmap
        // arrives.
        final int headHeight = mLogin.getLayoutParams().height;
        final int headWidth = mLogin.getLayoutParams().width;
        ImgCacheUtil.getInstance().setImage(mLogin, head_img,
                new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view,
                            Bitmap loadedImage) {
                        super.onLoadingComplete(imageUri, view, loadedImage);
                        // keep the header icon at its original size
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mLogin
                                .getLayoutParams();
                        params.width = headWidth;
                        params.height = headHeight;
                        mLogin.setLayoutParams(params);
                    }
                });
    }

    /**
     * Fetches home banners; a failure hides the ad view in the same way an empty list does.
     */
    private void requestAdData() {
        HomeBanderRequest request = new HomeBanderRequest(this,
                new HomeBanderRequest.OnHomeAdRequestResultListener() {

                    @Override
                    public void onSuccess(ArrayList<AdInfo> infos) {
                        // An empty banner list hides the ad view. A non-empty one shows it and
                        // fills it with the server's banners.
                        if (infos.size() == 0) {
                            mAdView.setVisibility(View.GONE);
                        } else {
                            mAdView.setVisibility(View.VISIBLE);
                            mAdView.setAdInfos(infos);
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        Log.e("Request", "HomeBanderRequest Fail : " + msg);
                        mAdView.setVisibility(View.GONE);
                    }
                });
        request.startRequest();
    }

    /**
     * Fills the ad view with two banners from the app's assets without any network request; both
     * share the id "11".
     */
    public void setTestData() {
        ArrayList<AdInfo> infos = new ArrayList<AdInfo>();
        AdInfo info = new AdInfo();
        info.imageUrl = "assets://test_hotel2.png";
        info.title = "庆祝618全场88折";
        info.id = "11";
        infos.add(info);
        AdInfo info1 = new AdInfo();
        info1.imageUrl = "assets://test_shop_message_top.png";
        info1.title = "庆祝618全场88折";
        info1.id = "11";
        infos.add(info1);
        mAdView.setAdInfos(infos);
    }

    /**
     * Requests the notice list with the string "0" as its argument and hands the returned list to
     * the notice view.
     */
    private void requestNoticeData() {
        NoteListRequest request = new NoteListRequest(this, Integer
                .toString(0),
                new NoteListRequest.OnNoteListRequestResultListener() {

                    @Override
                    public void onSuccess(NotifyRequestInfo infos) {
                        mNoticeView.setNoticeList(infos.informationLists);
                        // The extra button appears only for more than four notices: five shows it,
                        // four or fewer hide it.
                        if (infos.informationLists.size() > 4)
                            mNoticeView.setButtonVisiable(true);
                        else
                            mNoticeView.setButtonVisiable(false);
                    }

                    @Override
                    public void onFail(String msg) {
                        // On failure the notice view keeps whatever it already showed.
                        Log.e("request", "NoteListRequest fail : " + msg);
                    }
                });
        request.startRequest();
    }

    /**
     * With no active, available network none of the three requests runs, and the first weather
     * view is given null instead of data.
     */
    private void requestViewData() {
        ConnectivityManager manager = (ConnectivityManager) this
                .getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        if (info != null && info.isAvailable()) {
            requestWeatherData();
            requestAdData();
            requestNoticeData();
        } else {
            mFirstWeatherView.setWeatherAllInfo(null);
        }

    }

    /**
     * Requests weather for a fixed city string; on success both weather views receive the same
     * info object, and on failure both keep their current content.
     */
    private void requestWeatherData() {
        HomeWeatherRequest request = new HomeWeatherRequest(this, "南京",
                new HomeWeatherRequest.OnHomeWeatherRequestResultListener() {

                    @Override
                    public void onSuccess(WeatherAllInfo info) {
                        mFirstWeatherView.setWeatherAllInfo(info);
                        mWeatherView.setWeatherAllInfo(info);
                    }

                    @Override
                    public void onFail(String msg) {
                        Log.e("Request", "HomeWeatherRequest Fail : " + msg);
                    }
                });
        request.startRequest();
    }

    /**
     * Both rows share the click listener of one MainFunc, row 0 filled from getFunc0 and row 1
     * from getFunc1.
     */
    private void setMainFuncData() {
        MainFunc mainFunc = new MainFunc(this);
        mMainFuncView0.setMainFuncList(mainFunc.getFunc0(),
                mainFunc.getItemClickListener());
        mMainFuncView1.setMainFuncList(mainFunc.getFunc1(),
                mainFunc.getItemClickListener());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        findAllViews();
        initViewFunc();
        requestViewData();
        checkUpdate();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Automatic login runs on every resume until a login succeeds. An empty stored token,
        // which is the default and what logoutSuccess writes, skips it. A home screen opened
        // again while logged in (back home) shows the user's menu.
        if (GreenlandApplication.getInstance().haveLogined() && mSlideMenuView == null) {
            loginSuccess();
        } else if(!GreenlandApplication.getInstance().haveLogined()) {
            // The same file and key are written by requestLoginToken and logoutSuccess.
            preference = getSharedPreferences("user_token", MODE_PRIVATE);
            String token = preference.getString("user_token", "");
            if (token != null && !token.equals(""))
            {
                requestLoginToken(token);
            }
        }
    }

    /**
     * Logs in with a stored token. A response with a non-empty token replaces the stored one,
     * becomes the application's user info and triggers loginSuccess. A response without a token
     * changes nothing, and a failure resets the header icon to the login image.
     */
    public void requestLoginToken(final String token)
    {
        UserLoginRequest request = new UserLoginRequest(this, token, new UserLoginRequest.OnLoginRequestResultListener() {

            @Override
            public void onSuccess(UserLoginResponseInfo infos) {
                if (infos != null && infos.token != null && !infos.token.isEmpty())
                {
                    preference = getSharedPreferences("user_token", MODE_PRIVATE);
                    SharedPreferences.Editor edit = preference.edit();
                    edit.putString("user_token", infos.token);
                    // commit writes synchronously, so the new token is stored before loginSuccess
                    // runs.
                    edit.commit();
                    GreenlandApplication.getInstance().setUserInfo(infos);
                    loginSuccess();
                }

            }

            @Override
            public void onFail(String msg) {
                Log.e("Request", "UserLoginRequest token fail : " + msg);
                mLogin.setImageResource(R.drawable.login);
            }
        });
        request.startRequest();
    }

    /**
     * firstPressTime holds the time of the back press that opened the current exit window, with -1
     * meaning none yet; showed limits the hint toast to one appearance per activity instance.
     */
    private long firstPressTime = -1;
    private boolean showed = false;

    /**
     * Exits only on two back presses less than a second apart. A press at 5000 ms opens the
     * window; a press at 5600 ms (gap 600) calls super.onBackPressed, while one at 6200 ms (gap
     * 1200) reopens the window at 6200 instead.
     */
    public void onBackPressed()
    {
        long secondPressTime = System.currentTimeMillis();
        if (firstPressTime < 0
                || secondPressTime - firstPressTime > 1000) {
            firstPressTime = secondPressTime;
            if (!showed) {
                Toast.makeText(this, R.string.press_twice_to_exit,
                        Toast.LENGTH_SHORT).show();
                showed = true;
            }
        } else {
            // A gap of exactly 1000 ms, or one of zero or less, matches neither branch, so that
            // press does nothing and firstPressTime keeps its earlier value.
            if (secondPressTime - firstPressTime > 0
                    && secondPressTime - firstPressTime < 1000) {
                super.onBackPressed();
            }
        }
    }

    @Override
    public void loginSuccess() {

        if(GreenlandApplication.getInstance().getUserInfo() != null) {
            refreshHeaderIcon(GreenlandApplication.getInstance().getUserInfo().head_img);
            mSlideMenuView = new SlideMenuView(this);
            mSlidingMenu.setSecondaryMenu(mSlideMenuView);
        }
    }

    @Override
    public void logoutSuccess() {
        mLogin.setImageResource(R.drawable.login);
        mSlideMenuViewLogout = new SlideMenuViewLogout(this);
        mSlidingMenu.setSecondaryMenu(mSlideMenuViewLogout);
        preference = getSharedPreferences("user_token", MODE_PRIVATE);
        SharedPreferences.Editor edit = preference.edit();
        edit.putString("user_token", "");
        edit.commit();
    }

    private void requestData() {

    }

    /**
     * Request codes 1 to 7 match PROPERTY to MYORDER, 8 is BICYCLE. A result code of 1 opens the matching screen
     * once the earlier screen reports success.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Navigation needs result code 1; any other result leaves the home screen showing.
        if (requestCode == 1 && resultCode == 1) {
            Intent i = new Intent();
            i.setClass(MainActivity.this, RepairMainActivity.class);
            startActivity(i);
        } else if (requestCode == 2 && resultCode == 1) {
            Intent i = new Intent();
            i.setClass(MainActivity.this, LostActivity.class);
            startActivity(i);
        } else if (requestCode == 3 && resultCode == 1) {
            Intent i = new Intent();
            i.setClass(MainActivity.this, PurchaseMainActivity.class);
            startActivity(i);
        } else if (requestCode == 4 && resultCode == 1) {
            Intent i = new Intent();
            i.setClass(MainActivity.this, NotifyMainActivity.class);
            startActivity(i);
        } else if (requestCode == 5 && resultCode == 1) {
            Intent i = new Intent();
            i.setClass(MainActivity.this,VisitorActivity.class);
            startActivity(i);
        }  else if (requestCode == 6 && resultCode == 1) {
            Intent i = new Intent();
            i.setClass(MainActivity.this, CanteenMainActivity.class);
            startActivity(i);
        } else if (requestCode == 8 && resultCode == 1) {
            startActivity(new Intent(MainActivity.this, BicycleActivity.class));
        } 
        // Code 7 is tested in its own if, but request codes are distinct, so it acts like one more
        // branch of the chain above.
        if (requestCode == 7 && resultCode == 1) {
            Intent myOrderIntent = new Intent();
            myOrderIntent.setClass(MainActivity.this, MyReservationMainActivity.class);
            startActivity(myOrderIntent);

        }
        
        // These three branches write through mSlideMenuView, which only loginSuccess creates, and
        // also store the count in GreenlandApplication; a missing extra yields 0.
        if(requestCode == REQUEST_GOODS_AMOUNT && resultCode == RESULT_OK)
        {
        	int num = data.getIntExtra(GOODS_AMOUNT, 0);
			// "" + num turns the count into the text the menu shows, so 3 becomes "3".
			mSlideMenuView.setAllCollectedGoodsNum("" + num);
			GreenlandApplication.getInstance().myGoodCollects = num;
        }
        if(requestCode == REQUEST_SHOPS_AMOUNT && resultCode == RESULT_OK)
        {
        	int num = data.getIntExtra(SHOPS_AMOUNT, 0);
			mSlideMenuView.setAllCollectedShopsNum("" + num);
			GreenlandApplication.getInstance().myShopCollects = num;
        }
        if(requestCode == REQUEST_SHOPPINGCART_AMOUNT && resultCode == RESULT_OK)
        {
        	int num = data.getIntExtra(SHOPPINGCART_AMOUNT, 0);
			mSlideMenuView.setAllShoppingCartNum("" + num);
			GreenlandApplication.getInstance().cart = num;
        }
    }
    
    /**
     * Created along with the activity instance, with the activity as its context, and filled with
     * server values just before it is shown.
     */
    private CheckUpdateDialog dialog = new CheckUpdateDialog(this);
    /**
     * Runs only with a connection. A hasNewVersion value of "1" copies the download URL, the
     * version and the update text into the dialog and shows it; any other value does nothing.
     */
    private void checkUpdate()
    {
    	if(NetwrokStatusUtil.isConnect(getApplicationContext()))
    	{
    		CheckUpdateRequest request = new CheckUpdateRequest(this, new CheckUpdateRequest.OnCheckUpdateRequestListener() {
				
				@Override
				public void onSuccess(CheckUpdateRequestInfo infos) {
					if(infos.hasNewVersion.equals("1"))
					{
						dialog.mDownloadUrl = infos.downloadUrl;
						dialog.mNewVersion = infos.newVersion;
						dialog.mUpdateInfo = infos.updateInfo;
						dialog.showHasNewVersionDialog();
					}
				}
				
				@Override
				public void onFail(String msg) {
					Log.e("request", this.getClass().getSimpleName() + " request fail : " + msg);
				}
			});
    		request.startRequest();
    	}
    }
}
