/*
 * Checks the spans that TextStyleFormatUtil puts on price, car wash price, cost and count labels,
 * read back as kind and range through spans. Each call replaces the label's text. One TextView is
 * therefore reused across the steps of a test, and the span list reflects only the latest call.
 */
package com.lanmetro.util.textfromat;

import static org.junit.Assert.assertEquals;

import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.lanmetro.AppTestBase;
import com.lanmetro.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

public class TextStyleFormatUtilTest extends AppTestBase {

	@Test
	public void aPriceColoursSignAndAmountAndEnlargesTheAmountOnly() {
		TextView tv = label();
		TextStyleFormatUtil.formatPriceStyle(tv, "880");
		// The price gets a ¥ sign and a trailing space: in "￥880 " the colour covers 0-4, sign and
		// amount, and the size covers 1-4, the amount alone, with neither covering the space.
		assertEquals("￥880 ", tv.getText().toString());
		assertEquals(List.of("ForegroundColorSpan 0-4", "RelativeSizeSpan 1-4"), spans(tv));
		ForegroundColorSpan color = ((Spanned) tv.getText()).getSpans(0, 1, ForegroundColorSpan.class)[0];
		assertEquals(tv.getResources().getColor(R.color.orange_z), color.getForegroundColor());
	}

	@Test
	public void aCarWashPriceIsStyledOnlyUpToItsYuanAndACostAlwaysGetsOne() {
		TextView tv = label();
		TextStyleFormatUtil.formatCarWashPriceStyle(tv, "30元");
		assertEquals("￥30元", tv.getText().toString());
		// In "￥30元" the sign is at 0, the amount at 1-2 and 元 at 3, so both spans stop before the
		// unit.
		assertEquals(List.of("ForegroundColorSpan 0-3", "RelativeSizeSpan 1-3"), spans(tv));
		TextStyleFormatUtil.formatCarWashPriceStyle(tv, "30");
		assertEquals("￥30", tv.getText().toString());
		// Without 元 in the input only the ¥ sign is added, and no span is set.
		assertEquals(List.of(), spans(tv));
		TextStyleFormatUtil.formatCostStyle(tv, "12.5");
		// A cost always gets 元 appended: "￥12.5元" has 6 characters and both spans end at 5, before
		// the unit.
		assertEquals("￥12.5元", tv.getText().toString());
		assertEquals(List.of("ForegroundColorSpan 0-5", "RelativeSizeSpan 1-5"), spans(tv));
	}

	@Test
	public void aCountGetsItsUnitOnlyWhenItLacksOneAndOnlyTheNumberIsColoured() {
		TextView tv = label();
		TextStyleFormatUtil.formatNightNumStyle(tv, "2");
		// "2" lacks the unit, so a space and 晚 are appended; the colour covers the first two
		// characters, while for "12晚" the same range covers the number.
		assertEquals("2 晚", tv.getText().toString());
		assertEquals(List.of("ForegroundColorSpan 0-2"), spans(tv));
		TextStyleFormatUtil.formatNightNumStyle(tv, "12晚");
		assertEquals("12晚", tv.getText().toString());
		assertEquals(List.of("ForegroundColorSpan 0-2"), spans(tv));
	}

	private static TextView label() {
		return new TextView(RuntimeEnvironment.getApplication());
	}

	/** The text's spans as "Kind start-end", in order of start. */
	private static List<String> spans(TextView tv) {
		List<String> out = new ArrayList<String>();
		// Plain text with no spans is not Spanned, which gives an empty list.
		if (tv.getText() instanceof Spanned) {
			Spanned text = (Spanned) tv.getText();
			for (Object span : text.getSpans(0, text.length(), Object.class)) {
				out.add(span.getClass().getSimpleName() + " " + text.getSpanStart(span) + "-" + text.getSpanEnd(span));
			}
		}
		return out;
	}
}
