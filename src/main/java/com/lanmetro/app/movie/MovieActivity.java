/*
 * Shows a three-page swipeable movie screen: now-showing movies, cinemas and coming-soon movies.
 * onCreate binds the views, builds the three page views and their adapter, wires the listeners,
 * then selects the now-showing page. Tab buttons and swipes both go through changeSelectItem to
 * move the underline indicator. The now-showing page loads data as soon as it is built, while the
 * cinema and coming-soon pages load the first time they are selected, tracked by each view's
 * isFirstShow flag. A page's index is its position in listViews and must agree with the PAGE_
 * constants and with changeIndicator's literals.
 */
package com.lanmetro.app.movie;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanmetro.R;
import com.lanmetro.app.application.BaseActivity;
import com.lanmetro.app.movie.cinema.CinemaView;
import com.lanmetro.app.movie.hot.HotMovieView;

import java.util.ArrayList;
import java.util.List;

public class MovieActivity extends BaseActivity{

    /**
     * Routes each click by the clicked view's id to the matching navigation action.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            switch (id) {
                case R.id.back:
                    finish();
                    break;
                case R.id.hot:
                    showHotView();
                    break;
                case R.id.cinema:
                    showCinemaView();
                    break;
                case R.id.coming:
                    showComingView();
                    break;
                case R.id.icon:
                    gotoLogin();
                    break;
                case R.id.btn_comment:
                    gotoComment();
                    break;
            }
        }
    };
    private void gotoComment() {
        
    }

    /**
     * The indicator is set directly, and moving the pager also raises onPageSelected when the page
     * actually changes, which is where the first load of this page happens.
     */
    protected void showComingView() {
        changeSelectItem(PAGE_COMING_MOVIE);
        pager.setCurrentItem(PAGE_COMING_MOVIE);
    }

    protected void showCinemaView() {
        changeSelectItem(PAGE_CINEMA);
        pager.setCurrentItem(PAGE_CINEMA);
    }

    protected void showHotView() {
        changeSelectItem(PAGE_HOT_MOVIE);
        pager.setCurrentItem(PAGE_HOT_MOVIE);
    }

    private void changeSelectItem(int i) {
        changeIndicator(i);
    }

    /**
     * Hides all three underlines, then shows the one for index i; 0, 1 and 2 match PAGE_HOT_MOVIE,
     * PAGE_CINEMA and PAGE_COMING_MOVIE, and any other index leaves all three hidden.
     */
    private void changeIndicator(int i) {
        hotLine.setVisibility(View.GONE);
        cinemaLine.setVisibility(View.GONE);
        comingLine.setVisibility(View.GONE);
        if (i == 0) {
            hotLine.setVisibility(View.VISIBLE);
        } else if (i == 1){
            cinemaLine.setVisibility(View.VISIBLE);
        } else if (i == 2) {
            comingLine.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Picks the reload call by the page view's type; the coming-soon page is also a HotMovieView,
     * so it takes the first branch.
     */
    private void requestSelectItem(int i){
        View currentView = listViews.get(i);
        if (currentView instanceof HotMovieView) {
            ((HotMovieView) currentView).requestMovie();
        } else if (currentView instanceof CinemaView) {
            ((CinemaView) currentView).requestCinemaList();
        }
    }

    /**
     * The order of the add calls fixes the page indices 0, 1 and 2. onPageSelected checks
     * isFirstShow only for the cinema and coming-soon pages, so the now-showing page is requested
     * here, once, at creation.
     */
    private void initThreeView() {
        listViews = new ArrayList<View>();
        hotMovie = new HotMovieView(this);
        // movie type 1: now showing
        hotMovie.mMovieType = 1;
        hotMovie.isFirstShow = true;
        listViews.add(hotMovie);
        cinemaView = new CinemaView(this);
        cinemaView.isFirstShow = true;
        listViews.add(cinemaView);
        comingMovie = new HotMovieView(this);
        // movie type 0: coming soon
        comingMovie.mMovieType = 0;
        comingMovie.isFirstShow = true;
        listViews.add(comingMovie);
        hotMovie.setPageNum(0);
        hotMovie.requestMovie();
    }
    
    /**
     * The only callback with a body is onPageSelected, which syncs the indicator and starts the
     * first load of the cinema or coming-soon page.
     */
    private ViewPager.OnPageChangeListener onPageChangeListener() {
        return new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int arg0) {}

            @Override
            public void onPageScrolled(int index, float arg1,
                    int arg2) {
            }

            @Override
            public void onPageSelected(int index) {
                changeSelectItem(index);
                // Clearing the flag after the first request keeps later swipes back to this page
                // from loading it again.
                if(index == PAGE_COMING_MOVIE && comingMovie.isFirstShow){
                    comingMovie.setPageNum(0);
                    comingMovie.requestMovie();
                    comingMovie.isFirstShow = false;
                } else if (index == PAGE_CINEMA && cinemaView.isFirstShow) {
                    cinemaView.setPageNum(0);
                    cinemaView.requestCinemaList();
                    cinemaView.isFirstShow = false;
                }
            }
        };
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movie);
        findAllViews();
        initViewFunc();
        // Runs after the adapter is set so the pager has pages; the pager already starts at page
        // 0, so the indicator is set here rather than relying on a page-change event.
        showHotView();
    }

    private void initViewFunc() {
        title.setText(R.string.movie_title);
        title.getPaint().setFakeBoldText(true);
        login.setImageResource(R.drawable.login);
        initThreeView();
        // initThreeView must run first, because the adapter keeps a reference to listViews.
        pager.setAdapter(new MyPageAdapter(listViews));
        pager.setOnPageChangeListener(onPageChangeListener());
        back.setOnClickListener(clickListener);
        login.setOnClickListener(clickListener);
        hot.setOnClickListener(clickListener);
        cinema.setOnClickListener(clickListener);
        coming.setOnClickListener(clickListener);
    }

    private void findAllViews() {
        back = (ImageView)findViewById(R.id.back);
        title = (TextView)findViewById(R.id.title);
        login = (ImageView)findViewById(R.id.icon);
        pager = (ViewPager)findViewById(R.id.viewpager);
        hot = (Button)findViewById(R.id.hot);
        cinema = (Button)findViewById(R.id.cinema);
        coming = (Button)findViewById(R.id.coming);
        hotLine = findViewById(R.id.hot_line);
        cinemaLine = findViewById(R.id.cinema_line);
        comingLine = findViewById(R.id.coming_line);
    }

    private ImageView back;
    private TextView title;
    private ImageView login;
    private Button hot;
    private Button cinema;
    private Button coming;
    private View hotLine;
    private View cinemaLine;
    private View comingLine;
    private HotMovieView hotMovie;
    private HotMovieView comingMovie;
    private CinemaView cinemaView;
    private List<View> listViews;
    private int pageNum;
    private ViewPager pager=null;
    
    private final int FIRST_PAGE = 0;
    /**
     * Page indices; they match the order in which initThreeView adds the views.
     */
    private final int PAGE_HOT_MOVIE = 0;
    private final int PAGE_CINEMA = 1;
    private final int PAGE_COMING_MOVIE = 2;

    /**
     * Pages a fixed list of views that already exist. instantiateItem adds the view itself to the
     * pager and returns it as the page key, so isViewFromObject compares by identity. destroyItem
     * only detaches the view, and the list keeps it, so a page keeps its loaded content when it
     * scrolls out of range.
     */
    private class MyPageAdapter extends PagerAdapter {
        private List<View> list;

        private MyPageAdapter(List<View> list) {
            this.list = list;
        }

        @Override
        public void destroyItem(View v, int position, Object arg2) {
            ViewPager pViewPager= ((ViewPager)v);
            pViewPager.removeView(list.get(position));
        }

        @Override
        public void finishUpdate(View arg0) {
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object instantiateItem(View v, int position) {
            ViewPager pViewPager = ((ViewPager) v);
            pViewPager.addView(list.get(position));
            return list.get(position);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == (arg1);
        }

        @Override
        public void restoreState(Parcelable arg0, ClassLoader arg1) {
        }

        @Override
        public Parcelable saveState() {
            // Returning null means no adapter state is saved, and restoreState ignores what it is
            // given.
            return null;
        }

        @Override
        public void startUpdate(View arg0) {
        }
    }

    @Override
    public void loginSuccess() {
        
    }

    @Override
    public void logoutSuccess() {
        
    }

    private void requestData() {
        
    }
}
