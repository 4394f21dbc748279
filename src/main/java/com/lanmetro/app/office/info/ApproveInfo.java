/*
 * Plain holder for one approval entry's title, approver, status and type.
 */
package com.lanmetro.app.office.info;

public class ApproveInfo {
	public String title;
	public String approver;
	public String status;
	public String type;
}
