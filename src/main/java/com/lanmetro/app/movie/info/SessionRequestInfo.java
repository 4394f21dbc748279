/*
 * Holds a list of dated show plans, each carrying its own screenings.
 */
package com.lanmetro.app.movie.info;

import java.util.List;

public class SessionRequestInfo {
	public List<ShowPlan> infos;
}
