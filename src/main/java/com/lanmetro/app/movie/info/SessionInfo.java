/*
 * Groups the screenings on one play date with the id of the film they belong to.
 */
package com.lanmetro.app.movie.info;

import java.util.ArrayList;

public class SessionInfo {
	public String play_date;//播放日期
	public ArrayList<MovieSessionInfo> play_time_info;//播放场次
	public String id;//电影id
}
