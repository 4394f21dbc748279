/*
 * Public-field holder for one movie evaluation's details; every field is a String except star,
 * which starts at 0.
 */
package com.lanmetro.app.user.evaluation.info;

public class EvaluationMovieDetailInfo {
    public String imgUrl;
    public String name;
    public int star = 0;
    public String director;
    public String actor;
    public String content;
    public String status;
    public String evaluateDate;
}
