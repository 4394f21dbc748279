/*
 * Pairs one group header with its child rows; detailInfos starts empty, so a group with no
 * children expands to nothing.
 */
package com.lanmetro.app.slidemenu;

import java.util.ArrayList;

/**
 * 我的优惠券信息
 */
public class TicketInfo {
	public TicketGroupInfo groupInfo; // 优惠券父项
	public ArrayList<TicketDetailInfo> detailInfos = new ArrayList<TicketDetailInfo>();  // 优惠券子项
}
