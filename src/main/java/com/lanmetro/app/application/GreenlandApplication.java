/*
 * Holds process-wide state. onCreate stores the instance for the static getInstance accessor,
 * points ImgCacheUtil at the server base URL and configures the shared ImageLoader. It keeps the
 * logged-in user's info, which BaseActivity and TitleMenu read to decide login state, and hands
 * out the preference singleton. getInstance returns null until onCreate has run.
 */
package com.lanmetro.app.application;

import android.app.Application;
import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.lanmetro.netapi.GreenlandUrlManager;
import com.lanmetro.netapi.user.UserLoginResponseInfo;
import com.lanmetro.util.ImgCacheUtil;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;

public class GreenlandApplication extends Application {

    private static GreenlandApplication appInstance;
    public static final String USER_TOKEN = "user_token";

    /**
     * Public counters with no logic attached here; callers read and write them directly.
     */
    public long cart;
    public long myShopCollects;
    public long myGoodCollects;
    public long unfinishedApply_repairOrder;
    public long unfinishedApply_visitor;
    public long unfinishedApply_purchaseApply;
    public long unfinishedTrade_movieticket;
    public long unfinishedTrade_good;
    public long unfinishedTrade_carOrder;
    public long unfinishedOrder_hotelOrder;
    public long unfinishedOrder_meetRoomOrder;
    public long unfinishedOrder_bicycleOrder;
    public long unfinishedOrder_carWashOrder;
    public long unfinishedOrder_restOrder;

    private static final String CACHE_RELATIVE_PATH = "/.greenland/cache/";

    private UserLoginResponseInfo userInfo;

    public static GreenlandApplication getInstance() {
        return appInstance;
    }

    public UserLoginResponseInfo getUserInfo() {
        return userInfo;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so that code run by the next two calls, and any later caller, can reach the
        // application through getInstance.
        appInstance = this;
        loadManager();
        initImageLoaderConfig(this.getApplicationContext());
    }

    private void loadManager() {
        // Creates the URL manager singleton at startup; relative image paths are loaded from its
        // base URL.
        ImgCacheUtil.imgHeaderPath = GreenlandUrlManager.getInstance().getBaseUrl();
    }

    public static PreferenceManager getPreferenceManager() {
        return PreferenceManager.getInstance(appInstance);
    }

    private void initImageLoaderConfig(Context context) {
        // With external storage at /sdcard this gives /sdcard/.greenland/cache/ for the disk
        // cache.
        String cachePath = Environment.getExternalStorageDirectory()
                .getAbsolutePath() + CACHE_RELATIVE_PATH;
        Log.d("GreenlandApplication", "cachePath = " + cachePath);
        File cacheDir = StorageUtils.getOwnCacheDirectory(context, cachePath);

        // Loader threads run at priority 3 (NORM_PRIORITY 5 minus 2). The memory cache is 2 MB
        // (2,097,152 bytes) and holds one size per image. Disk files are named by the MD5 of the
        // image URI, and LIFO makes the most recently requested images load first.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .memoryCache(new LruMemoryCache(2 * 1024 * 1024))
                .memoryCacheSize(2 * 1024 * 1024).discCache(new UnlimitedDiskCache(cacheDir))
                .discCacheSize(50 * 1024 * 1024).discCacheFileCount(200)
                .discCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO).discCacheFileCount(100).build();

        ImageLoader.getInstance().init(config);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        ActivityManager.getInstance().finishAll();
    }

    /**
     * Passing null makes both loginOrNot and haveLogined false.
     */
    public void setUserInfo(UserLoginResponseInfo userInfo) {
        this.userInfo = userInfo;
    }

    public boolean haveLogined() {
        // Needs a non-null, non-empty token, so a user info whose token is "" counts as logged out
        // here.
        return userInfo != null && userInfo.token != null && !userInfo.token.isEmpty();
    }
}
