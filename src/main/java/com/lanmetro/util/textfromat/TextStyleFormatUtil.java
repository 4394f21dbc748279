/*
 * Colours and sometimes enlarges the number parts of date, count and price strings, then puts the
 * result on a TextView or, for download progress, returns it. Each method works alone: it builds a
 * SpannableString, finds the number ranges by searching for separators or one-character suffixes
 * with indexOf or lastIndexOf, and sets ForegroundColorSpan and sometimes RelativeSizeSpan over
 * those ranges. Colours come from the resources of the view's or given context. The shared state
 * is limited to the constant suffix characters and the price scale. Each input must contain the
 * separators its method searches for, since a missing one makes indexOf return -1 and the span
 * range invalid.
 */
package com.lanmetro.util.textfromat;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.widget.TextView;

import com.lanmetro.R;

public class TextStyleFormatUtil {

	/**
	 * Price digits are drawn at 1.35 times the TextView's text size through RelativeSizeSpan.
	 */
	private static final float PRICE_FONT_SCALE = 1.35f;

	/**
	 * Each marker is one character long, which the "+ 1" offsets below rely on to step past it to
	 * the next number.
	 */
	private static final String DATE_YEAR = "年";
	private static final String DATE_MONTH = "月";
	private static final String DATE_DAY = "日";
	private static final String ROOM = "间";
	private static final String PEOPLE = "人";
	private static final String DAY_NIGHT = "晚";
	private static final String PRICE_SINGAL = "￥";
	private static final String PRICE_END_YUAN = "元";
	/**
	 * Appended after a price so that indexOf has an end marker; indexOf finds the first space, so
	 * a price that itself holds a space ends the span early.
	 */
	private static final String PRICE_END_QI = " ";
	private static final String TIMES = "次";

	/**
	 * 字体样式 格式时间 xxxx-xx-xx
	 * 
	 * @param tv
	 *            显示的textview
	 * @param time
	 *            时间 格式xxxx-xx-xx
	 */
	public static void formatYYYYMMDDStyle(TextView tv, String time) {

		Context context = tv.getContext();

		SpannableString time_ss = new SpannableString(time);

		int startIndex_year = 0;
		int startIndex_month = 0;
		int startIndex_day = 0;

		// For "xxxx-xx-xx" the year is 0..4, the month 5..7 and the day 8..10, so only the digits
		// are coloured and the dashes keep the view's colour.
		int endIndex_year = time.indexOf("-");
		startIndex_month = endIndex_year + 1;
		// lastIndexOf gives the second dash only when the string has exactly two dashes.
		int endIndex_month = time.lastIndexOf("-");
		startIndex_day = endIndex_month + 1;
		int endIndex_day = time.length();

		int orange = context.getResources().getColor(R.color.orange);

		time_ss.setSpan(new ForegroundColorSpan(orange), startIndex_year, endIndex_year, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		time_ss.setSpan(new ForegroundColorSpan(orange), startIndex_month, endIndex_month, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		time_ss.setSpan(new ForegroundColorSpan(orange), startIndex_day, endIndex_day, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		tv.setText(time_ss);

	}

	/**
	 * 字体样式 格式时间 xxxx-xx-xx HH:MM
	 * 
	 * @param tv
	 *            显示的textview
	 * @param time
	 *            时间 格式xxxx-xx-xx HH:MM
	 */
	public static void formatYYYYMMDDHHMMStyle(TextView tv, String time) {

		SpannableString time_ss = new SpannableString(time);

		int startIndex_year = 0;
		int startIndex_month = 0;
		int startIndex_day = 0;

		int endIndex_year = time.indexOf("-");
		startIndex_month = endIndex_year + 1;
		int endIndex_month = time.lastIndexOf("-");
		startIndex_day = endIndex_month + 1;
		// The day ends at the first space, so for "xxxx-xx-xx HH:MM" the day is 8..10 and the time
		// part stays uncoloured.
		int endIndex_day = time.indexOf(" ");

		int orange = tv.getContext().getResources().getColor(R.color.orange);

		time_ss.setSpan(new ForegroundColorSpan(orange), startIndex_year, endIndex_year, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		time_ss.setSpan(new ForegroundColorSpan(orange), startIndex_month, endIndex_month, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		time_ss.setSpan(new ForegroundColorSpan(orange), startIndex_day, endIndex_day, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		tv.setText(time_ss);

	}

	/**
	 * 字体样式 格式时间 xxxx年xx月xx日
	 * 
	 * @param tv
	 *            显示的textview
	 * @param time
	 *            时间 格式xxxx年xx月xx日
	 */
	public static void formatChinaYYYYMMDDStyle(TextView tv, String time) {
		Context context = tv.getContext();

		SpannableString time_ss = new SpannableString(time);

		int startIndex_year = 0;
		int startIndex_month = 0;
		int startIndex_day = 0;

		// For "xxxx年xx月xx日" the year is 0..4, the month 5..7 and the day 8..10; the 年, 月 and 日
		// characters keep the view's colour.
		int endIndex_year = time.indexOf(DATE_YEAR);
		startIndex_month = endIndex_year + 1;
		int endIndex_month = time.indexOf(DATE_MONTH);
		startIndex_day = endIndex_month + 1;
		int endIndex_day = time.indexOf(DATE_DAY);

		int orange = context.getResources().getColor(R.color.orange);

		time_ss.setSpan(new ForegroundColorSpan(orange), startIndex_year, endIndex_year, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		time_ss.setSpan(new ForegroundColorSpan(orange), startIndex_month, endIndex_month, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		time_ss.setSpan(new ForegroundColorSpan(orange), startIndex_day, endIndex_day, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		tv.setText(time_ss);
	}

	/**
	 * 字体样式 格式时间 xxxx年xx月xx日 HH:MM
	 * 
	 * @param tv
	 *            显示的textview
	 * @param time
	 *            时间 格式xxxx年xx月xx日 HH:MM
	 */
	public static void formatChinaYYYYMMDDHHMMStyle(TextView tv, String time) {

		SpannableString time_ss = new SpannableString(time);

		int startIndex_year = 0;
		int startIndex_month = 0;
		int startIndex_day = 0;

		int endIndex_year = time.indexOf(DATE_YEAR);
		startIndex_month = endIndex_year + 1;
		// lastIndexOf and indexOf give the same index here as long as the string holds one 月; text
		// after 日 stays uncoloured.
		int endIndex_month = time.lastIndexOf(DATE_MONTH);
		startIndex_day = endIndex_month + 1;
		int endIndex_day = time.indexOf(DATE_DAY);

		int orange = tv.getContext().getResources().getColor(R.color.orange);

		time_ss.setSpan(new ForegroundColorSpan(orange), startIndex_year, endIndex_year, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		time_ss.setSpan(new ForegroundColorSpan(orange), startIndex_month, endIndex_month, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		time_ss.setSpan(new ForegroundColorSpan(orange), startIndex_day, endIndex_day, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		tv.setText(time_ss);

	}

	/**
	 * 字体样式 格式时间 xx月xx日
	 * 
	 * @param tv
	 *            显示的textview
	 * @param time
	 *            时间 格式xx月xx日
	 */
	public static void formatChinaMMDDStyle(TextView tv, String time) {

		Context context = tv.getContext();

		int orange = context.getResources().getColor(R.color.orange);

		SpannableString time_ss = new SpannableString(time);

		int startIndex_month = 0;
		int startIndex_day = 0;

		// There is no year, so the month range starts at index 0.
		int endIndex_month = time.indexOf(DATE_MONTH);
		startIndex_day = endIndex_month + 1;
		int endIndex_day = time.indexOf(DATE_DAY);

		time_ss.setSpan(new ForegroundColorSpan(orange), startIndex_month, endIndex_month, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		time_ss.setSpan(new ForegroundColorSpan(orange), startIndex_day, endIndex_day, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		tv.setText(time_ss);
	}

	/**
	 * 字体样式 格式房间 xx间
	 * 
	 * @param tv
	 *            显示的textview
	 * @param roomNum
	 *            格式 xx间
	 */
	public static void formatRoomNumStyle(TextView tv, String roomNum) {
		Context context = tv.getContext();
		String num = roomNum;
		// A count without the suffix gets a space and the suffix, so "3" becomes "3 间" and the
		// span 0..2 covers the number and the space.
		if (!num.endsWith(ROOM)) {
			num += " " + ROOM;
		}

		SpannableString room_ss = new SpannableString(num);

		// indexOf finds the first 间, so the input must not contain that character before its end.
		int room_end_index = num.indexOf(ROOM);

		int orange = context.getResources().getColor(R.color.orange);
		room_ss.setSpan(new ForegroundColorSpan(orange), 0, room_end_index, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		tv.setText(room_ss);
	}

	/**
	 * 字体样式 格式人数 xx人
	 * 
	 * @param tv
	 *            显示的textview
	 * @param roomNum
	 *            格式 xx人
	 */
	public static void formatPeoPleNumStyle(TextView tv, String roomNum) {
		Context context = tv.getContext();
		String num = roomNum;
		// Same rule as the room count: "2" becomes "2 人", coloured over 0..2.
		if (!num.endsWith(PEOPLE)) {
			num += " " + PEOPLE;
		}

		SpannableString room_ss = new SpannableString(num);

		int room_end_index = num.indexOf(PEOPLE);

		int orange = context.getResources().getColor(R.color.orange);
		room_ss.setSpan(new ForegroundColorSpan(orange), 0, room_end_index, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		tv.setText(room_ss);
	}

	/**
	 * 字体样式 格式晚数晚 xx晚
	 * 
	 * @param tv
	 *            显示的textview
	 * @param room
	 *            格式 xx晚
	 */
	public static void formatNightNumStyle(TextView tv, String room) {
		Context context = tv.getContext();
		String nightStyle = room;
		// Same rule again: "1" becomes "1 晚", coloured over 0..2.
		if (!nightStyle.endsWith(DAY_NIGHT)) {
			nightStyle += " " + DAY_NIGHT;
		}

		SpannableString night_ss = new SpannableString(nightStyle);
		int night_end_index = nightStyle.indexOf(DAY_NIGHT);
		int orange = context.getResources().getColor(R.color.orange);
		night_ss.setSpan(new ForegroundColorSpan(orange), 0, night_end_index, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		tv.setText(night_ss);
	}

	/**
	 * 字体样式 价格 ￥880
	 * 
	 * @param tv
	 *            显示的textview
	 * @param price
	 *            那么格式 ￥880
	 */
	public static void formatPriceStyle(TextView tv, String price) {
		Context context = tv.getContext();
		// For "880" the string is "￥880 " and the space sits at index 4, so the colour covers 0..4
		// with the ￥ sign and the scale covers 1..4, which enlarges only the digits.
		String strStyle = PRICE_SINGAL + price + PRICE_END_QI;

		SpannableString price_ss = new SpannableString(strStyle);
		int mprice_end_index = strStyle.indexOf(PRICE_END_QI);
		int orange = context.getResources().getColor(R.color.orange_z);
		price_ss.setSpan(new ForegroundColorSpan(orange), 0, mprice_end_index, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		price_ss.setSpan(new RelativeSizeSpan(PRICE_FONT_SCALE), 1, mprice_end_index, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		tv.setText(price_ss);
	}

	/**
	 * 格式化 satisfaction rate
	 * 满意度 共%1$s人评价
	 * 
	 * @param params
	 * @param id
	 *            需要格式真实字符串的id
	 */
	public static void formatSatisfactionRate(TextView tv, String params, int id) {
		Context context = tv.getContext();
		// The format resource substitutes params for its %1$s placeholder.
		String string = context.getResources().getString(id, params);
		SpannableString ss = new SpannableString(string);
		// indexOf takes the first match, so if the template text before the placeholder holds the
		// same characters, the span lands there instead.
		int startIndex = string.indexOf(params);
		// For "共%1$s人评价" and params "12", the number starts at 1 and the span is 1..4, so the
		// extra character is the 人 that follows the placeholder.
		int endIndex = startIndex + params.length() + 1;// 参加多么人后面加一个人字
		int orange = tv.getContext().getResources().getColor(R.color.orange);
		ss.setSpan(new ForegroundColorSpan(orange), startIndex, endIndex, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
		tv.setText(ss);
	}

	/**
	 * 格式化 back money : 共返现￥%1$s元
	 * 格式化 total cost : 消费金额￥%1$s
	 * 
	 * @param params
	 * @param id
	 *            需要格式真实字符串的id
	 */
	public static void formatTotalCost(TextView tv, String params, int id) {
		StringBuilder builder = new StringBuilder();
		// ￥ is prepended before formatting so the sign falls inside the coloured and enlarged
		// range; "50" becomes "￥50", a three-character span.
		builder.append(PRICE_SINGAL).append(params);
		String param = builder.toString();

		Context context = tv.getContext();
		String string = context.getResources().getString(id, param);
		SpannableString ss = new SpannableString(string);
		int startIndex = string.indexOf(param);
		int endIndex = startIndex + param.length();
		int orange = tv.getContext().getResources().getColor(R.color.orange);
		ss.setSpan(new ForegroundColorSpan(orange), startIndex, endIndex, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
		ss.setSpan(new RelativeSizeSpan(PRICE_FONT_SCALE), startIndex, endIndex, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
		tv.setText(ss);
	}

	/**
	 * 格式化 洗车 价格
	 * 共支付￥ YUANprice
	 * 
	 * @param params
	 */
	public static void formatCarWashPriceStyle(TextView tv, String params) {
		Context context = tv.getContext();
		String str = PRICE_SINGAL + params;
		SpannableString ss = new SpannableString(str);
		// params must already carry 元; for "30元" the string is "￥30元", colour covers 0..3 and
		// scale 1..3.
		int endIndex = str.indexOf(PRICE_END_YUAN);
		// A missing 元 gives -1, and the text is then set with no spans; index 0 is always ￥, so
		// any match is above 0.
		if (endIndex > 0) {
			int orange = context.getResources().getColor(R.color.orange);
			ss.setSpan(new ForegroundColorSpan(orange), 0, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			ss.setSpan(new RelativeSizeSpan(PRICE_FONT_SCALE), 1, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}

		tv.setText(ss);
	}

	/**
	 * 格式化 洗车 消费
	 * 消费￥ YUANprice
	 * 
	 * @param params
	 */
	public static void formatCostStyle(TextView tv, String params) {
		Context context = tv.getContext();
		// 元 is appended here, so indexOf finds it unless params contains 元 earlier.
		String str = PRICE_SINGAL + params + PRICE_END_YUAN;
		SpannableString ss = new SpannableString(str);
		int endIndex = str.indexOf(PRICE_END_YUAN);
		int orange = context.getResources().getColor(R.color.orange);
		ss.setSpan(new ForegroundColorSpan(orange), 0, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		ss.setSpan(new RelativeSizeSpan(PRICE_FONT_SCALE), 1, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		tv.setText(ss);
	}

	/**
	 * 格式化 洗车 消费 次数
	 * 共 times 次
	 * 
	 * @param params
	 */
	public static void formatTimesStyle(TextView tv, String params) {
		Context context = tv.getContext();
		String str = params + TIMES;
		SpannableString ss = new SpannableString(str);
		int startIndex = 0;
		// The "+ 1" takes in the 次 itself, so "5" becomes "5次" with the span 0..2 and the whole
		// string turns black.
		int endIndex = str.indexOf(TIMES) + 1;
		int black = context.getResources().getColor(R.color.black);
		ss.setSpan(new ForegroundColorSpan(black), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		tv.setText(ss);
	}

	/**
	 * 格式化 加载进度
	 * 
	 * @param params
	 * @param id
	 *            需要格式真实字符串的id
	 */
	public static SpannableString formatDownloadProgress(Context context, String params, int id) {
		// The string is returned rather than set, so the caller decides where to show it; the span
		// covers the first occurrence of params.
		String str = context.getString(id, params);
		SpannableString ss = new SpannableString(str);
		int startIndex = str.indexOf(params);
		int endIndex = startIndex + params.length();
		int orange = context.getResources().getColor(R.color.orange);
		ss.setSpan(new ForegroundColorSpan(orange), startIndex, endIndex, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
		return ss;

	}
}
