/*
 * Drives the mobile-office screens, starting the main screen directly by intent. It covers the
 * main screen's counts, task groups and drawer functions, the customer lists and a guest's detail.
 * It also covers the approval lists, an application's check screen and creating a new application.
 * tapDrawerCell reaches a function by its position in the drawer's current grid page, so positions
 * 0 and 3 tie the tests to that grid's order.
 */
package com.lanmetro.app.office;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanmetro.AppTestBase;
import com.lanmetro.R;
import com.lanmetro.app.office.approve.ApproveMainActivity;
import com.lanmetro.app.office.approve.CheckApplyActivity;
import com.lanmetro.app.office.approve.CreateApplyActivity;
import com.lanmetro.app.office.custom.CustomerManagementActivity;
import com.lanmetro.app.office.custom.GuestDetailActivity;
import com.lanmetro.host.Host;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

public class OfficeTest extends AppTestBase {

	@Test
	public void officeShowsItsCountsAndWorkAndItsDrawerOpensTheCustomersAndAGuest() {
		OfficeMainActivity office = startOffice();
		List<String> texts = Host.texts(office.getWindow().getDecorView());
		// Counts and task groups come from the office data; the drawer's function names are
		// checked separately below.
		assertTrue(texts.toString(), texts.containsAll(List.of("移动办公", "12", "3", "26", "重要且紧急", "计划", "延期任务")));
		assertTrue(texts.toString(), texts.containsAll(List.of("客户", "考勤", "审批", "设置")));

		tapDrawerCell(office, 0);
		CustomerManagementActivity customers = Host.follow(office, CustomerManagementActivity.class);
		assertTrue(Host.texts(customers.findViewById(R.id.vip_list)).contains("中兴通讯股份有限公司"));
		ListView ordinary = (ListView) customers.findViewById(R.id.ordinary_list);
		assertTrue(Host.texts(ordinary).contains("广州922研究所"));
		tapRow(ordinary, "广州922研究所");
		GuestDetailActivity guest = Host.follow(customers, GuestDetailActivity.class);
		assertTrue(Host.texts(guest.getWindow().getDecorView()).containsAll(List.of("客户详情", "广州922研究所", "联系人:赵甲",
				"电话:1380000000")));
	}

	@Test
	public void approvalsListByTabAndOpenAnApplicationOrANewOne() {
		OfficeMainActivity office = startOffice();
		tapDrawerCell(office, 3);
		ApproveMainActivity approvals = Host.follow(office, ApproveMainActivity.class);
		ListView list = (ListView) approvals.findViewById(R.id.content);
		assertEquals("关于10月份拜访客户礼品的报销", firstTitle(list));
		// The my_approve tab refills the same list view, so its first title changes from the
		// default tab's.
		Host.tap(approvals.findViewById(R.id.my_approve));
		assertEquals("北京分公司出差申请", firstTitle(list));

		tapRow(list, "北京分公司出差申请");
		CheckApplyActivity check = Host.follow(approvals, CheckApplyActivity.class);
		assertEquals("赵一鸣", text(check, R.id.check_apply_people_name));
		assertTrue(Host.texts(check.getWindow().getDecorView()).containsAll(List.of("北京分公司出差申请", "申请", "审批中")));
		// The new_approve button belongs to the approvals screen, which is still there underneath
		// the check screen.
		Host.tap(approvals.findViewById(R.id.new_approve));
		CreateApplyActivity create = Host.follow(approvals, CreateApplyActivity.class);
		assertEquals(create.getString(R.string.approve_apply_found_title),
				((TextView) create.findViewById(R.id.title)).getText().toString());
	}

	@Test
	public void aNewApplicationJoinsMyApplicationsWaitingForApproval() {
		OfficeMainActivity office = startOffice();
		tapDrawerCell(office, 3);
		ApproveMainActivity approvals = Host.follow(office, ApproveMainActivity.class);
		// On the to_me tab the new application must appear after creating, as 待审批 with 周子涵 as
		// applicant.
		Host.tap(approvals.findViewById(R.id.to_me));
		Host.tap(approvals.findViewById(R.id.new_approve));
		CreateApplyActivity create = Host.follow(approvals, CreateApplyActivity.class);
		type(create, R.id.apply_content, "上海展会差旅申请");
		Host.tap(create.findViewById(R.id.apply_found));
		// Passes the create screen's result back to the approvals screen, which then shows the new
		// entry in its list.
		Host.returnResult(approvals, create);
		ListView list = (ListView) approvals.findViewById(R.id.content);
		assertTrue(Host.texts(row(list, "上海展会差旅申请")).containsAll(List.of("待审批", "周子涵")));
		tapRow(list, "上海展会差旅申请");
		CheckApplyActivity check = Host.follow(approvals, CheckApplyActivity.class);
		assertEquals("周子涵", text(check, R.id.check_apply_people_name));
		assertTrue(Host.texts(check.getWindow().getDecorView()).containsAll(List.of("上海展会差旅申请", "待审批")));
	}

	private static OfficeMainActivity startOffice() {
		// Starts the office screen on its own with a plain intent, without going through home or
		// login.
		return Host.start(OfficeMainActivity.class, new Intent(RuntimeEnvironment.getApplication(), OfficeMainActivity.class));
	}

	/** Taps a cell of the drawer's shown function grid. */
	private static void tapDrawerCell(OfficeMainActivity office, int position) {
		ViewPager pager = (ViewPager) office.findViewById(R.id.drawer_pager);
		GridView grid = (GridView) pager.getChildAt(pager.getCurrentItem());
		// Taps the child at the same index as the position, which holds only while the grid is not
		// scrolled; the id passed equals the position too. Host.settle then lets the started
		// screen come up.
		grid.performItemClick(grid.getChildAt(position), position, position);
		Host.settle();
	}

	private static String firstTitle(ListView list) {
		// Returns the first text of the first visible row.
		return Host.texts(list.getChildAt(0)).get(0);
	}
}
