/*
 * Opens the traffic screen from the home screen's 公共设施 folder and checks its title and that a real
 * map view is laid out with a non-zero height. The back button must finish the screen.
 */
package com.lanmetro.app.traffic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.lanmetro.AppTestBase;
import com.lanmetro.R;
import com.lanmetro.app.main.MainActivity;
import com.lanmetro.host.Host;

import org.junit.Test;

public class TrafficMapTest extends AppTestBase {

	@Test
	public void trafficOpensWithItsTitleOverTheMap() {
		MainActivity home = home();
		tapFolderCell(home, "公共设施", "交通状况");
		TrafficMapActivity traffic = Host.follow(home, TrafficMapActivity.class);
		assertEquals("交通状况", ((TextView) traffic.findViewById(R.id.title)).getText().toString());
		View map = traffic.findViewById(R.id.map_view);
		assertTrue(map instanceof MapView);
		// A height above zero shows that the map was measured and laid out, not merely inflated.
		assertTrue(map.getHeight() > 0);
		Host.tap(traffic.findViewById(R.id.back));
		assertTrue(traffic.isFinishing());
	}
}
