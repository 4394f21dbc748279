/*
 * No logic; PriceView matches and returns choices by this name alone.
 */
package com.lanmetro.app.carrental.info;

/**
 * One price-range label of the price filter, filled by Gson.
 */
public class CostInfo {
	public String name;
}
