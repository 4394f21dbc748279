/*
 * Hosts three evaluation tab pages, for goods, restaurants and hotels, in a ViewPager, with a
 * label and an underline view for each. A tap on a label and a swipe both end in changeShowView,
 * which hands the current index to every page's show. The menu icon opens a pop window listing the
 * current page's filters; picking one applies it to that page and reloads the page. If no user is
 * logged in, login is requested at start, and loginSuccess then reloads whichever page is showing.
 */
package com.lanmetro.app.user.evaluation;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanmetro.R;
import com.lanmetro.app.application.BaseActivity;
import com.lanmetro.app.application.GreenlandApplication;
import com.lanmetro.app.user.evaluation.adapter.EvaluationPageAdapter;
import com.lanmetro.util.popWindow.MenuPopWindow;

import java.util.ArrayList;

public class EvaluationMainActivity extends BaseActivity
{

    private ImageView mBack;
    private TextView mTitle;
    private ImageView mMenu;

    private TextView mGoods;
    private TextView mRestaurant;
    private TextView mHotel;

    private View mGoodsLine;
    private View mRestaurantLine;
    private View mHotelLine;

    private ViewPager mViewPage;
    private EvaluationPageAdapter mAdapter;

    /**
     * These indices must match the order in which setViewFunc adds pages to infos, because the
     * pager's current item is used to index that list.
     */
    private static final int GOODS_INDEX = 0;
    private static final int RESTURANT_INDEX = 1;
    private static final int HOTEL_INDEX = 2;

    private ArrayList<TabPageView> infos = new ArrayList<TabPageView>();
    
    private ArrayList<String> mMenuInfos = new ArrayList<String>();
    private MenuPopWindow popWindow;

    private EvaluationGoodsView evaluationGoodsView;
    private EvaluationRestaurantView evaluationRestaurantView;
    private EvaluationHotelView evaluationHotelView;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluation_main);

        findAllViews();
        setViewFunc();
        // Runs after setViewFunc because it needs the adapter and the three page views to exist.
        setPagerItem(GOODS_INDEX);
        
        if (!GreenlandApplication.getInstance().haveLogined())
        {
            gotoLogin();
        }

    }

    private void setViewFunc()
    {
        mTitle.setText(R.string.my_evaluation);
        mTitle.getPaint().setFakeBoldText(true);
        mMenu.setImageResource(R.drawable.login);
        mMenu.setOnClickListener(new View.OnClickListener()
        {
            
            @Override
            public void onClick(View v)
            {
                showMenu();
            }
        });
        
        mBack.setOnClickListener(new View.OnClickListener()
        {
            
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });
        
        mGoods.setOnClickListener(listener);
        mRestaurant.setOnClickListener(listener);
        mHotel.setOnClickListener(listener);
        
        evaluationGoodsView = new EvaluationGoodsView(this);
        evaluationGoodsView.bindTab(GOODS_INDEX, mGoodsLine);
        // Each label's tag holds its page index, which the shared click listener reads back as an
        // Integer.
        mGoods.setTag(GOODS_INDEX);
        infos.add(evaluationGoodsView);
        
        evaluationRestaurantView = new EvaluationRestaurantView(this);
        evaluationRestaurantView.bindTab(RESTURANT_INDEX, mRestaurantLine);
        mRestaurant.setTag(RESTURANT_INDEX);
        infos.add(evaluationRestaurantView);
        
        evaluationHotelView = new EvaluationHotelView(this);
        evaluationHotelView.bindTab(HOTEL_INDEX, mHotelLine);
        mHotel.setTag(HOTEL_INDEX);
        infos.add(evaluationHotelView);
        
        // The adapter gets the pages in list order, so index 0 is goods, 1 is restaurants and 2 is
        // hotels.
        mAdapter = new EvaluationPageAdapter(infos);
        mViewPage.setAdapter(mAdapter);
        mViewPage.setOnPageChangeListener(pageChangListener);
    }
    
    protected void showMenu()
    {
        // A second tap on the icon while the window is showing closes it. Otherwise a new window
        // is built with the current page's filters.
        if (popWindow != null && popWindow.isShowing())
        {
            popWindow.dissmiss();
        }else
        {
            popWindow = new MenuPopWindow(this);
            // The items are set before the window drops down, so it opens with the filter list
            // already filled.
            initPopWindowData();
            popWindow.showDropDown((View)mMenu.getParent());
            popWindow.setOnPopWindowClickListener(new MenuPopWindow.OnPopWindowClickListener()
            {
                
                @Override
                public void onClick(int index)
                {
                    resetShowFilter(index);
                }
            });
        }
    }
    
    protected void resetShowFilter(int index)
    {
        // The index from the window is looked up in mMenuInfos, the filter list taken from the
        // current page when the window opened.
        int curIndex =  mViewPage.getCurrentItem();
        
        TabPageView view = infos.get(curIndex);
        // The filter is applied before requestData so that the reload is sent with it.
        view.onFilterClick(mMenuInfos.get(index));
        view.requestData();
    }

    private void initPopWindowData()
    {
        mMenuInfos.clear();
        int index = mViewPage.getCurrentItem();
        mMenuInfos = infos.get(index).getFilters();
        popWindow.setItems(mMenuInfos);
    }

    private void findAllViews()
    {
        mBack = (ImageView) findViewById(R.id.back);
        mTitle = (TextView) findViewById(R.id.title);
        mMenu = (ImageView) findViewById(R.id.icon);

        mGoods = (TextView) findViewById(R.id.goods_view);
        mRestaurant = (TextView) findViewById(R.id.restaurant);
        mHotel = (TextView) findViewById(R.id.hotel);

        mGoodsLine = findViewById(R.id.goods_line);
        mRestaurantLine = findViewById(R.id.restaurant_line);
        mHotelLine = findViewById(R.id.hotel_line);

        mViewPage = (ViewPager) findViewById(R.id.trading_pager);
    }

    private View.OnClickListener listener = new View.OnClickListener()
    {

        @Override
        public void onClick(View v)
        {
            setPagerItem((Integer) v.getTag());
        }
    };

    private void setPagerItem(int curIndex)
    {
        // changeShowView is also called directly, so the pages are updated without relying on the
        // page-change listener.
        mViewPage.setCurrentItem(curIndex);
        changeShowView(curIndex);
    }

    private void changeShowView(int curIndex)
    {
        evaluationGoodsView.show(curIndex);
        evaluationRestaurantView.show(curIndex);
        evaluationHotelView.show(curIndex);
    }
    
    private ViewPager.OnPageChangeListener pageChangListener = new ViewPager.OnPageChangeListener()
    {

        @Override
        public void onPageSelected(int index)
        {
            // Swipes reach the pages through this path; label taps go through setPagerItem.
            changeShowView(index);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
        {
        }

        @Override
        public void onPageScrollStateChanged(int state)
        {
        }
    };

    @Override
    public void loginSuccess()
    {
       // Only the page on screen reloads after login; the other pages keep their current rows.
       int curIndex =  mViewPage.getCurrentItem();
       infos.get(curIndex).requestData();
    }

    @Override
    public void logoutSuccess()
    {
    }

}
