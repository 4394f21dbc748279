/*
 * Public-field holder for one row of a movie evaluation list; star starts at 0.
 */
package com.lanmetro.app.user.evaluation.info;

public class EvaluationMovieInfo {
    public String id;
    public String imgUrl;
    public String name;
    public int star = 0;
    public String date;
    public String status;
}
