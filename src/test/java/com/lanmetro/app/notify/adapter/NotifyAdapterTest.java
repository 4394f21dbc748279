/*
 * Checks NotifyAdapter's timeline rows. A row shows its time label and node only when its time
 * differs from the row before, both after a refresh and across an appended page. The labels helper
 * renders every row and records its label. It also checks that the node is visible exactly when
 * the label is not empty.
 */
package com.lanmetro.app.notify.adapter;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lanmetro.AppTestBase;
import com.lanmetro.R;
import com.lanmetro.app.notify.info.NotifyInfo;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class NotifyAdapterTest extends AppTestBase {

	@Test
	public void aTimeLabelAndNodeShowOnlyWhereTheTimeChanges() {
		NotifyAdapter adapter = new NotifyAdapter(RuntimeEnvironment.getApplication());
		adapter.setRefreshData(notices("12-01", "12-01", "12-02", "12-01"));
		// Only the previous row counts: the second 12-01 is hidden, while the last 12-01 shows
		// again after 12-02.
		assertEquals(List.of("12-01", "", "12-02", "12-01"), labels(adapter));
	}

	@Test
	public void aLoadedPageThatGoesOnWithTheLastTimeShowsNoLabelAtItsStart() {
		NotifyAdapter adapter = new NotifyAdapter(RuntimeEnvironment.getApplication());
		adapter.setRefreshData(notices("12-01", "12-02"));
		adapter.setLoadData(notices("12-02", "12-03"));
		// The appended page's first 12-02 is compared with the last loaded row, also 12-02, so it
		// is hidden.
		assertEquals(List.of("12-01", "12-02", "", "12-03"), labels(adapter));
	}

	private static LinkedList<NotifyInfo> notices(String... times) {
		LinkedList<NotifyInfo> list = new LinkedList<NotifyInfo>();
		for (String time : times) {
			NotifyInfo info = new NotifyInfo();
			info.time = time;
			info.title = "notice " + time;
			list.add(info);
		}
		return list;
	}

	/** Each row's shown time label, "" where the label and its node are hidden. */
	private static List<String> labels(NotifyAdapter adapter) {
		ListView parent = new ListView(RuntimeEnvironment.getApplication());
		List<String> labels = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++) {
			// Each row is built without a recycled view, so no state from another row can carry
			// into its label.
			View row = adapter.getView(i, null, parent);
			String label = ((TextView) row.findViewById(R.id.noteTime)).getText().toString();
			boolean node = row.findViewById(R.id.noteNode).getVisibility() == View.VISIBLE;
			assertEquals("node of row " + i, !label.isEmpty(), node);
			labels.add(label);
		}
		return labels;
	}
}
