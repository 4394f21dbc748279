/*
 * Plain holder with no logic; CarOrderConfirmAdapter shows one per row.
 */
package com.lanmetro.app.carrental.info;

/**
 * One cost row of the order confirmation: its name and its price as text.
 */
public class CarOrderConfirmInfo {
	public String name;
	public String price;
}
