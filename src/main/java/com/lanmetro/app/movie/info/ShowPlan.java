/*
 * Pairs a date with the list of screenings scheduled on it.
 */
package com.lanmetro.app.movie.info;

import java.util.List;

public class ShowPlan {
	public String date;
	public List<MovieSessionInfo> playInfo;//排期
}
