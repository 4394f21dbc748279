package com.lanmetro.app.movie.info;

import java.util.List;

/****
 * 
 * 电影详情
 *
 */
public class MovieDetailInfo {
	/**
	 * Comments and stage photos arrive with the detail; scores, counts and duration are strings.
	 */
	public List<MovieCommentListInfo> movie_comment_info;
	public String name;//电影名
	public String director;//导演
	public String actor;//主演
	public String img_url;//海报路径
	public String version;//版本
	public String firstShowTime;//首映
	public String plot;//电影简介
	public String duration;//时长
	public List<StagePhotoInfo> stage_photo_List;//剧照
	public String total_score; //总评分
	public String type;   //类型
	public String region; //地区
	public String totalComents;//总数
}
