/*
 * Builds and holds the absolute HTTP endpoints the app calls. Each public static field starts as a
 * path relative to the server root. The first getInstance call picks a base URL and then rewrites
 * every listed field in place to base plus path. The base is the first line of a config file in
 * the app's external files directory when that line is non-empty, and the built-in default
 * otherwise. The same base also feeds the density-specific image URLs and the APK download URLs,
 * and any field read before getInstance has run once still holds a bare relative path.
 */
package com.lanmetro.netapi;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.lanmetro.app.application.GreenlandApplication;
import com.lanmetro.util.ScreenUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

/**
 * Its constructor changes static state, so it is reached only through getInstance; building it a
 * second time would prefix the already absolute fields again.
 */
public class GreenlandUrlManager {

	/**
	 * Log tag used by getImageUrl for each image URL it builds; readBaseUrl logs under its own tag
	 * instead.
	 */
	private final static String TAG = "GreenlandUrlManager";

	/**
	 * Stays null until the first getInstance call, which is also the moment every endpoint field
	 * becomes absolute.
	 */
	private static GreenlandUrlManager manager;

	/**
	 * Looked up inside the directory returned by getExternalFilesDir(null); only the first line of
	 * this file is ever read.
	 */
	private static final String IP_FILE_NAME = "greenland.config";

	public static String FoodHomePageUrl = "api/webservice/ShopSumm";
	public static String FoodShopCateUrl = "api/webservice/ShopCate";
	public static String FoodShopDetailUrl = "api/webservice/ShopData";
	public static String FoodShopOrderUrl = "api/webservice/ShopOrder";
	public static String FoodShopCommListUrl = "api/webservice/ShopCommList";
	public static String FoodShopCommentUrl = "api/webservice/ShopComment";
	public static String FoodShopTypeListUrl = "api/webservice/food/shopTypeList";
	public static String FoodShopAtmosphereListUrl = "api/webservice/food/shopAtmosphereList";

	public static String ShoppingHomePageUrl = "api/webservice/shopping/home";
	public static String ShoppingGoodsListUrl = "api/webservice/shopping/goodsList";
	public static String ShoppingClassiFicationListUrl = "api/webservice/shopping/classificationList";
	public static String ShoppingGoodsDetailUrl = "api/webservice/shopping/goodsDetail";
	public static String ShoppingCommentListUrl = "api/webservice/shopping/commentList";
	public static String ShoppingAddCommentListUrl = "api/webservice/shopping/addComment";
	public static String ShoppingMyShoppingCartUrl = "api/webservice/shopping/myShoppingCart";
	public static String ShoppingEditShoppingCartUrl = "api/webservice/shopping/editShoppingCart";
	public static String ShoppingDeleteShoppingCartUrl = "api/webservice/shopping/deleteShoppingCart";
	public static String ShoppingComfirmOrderUrl = "api/webservice/shopping/comfirmOrder";
	public static String ShoppingTypeListUrl = "api/webservice/shopping/typeList";
	public static String ShopInfoUrl = "api/webservice/shopping/shopInfo";
	public static String ShopInfosSerachUrl = "api/webservice/shopping/shopSearch";
	public static String GoodsInfosSerachUrl = "api/webservice/shopping/goodsSearch";
	public static String ShopAllGoodsDataUrl = "api/webservice/shopping/shopAllGoodsData";
	public static String ShopAdd2MyCollectionUrl = "api/webservice/shopping/addToMyCollection";

	public static String PayWayUrl = "api/webservice/payWay";

	public static String CheckVerisonUrl = "api/webservice/chekApkVerison";
	public static String CheckUpdateUrl = "api/webservice/checkUpdate";

	public static String HomeBanderUrl = "api/webservice/homebander";
	public static String HomeRecendHotUrl = "api/webservice/homerecenthot";
	public static String HomeRecommendUrl = "api/webservice/homerecommend";
	public static String HomeWeatherUrl = "api/webservice/homeweather";

	/**
	 * The trailing slash marks the detail variant, unlike MovieCinemaListUrl just below, which has
	 * the same path without it. Anything concatenated onto the final value therefore becomes the
	 * next path segment.
	 */
	public static String MovieCinemaDetailUrl = "api/webservice/movie/cinemaList/";
	public static String MovieCinemaListUrl = "api/webservice/movie/cinemaList";
	public static String MovieHotMovieUrl = "api/webservice/movie/hotmovie";
	public static String MovieMovieDetailUrl = "api/webservice/movie/moviedetail";
	public static String MovieMoviePlayUrl = "api/webservice/movie/movieplay";
	public static String MovieOrderSubmitUrl = "api/webservice/movie/ordersubmit";
	public static String MovieEvaluateUrl = "api/webservice/movie/commentCommit";
	public static String MovieEvaluateListUrl = "api/webservice/movie/commentList";
	public static String MovieTicketDetialUrl = "api/webservice/movie/ticketDetial";
	/**
	 * Same relative path as MovieOrderSubmitUrl; the two fields are prefixed separately and end up
	 * as equal absolute strings.
	 */
	public static String MovieTicketordersubmitUrl = "api/webservice/movie/ordersubmit";
	
	public static String PaymentUrl = "api/webservice/payment";
	
	public static String UserBalanceUrl = "api/webservice/userbalance";
	public static String UserCouponUrl = "api/webservice/usercoupon";
	public static String CouponUrl = "api/webservice/coupon/couponList";
	/**
	 * Equals CouponUrl plus a trailing slash, so after prefixing the two differ only by that final
	 * "/".
	 */
	public static String CouponDetailUrl = "api/webservice/coupon/couponList/";
	public static String UserLoginUrl = "api/webservice/userlogin";
	public static String UserLoginToken = "api/webservice/userlogin/validateToken";
	public static String UserMsgNumUrl = "api/webservice/usermsgnum";

	public static String WashCarListUrl = "api/webservice/washcarlist";
	public static String WashCarDetailUrl = "api/webservice/washcarlist/";
	public static String WashCarOrderUrl = "api/webservice/washcarorder";
	
	public static String BicycleMainUrl = "api/webservice/bicyclelist";
	public static String BicycleOrderUrl = "api/webservice/bicycleOrder";
	/**
	 * Same relative path as BookBicycle further down; each field is kept and prefixed on its own.
	 */
	public static String BicycleMyOrder = "api/webservice/myOrder/bicycleInUse";

	public static String ParkMainUrl = "api/webservice/parkList";
	/**
	 * Detail form of ParkMainUrl: identical path with a trailing slash for appending a segment.
	 */
	public static String ParkDetailUrl = "api/webservice/parkList/";
	public static String ParkReserveUrl = "api/webservice/parkOrder";
	
	public static String CarStoresUrl = "api/webservice/car/stores";
	public static String CarBrandUrl = "api/webservice/car/bands";
	public static String CarTypeUrl = "api/webservice/car/type";
	public static String CarCostUrl = "api/webservice/car/price";
	public static String CarGearUrl = "api/webservice/car/transmission";
	public static String CarDetailUrl = "api/webservice/car/list";
	public static String CarRentCostUrl = "api/webservice/car/cost";
	public static String CarOrderUrl = "api/webservice/car/order";

	public static String MeettingMainlUrl = "api/webservice/meetroomlist";
	public static String MeettingDetailUrl = "api/webservice/meetroomlist/";
	public static String MeettingBookUrl = "api/webservice/meetroomorder";
	
	public static String RepairUrl = "api/webservice/repairApply";
	
	public static String CarteenMenuUrl = "api/webservice/canteenList";
	
	public static String LostListUrl = "api/webservice/lostlist";
	public static String LostDetailUrl = "api/webservice/lostlist/";
	
	public static String VisitorRegistUrl = "api/webservice/visitRegistApply";
	
	public static String NoteListUrl = "api/webservice/information";
	
	public static String PurchaseListUrl = "api/webservice/purchasing";
	public static String PurchaseDetailUrl = "api/webservice/purchasing/";
	public static String PurchageConfirmUlr = "api/webservice/purchasingSubmit";
	public static String PurchaseGetNo = "api/webservice/purchasingGetOderId";
	
	public static String MyTradeGoodsListUrl = "api/webservice/myTrade/goodslist";
	public static String MyTradeGoodsDetaiUrl = "api/webservice/myTrade/goodslist/";
	
	public static String MyTradeMovieListUrl = "api/webservice/myTrade/movieTicketList";
	public static String MyTradeMovieDetaiUrl = "api/webservice/myTrade/movieTicketList/";
	
	/**
	 * Ends with a slash, so whatever is concatenated onto the prefixed value becomes a segment
	 * under comfirmReceipt.
	 */
	public static String ComfirmReceiptUrl ="api/webservice/myTrade/goodslist/comfirmReceipt/";
	
	public static String GoodsFilterUrl = "api/webservice/myTrade/goodslist/filterList";
	
	public static String MovieFilterUrl = "api/webservice/myTrade/movieTicketList/filterList";
	
	public static String CarFilterUrl = "api/webservice/myTrade/carlist/filterList";
	
	public static String GoodsCancle = "api/webservice/myTrade/goodslist/cancle";
	
	public static String Movierefundment ="api/webservice/myTrade/movieTicketList/refundment";
	
	public static String OrderSeatFilter = "api/webservice/myOrder/seatlist/filterList";

	public static String OrderHotelFilter = "api/webservice/myOrder/hotellist/filterList";
	
	public static String OrderMeetingFilter = "api/webservice/myOrder/meettingllist/filterList";
	
	public static String OrderWachCarFilter = "api/webservice/myOrder/washCarlist/filterList";

	public static String OrderParkFilter = "api/webservice/myOrder/parkingllist/filterList";
	
	public static String ApplyFixFilter= "api/webservice/myApply/fixList/filterList";
	
	public static String ApplyPurchaseFilter =  "api/webservice/myApply/purchaseList/filterList";
	
	public static String ApplyVisitFilter = "api/webservice/myApply/visitList/filterList";
	
	public static String MyUnfinishedInfo = "api/webservice/individual/homeStatus";

	public static String MyOrderSeatListUrl = "api/webservice/myOrder/seatlist";
	public static String MyOrderHotelListUrl = "api/webservice/myOrder/hotellist";
	public static String MyOrderParkListUrl = "api/webservice/myOrder/parkingllist";
	public static String MyOrderWashCarListUrl = "api/webservice/myOrder/washCarlist";
	public static String MyOrderBicycleListUrl = "api/webservice/myOrder/bicyclelist";
	public static String MyOrderMeetingListUrl = "api/webservice/myOrder/meettingllist";
	public static String MyOrderCarListUrl = "api/webservice/myTrade/carlist";

	public static String CancelCarListUrl = "api/webservice/myTrade/carlist/cancle";
	public static String CancelSeatListUrl = "api/webservice/myOrder/seatlist/cancle";
	
	public static String CancelHotelListUrl = "api/webservice/myOrder/hotellist/cancle";
	
	public static String CancelMeettingListUrl = "api/webservice/myOrder/meettingllist/cancle";
	
	public static String CancelCarWashListUrl = "api/webservice/myOrder/washCarlist/cancle";
	
	public static String CancelParkListUrl = "api/webservice/myOrder/parkingllist/cancle";
	
	public static String RefundmentList = "api/webservice/myRefundment/refundmentList";
	
	public static String RefundReasonList ="api/webservice/myRefundment/refundReasonList";
	
	public static String RefundApply = "api/webservice/myRefundment/refundApply";
	
	public static String RepaieApplyUrl = "api/webservice/myApply/fixList";
	public static String RepaieApplyDetailUrl = "api/webservice/myApply/fixList/";

	public static String VisitorApplyUrl = "api/webservice/myApply/visitList";
	public static String VisitorApplyDetailUrl = "api/webservice/myApply/visitList/";

	public static String CancleVisitorApplyUrl = "api/webservice/myApply/visitList/cancel";
	
	public static String PurchaseApplyUrl = "api/webservice/myApply/purchaseList";
	public static String PurchaseApplyDetailUrl = "api/webservice/myApply/purchaseList/";

	public static String CanclePurchaseApplyUrl = "api/webservice/myApply/purchaseList/cancel";
	
	public static String CancleRepairseApplyUrl = "api/webservice/myApply/fixList/cancel";
	
	public static String EvaluationGoodUrl = "api/webservice/myEvaluate/goodsList";
	public static String EvaluationGoodDetailUrl = "api/webservice/myEvaluate/goodsList/";
	public static String EvaluationGoodDeleteUrl = "api/webservice/myEvaluate/deleteGoods";

	public static String EvaluationMovieUrl = "api/webservice/myEvaluate/movieList";
	public static String EvaluationMovieDetailUrl = "api/webservice/myEvaluate/movieList/";
	public static String EvaluationMovieDeleteUrl = "api/webservice/myEvaluate/deleteMovies";

	public static String EvaluationResturantUrl = "api/webservice/myEvaluate/restaurantsList";
	public static String EvaluationResturantDetailUrl = "api/webservice/myEvaluate/restaurantsList/";
	public static String EvaluationResturantDeleteUrl = "api/webservice/myEvaluate/deleteRestaurant";

	public static String EvaluationHotelUrl = "api/webservice/myEvaluate/hotelsList";
	public static String EvaluationHotelDetailUrl = "api/webservice/myEvaluate/hotelsList/";
	public static String EvaluationHotelDeleteUrl = "api/webservice/myEvaluate/deleteHotels";

	public static String IndividualChangeTelUrl = "api/webservice/individual/changetel";
	public static String IndividualChangeTelNextUrl = "api/webservice/individual/nextstep";
	public static String IndividualChangeTelConfirmUrl = "api/webservice/individual/changeconfirm";
	
	public static String FindPasswordUrl = "api/webservice/individual/recoverypsw";
	public static String FindPasswordNextUrl = "api/webservice/individual/recoverypswsubmit";
	public static String PasswordResetUrl = "api/webservice/individual/resetpsw";
	public static String GetCheckNumberUrl = "api/webservice/individual/getchecknumber";
	
	public static String RegisterCheckUrl = "api/webservice/register/cardActivation";
	public static String RegisterSendCheckNumkUrl = "api/webservice/sendPhoneIdentifyCode";
	public static String RegisterSubmitUrl = "api/webservice/register/perfectInfo";
	
	public static String HouseReservationUrl = "api/webservice/housereservation/reservation";
	public static String HouseMessengeUrl = "api/webservice/housereservation/send";
	
	public static String ManagerAddressUrl = "api/webservice/individual/deliveryAddress";
	public static String ManagerAddressDetailUrl = "api/webservice/individual/operationDeliveryAddress";
	
	/**
	 * Ends with a slash like the detail variants, so appended text becomes a segment under
	 * hotelList.
	 */
	public static String BookHotelUrl = "api/webservice/hotel/hotelList/";
	
	public static String CouponFilterUrl = "api/webservice/coupon/filterList";

	public static String HotelConfir = "api/webservice/hotel/ordersubmit";
	
	public static String HotelAddComment = "api/webservice/hotel/addComment";
	
	public static String HotelCommentList = "api/webservice/hotel/commentList";
	
	public static String BookBicycle = "api/webservice/myOrder/bicycleInUse";
	
	public static String CancleBookBicycle = "api/webservice/myOrder/bicycle/cancle";
	
	public static String ChangHeadImg = "api/webservice/individual/changHeadImg";
	
	public static String ChangePassword = "api/webservice/individual/changPassword";
	
	public static String ChangePhoneNumberGetCode= "api/webservice/individual/changeTelFirst";
	
	public static String ChangePhoneConfirm ="api/webservice/individual/changeTelFinal";
	
	public static String CollectedGoodsUrl ="api/webservice/myCollection/goodsList";
	
	public static String DeleteCollectedGoodsUrl ="api/webservice/myCollection/goods/cancle";
	
	public static String CollectedShopsUrl ="api/webservice/myCollection/shopList";
	
	public static String DeleteCollectedShopsUrl ="api/webservice/myCollection/shop/cancle";
	
	/**
	 * Repeats the path of ShoppingDeleteShoppingCartUrl, and ShoppingCartGoodsUrl below repeats
	 * ShoppingMyShoppingCartUrl; after initAllUrls each pair holds equal strings.
	 */
	public static String DeleteShoppingCartGoodUrl="api/webservice/shopping/deleteShoppingCart";
	
	public static String ShoppingCartGoodsUrl = "api/webservice/shopping/myShoppingCart";
	
	/**
	 * Starts empty, so after initAllUrls it equals the base URL itself; the two fields below
	 * likewise become exactly the base.
	 */
	public static String WEB_BASE_URL = "";

	public static String WEB_ABOUT_CARD_URL = "";
	
	public static String WEB_ABOUT_RULE_URL = "";

	/**
	 * readBaseUrl must run before initAllUrls so that every endpoint is built on the chosen base.
	 * Instance field initializers run before this body, so BASE_URL already holds the built-in
	 * default when readBaseUrl falls back to it, even though the field is declared further down.
	 */
	private GreenlandUrlManager() {
		BASE_URL = readBaseUrl();
		initAllUrls();
	}

	/**
	 * The first call builds the manager, which triggers the file read and the one-time rewrite of
	 * all static endpoint fields; later calls return the same object and leave the fields
	 * untouched.
	 */
	public static GreenlandUrlManager getInstance() {
		if (manager == null) {
			manager = new GreenlandUrlManager();
		}
		return manager;
	}

	/**
	 * Every join in this class adds no separator, so this default keeps its trailing slash. The
	 * constructor replaces it when the config file supplies a non-empty first line.
	 */
	private String BASE_URL = "http://203.0.113.10/";

	/**
	 * Returns the base chosen at construction; getImageUrl and getNewApkUrl build on this value
	 * rather than on the static endpoint fields.
	 */
	public String getBaseUrl() {
		return BASE_URL;
	}

	// Prefixes every relative endpoint path with the base URL.
	private void initAllUrls() {
		// Each assignment reads the field's current value, so a second run of this method would
		// prefix the base again; it relies on being called exactly once, from the constructor.
		FoodHomePageUrl = BASE_URL + FoodHomePageUrl;
		FoodShopCateUrl = BASE_URL + FoodShopCateUrl;
		FoodShopTypeListUrl = BASE_URL + FoodShopTypeListUrl;
		FoodShopAtmosphereListUrl = BASE_URL
				+ FoodShopAtmosphereListUrl;
		FoodShopDetailUrl = BASE_URL + FoodShopDetailUrl;
		FoodShopCommListUrl = BASE_URL + FoodShopCommListUrl;
		FoodShopCommentUrl = BASE_URL + FoodShopCommentUrl;
		FoodShopOrderUrl = BASE_URL + FoodShopOrderUrl;

		ShoppingHomePageUrl = BASE_URL + ShoppingHomePageUrl;
		ShoppingGoodsListUrl = BASE_URL + ShoppingGoodsListUrl;
		ShoppingClassiFicationListUrl = BASE_URL
				+ ShoppingClassiFicationListUrl;
		ShoppingGoodsDetailUrl = BASE_URL + ShoppingGoodsDetailUrl;
		ShoppingCommentListUrl = BASE_URL + ShoppingCommentListUrl;
		ShoppingAddCommentListUrl = BASE_URL + ShoppingAddCommentListUrl;
		ShoppingMyShoppingCartUrl = BASE_URL + ShoppingMyShoppingCartUrl;
		ShoppingEditShoppingCartUrl = BASE_URL + ShoppingEditShoppingCartUrl;
		ShoppingDeleteShoppingCartUrl = BASE_URL + ShoppingDeleteShoppingCartUrl;
		ShoppingComfirmOrderUrl = BASE_URL + ShoppingComfirmOrderUrl;
		ShoppingTypeListUrl = BASE_URL + ShoppingTypeListUrl;
		ShopInfoUrl = BASE_URL + ShopInfoUrl;
		ShopInfosSerachUrl = BASE_URL + ShopInfosSerachUrl;
		GoodsInfosSerachUrl = BASE_URL + GoodsInfosSerachUrl;
		ShopAllGoodsDataUrl = BASE_URL + ShopAllGoodsDataUrl;
		ShopAdd2MyCollectionUrl = BASE_URL + ShopAdd2MyCollectionUrl;

		PayWayUrl=BASE_URL + PayWayUrl;
		
		CheckVerisonUrl = BASE_URL + CheckVerisonUrl;
		CheckUpdateUrl = BASE_URL + CheckUpdateUrl;

		HomeBanderUrl = BASE_URL + HomeBanderUrl;
		HomeRecendHotUrl = BASE_URL + HomeRecendHotUrl;
		HomeWeatherUrl = BASE_URL + HomeWeatherUrl;
		HomeRecommendUrl = BASE_URL + HomeRecommendUrl;

		UserLoginUrl = BASE_URL + UserLoginUrl;
		UserLoginToken = BASE_URL + UserLoginToken;
		UserBalanceUrl = BASE_URL + UserBalanceUrl;
		UserMsgNumUrl = BASE_URL + UserMsgNumUrl;
		UserCouponUrl = BASE_URL + UserCouponUrl;
		
		CouponUrl = BASE_URL + CouponUrl;
		CouponDetailUrl = BASE_URL + CouponDetailUrl;
		PaymentUrl = BASE_URL +PaymentUrl;
		
		MovieHotMovieUrl = BASE_URL + MovieHotMovieUrl;
		MovieCinemaListUrl = BASE_URL + MovieCinemaListUrl;
		MovieCinemaDetailUrl = BASE_URL + MovieCinemaDetailUrl;
		MovieMovieDetailUrl = BASE_URL + MovieMovieDetailUrl;
		MovieMoviePlayUrl = BASE_URL + MovieMoviePlayUrl;
		MovieOrderSubmitUrl = BASE_URL + MovieOrderSubmitUrl;
		MovieEvaluateUrl = BASE_URL + MovieEvaluateUrl;
		MovieEvaluateListUrl = BASE_URL + MovieEvaluateListUrl;
		MovieTicketDetialUrl = BASE_URL + MovieTicketDetialUrl;
		// Prefixed independently of MovieOrderSubmitUrl even though their relative paths match, so
		// both end up identical.
		MovieTicketordersubmitUrl = BASE_URL + MovieTicketordersubmitUrl;
		

		WashCarListUrl = BASE_URL + WashCarListUrl;
		WashCarDetailUrl = BASE_URL + WashCarDetailUrl;
		WashCarOrderUrl = BASE_URL + WashCarOrderUrl;
		
		BicycleMainUrl = BASE_URL + BicycleMainUrl;
		BicycleOrderUrl = BASE_URL + BicycleOrderUrl;
		BicycleMyOrder = BASE_URL + BicycleMyOrder;
		
		ParkMainUrl = BASE_URL + ParkMainUrl;
		ParkDetailUrl = BASE_URL + ParkDetailUrl;
		ParkReserveUrl = BASE_URL + ParkReserveUrl;

		CarStoresUrl = BASE_URL + CarStoresUrl;
		CarBrandUrl = BASE_URL + CarBrandUrl;
		CarTypeUrl = BASE_URL + CarTypeUrl;
		CarCostUrl = BASE_URL + CarCostUrl;
		CarGearUrl = BASE_URL + CarGearUrl;
		CarDetailUrl = BASE_URL + CarDetailUrl;
		CarRentCostUrl = BASE_URL + CarRentCostUrl;
		CarOrderUrl = BASE_URL + CarOrderUrl;
		
		MeettingMainlUrl = BASE_URL + MeettingMainlUrl;
		MeettingDetailUrl = BASE_URL + MeettingDetailUrl;
		MeettingBookUrl = BASE_URL + MeettingBookUrl;
		
		RepairUrl = BASE_URL + RepairUrl;
		
		CarteenMenuUrl =BASE_URL + CarteenMenuUrl;
		
		LostListUrl = BASE_URL + LostListUrl;
		LostDetailUrl = BASE_URL + LostDetailUrl;
		
		VisitorRegistUrl = BASE_URL + VisitorRegistUrl;
		
		NoteListUrl = BASE_URL + NoteListUrl;
		
		PurchaseListUrl = BASE_URL + PurchaseListUrl;
		PurchaseDetailUrl = BASE_URL + PurchaseDetailUrl;
		PurchageConfirmUlr = BASE_URL + PurchageConfirmUlr;
		PurchaseGetNo = BASE_URL + PurchaseGetNo;
		
		MyTradeGoodsListUrl = BASE_URL + MyTradeGoodsListUrl;
		MyTradeGoodsDetaiUrl = BASE_URL + MyTradeGoodsDetaiUrl;
		MyTradeMovieListUrl = BASE_URL + MyTradeMovieListUrl;
		MyTradeMovieDetaiUrl = BASE_URL + MyTradeMovieDetaiUrl;
		
		ComfirmReceiptUrl = BASE_URL +ComfirmReceiptUrl;
		
		GoodsCancle = BASE_URL + GoodsCancle;
		
		Movierefundment = BASE_URL + Movierefundment;
		
		CancelCarListUrl = BASE_URL + CancelCarListUrl;
		CancelSeatListUrl = BASE_URL + CancelSeatListUrl;
		CancelHotelListUrl = BASE_URL + CancelHotelListUrl;
		CancelMeettingListUrl = BASE_URL + CancelMeettingListUrl;
		CancelCarWashListUrl = BASE_URL + CancelCarWashListUrl;
		CancelParkListUrl = BASE_URL + CancelParkListUrl;
		
		RefundmentList = BASE_URL +RefundmentList;
		RefundReasonList = BASE_URL + RefundReasonList;
		RefundApply= BASE_URL + RefundApply;
		
		MyOrderSeatListUrl = BASE_URL + MyOrderSeatListUrl;
		MyOrderHotelListUrl = BASE_URL + MyOrderHotelListUrl;
		MyOrderParkListUrl = BASE_URL + MyOrderParkListUrl;
		MyOrderWashCarListUrl = BASE_URL + MyOrderWashCarListUrl;
		MyOrderBicycleListUrl = BASE_URL + MyOrderBicycleListUrl;
		MyOrderMeetingListUrl = BASE_URL + MyOrderMeetingListUrl;
		MyOrderCarListUrl = BASE_URL + MyOrderCarListUrl;

		RepaieApplyUrl = BASE_URL + RepaieApplyUrl;
		RepaieApplyDetailUrl = BASE_URL + RepaieApplyDetailUrl;

		VisitorApplyUrl = BASE_URL + VisitorApplyUrl;
		VisitorApplyDetailUrl = BASE_URL + VisitorApplyDetailUrl;
		
		CancleVisitorApplyUrl = BASE_URL + CancleVisitorApplyUrl;
		
		PurchaseApplyUrl = BASE_URL +PurchaseApplyUrl;
		PurchaseApplyDetailUrl =BASE_URL + PurchaseApplyDetailUrl;
		
		CanclePurchaseApplyUrl = BASE_URL + CanclePurchaseApplyUrl;
		
		CancleRepairseApplyUrl = BASE_URL + CancleRepairseApplyUrl;
		
		EvaluationGoodUrl = BASE_URL + EvaluationGoodUrl;
		EvaluationGoodDetailUrl = BASE_URL + EvaluationGoodDetailUrl;
		EvaluationGoodDeleteUrl = BASE_URL + EvaluationGoodDeleteUrl;
		EvaluationHotelUrl = BASE_URL + EvaluationHotelUrl;
		EvaluationHotelDetailUrl = BASE_URL + EvaluationHotelDetailUrl;
		EvaluationHotelDeleteUrl = BASE_URL + EvaluationHotelDeleteUrl;
		EvaluationMovieUrl = BASE_URL + EvaluationMovieUrl;
		EvaluationMovieDetailUrl = BASE_URL + EvaluationMovieDetailUrl;
		EvaluationMovieDeleteUrl = BASE_URL + EvaluationMovieDeleteUrl;
		EvaluationResturantUrl = BASE_URL + EvaluationResturantUrl;
		EvaluationResturantDetailUrl = BASE_URL + EvaluationResturantDetailUrl;
		EvaluationResturantDeleteUrl = BASE_URL + EvaluationResturantDeleteUrl;
		
		IndividualChangeTelUrl = BASE_URL + IndividualChangeTelUrl;
		// The statement wraps onto the next line but still prefixes the field exactly once.
		IndividualChangeTelNextUrl = BASE_URL +
				IndividualChangeTelNextUrl;
		IndividualChangeTelConfirmUrl = BASE_URL +
				IndividualChangeTelConfirmUrl;
		
		FindPasswordUrl= BASE_URL +FindPasswordUrl;
		FindPasswordNextUrl = BASE_URL +FindPasswordNextUrl;
		PasswordResetUrl = BASE_URL +PasswordResetUrl;
		GetCheckNumberUrl = BASE_URL + GetCheckNumberUrl;

		RegisterCheckUrl = BASE_URL + RegisterCheckUrl;
		RegisterSendCheckNumkUrl = BASE_URL + RegisterSendCheckNumkUrl;
		RegisterSubmitUrl = BASE_URL + RegisterSubmitUrl;
		
		HouseReservationUrl = BASE_URL +HouseReservationUrl;
		HouseMessengeUrl = BASE_URL +HouseMessengeUrl;

		BookHotelUrl = BASE_URL + BookHotelUrl;
		HotelCommentList = BASE_URL + HotelCommentList;
		HotelConfir = BASE_URL + HotelConfir;
		HotelAddComment = BASE_URL + HotelAddComment;
		
		CouponFilterUrl = BASE_URL +CouponFilterUrl;
		// BookBicycle and BicycleMyOrder share a path, so after these lines both hold the same
		// absolute URL.
		BookBicycle = BASE_URL +BookBicycle;
		CancleBookBicycle = BASE_URL + CancleBookBicycle;
		
		ChangHeadImg = BASE_URL + ChangHeadImg;
		ChangePassword = BASE_URL+ChangePassword;
		ChangePhoneNumberGetCode = BASE_URL +
				ChangePhoneNumberGetCode;
		ChangePhoneConfirm = BASE_URL +ChangePhoneConfirm;
		
		GoodsFilterUrl = BASE_URL + GoodsFilterUrl;
		MovieFilterUrl = BASE_URL + MovieFilterUrl;
		CarFilterUrl = BASE_URL + CarFilterUrl;
		OrderSeatFilter = BASE_URL +OrderSeatFilter;
		OrderHotelFilter = BASE_URL +OrderHotelFilter;
		OrderMeetingFilter = BASE_URL +OrderMeetingFilter;
		OrderWachCarFilter = BASE_URL +OrderWachCarFilter;
		OrderParkFilter = BASE_URL + OrderParkFilter;
		ApplyFixFilter = BASE_URL +ApplyFixFilter;
		ApplyVisitFilter = BASE_URL + ApplyVisitFilter;
		ApplyPurchaseFilter= BASE_URL + ApplyPurchaseFilter;
		
		MyUnfinishedInfo = BASE_URL +MyUnfinishedInfo;
		
		ManagerAddressUrl = BASE_URL + ManagerAddressUrl;
		ManagerAddressDetailUrl = BASE_URL + ManagerAddressDetailUrl;
		
		CollectedGoodsUrl = BASE_URL +CollectedGoodsUrl;
		
		DeleteCollectedGoodsUrl = BASE_URL + DeleteCollectedGoodsUrl;
		
		CollectedShopsUrl = BASE_URL +CollectedShopsUrl;
		
		DeleteCollectedShopsUrl = BASE_URL + DeleteCollectedShopsUrl;
		
		DeleteShoppingCartGoodUrl= BASE_URL + DeleteShoppingCartGoodUrl;
		
		ShoppingCartGoodsUrl = BASE_URL + ShoppingCartGoodsUrl;

		WEB_BASE_URL = BASE_URL + WEB_BASE_URL;
		WEB_ABOUT_CARD_URL = BASE_URL + WEB_ABOUT_CARD_URL;
		WEB_ABOUT_RULE_URL = BASE_URL + WEB_ABOUT_RULE_URL;
	}

	/**
	 * Picks a drawable folder name from the dpi that ScreenUtil reports for the activity, then
	 * returns base + folder + "/" + imgName, with imgName used unchanged.
	 */
	public String getImageUrl(Activity context, String imgName) {
		int dpi = ScreenUtil.getScreenDensityDpi(context);
		String drawableFolder;
		if (dpi <= 186) {
			drawableFolder = "drawable-mdpi";
		} else if (dpi <= 294) {
			drawableFolder = "drawable-hdpi";
		} else if (dpi <= 426) {
			drawableFolder = "drawable-xhdpi";
		} else {
			// Every value above 426 lands here; no folder beyond xxhdpi is ever chosen.
			drawableFolder = "drawable-xxhdpi";
		}
		String finalUrl = getBaseUrl() + drawableFolder + "/" + imgName;
		// Every built URL is logged at verbose level under TAG.
		Log.v(TAG, finalUrl);
		return finalUrl;
	}

	// Reads an overriding base URL from the first line of a config file in the app's own folder on
	// external storage, which other apps cannot write.
	private String readBaseUrl() {
		// Resolved through the application singleton rather than an Activity, so this lookup works
		// while the manager is being built from any caller.
		File file = new File(GreenlandApplication.getInstance()
				.getExternalFilesDir(null), IP_FILE_NAME);
		// Without the file the compiled-in default is kept and no read is attempted.
		if (!file.exists()) {
			return BASE_URL;
		}
		String addr = null;
		try {
			// FileReader decodes with the platform default charset.
			FileReader fr = new FileReader(file);
			BufferedReader br = new BufferedReader(fr);
			// Only the first line counts, and it is returned exactly as read, without trimming, so
			// surrounding spaces or a missing trailing slash carry into every endpoint. readLine
			// gives null for an empty file.
			addr = br.readLine();
			// Closed before the value is checked, so on this path both the early return and the
			// fallback leave no reader open.
			br.close();
			// TextUtils.isEmpty treats both null and "" as empty, so an empty file or blank first
			// line falls back to the default instead of producing hostless URLs.
			if (!TextUtils.isEmpty(addr)) {
				return addr;
			}
		} catch (FileNotFoundException e) {
			// Failures are only logged, and the method then returns the default, so a bad config
			// file never stops construction.
			Log.e("Error", e.toString());
		} catch (IOException e) {
			Log.e("Error", e.toString());
		}
		// Reached when the first line was null or empty, or when an exception was caught above.
		return BASE_URL;
	}

	public String getNewApkUrl(String apkpath) {
		return getBaseUrl() + "apk/" + apkpath;
	}
}
