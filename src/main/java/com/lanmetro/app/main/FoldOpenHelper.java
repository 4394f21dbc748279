/*
 * Animates an expandable sub-function folder inside a RelativeLayout. Opening refills the
 * SubFunctionView grid and waits for its layout pass to measure it. It then slides the view below
 * the grid down by the grid height plus the arrow height and pins it BELOW the grid. Closing
 * slides that view back up, then empties the grid. The setters must supply the grid, arrow and
 * moving view before openSubFunc or closeSubFunc runs.
 */
package com.lanmetro.app.main;

import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lanmetro.app.main.mainfunc.FunctionInfo;
import com.lanmetro.app.main.mainfunc.MainFunctionView;
import com.lanmetro.app.main.subfunc.SubFunctionView;

import java.util.ArrayList;

public class FoldOpenHelper {
    private static final int Animation_Duration = 200;
    private View mGridBellowView;
    private int mGridId;
    private SubFunctionView mSubFuncGrid;
    private ImageView mUpArrow;
    /**
     * Set true inside the open layout callback and false by closeSubFunc; each method returns
     * early if the flag already matches its goal.
     */
    private boolean mOpened = false;
    private String opendFolderName;

    public void closeSubFunc() {
        if (!mOpened)
            return;
        // The grid still holds its items here, so this height equals the distance the below view
        // moved down when the folder opened.
        int gridFuncHeight = mSubFuncGrid.getMeasuredHeight();
        closeFolder(gridFuncHeight);
        mOpened = false;
    }

    public String getOpendFolderName() {
        return opendFolderName;
    }

    public boolean isOpend() {
        return mOpened;
    }

    public void openSubFunc(final int trangleViewTranslateDistance) {
        if (mOpened)
            return;
        // Waits for the layout caused by refreshGrid so the measured height reflects the new
        // items. The listener removes itself so later layouts don't replay the open animation.
        mSubFuncGrid.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                translateTrangle(trangleViewTranslateDistance);
                int gridHeight = mSubFuncGrid.getMeasuredHeight();
                openFolder(gridHeight);
                mOpened = true;
                mSubFuncGrid.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
        // Must come after registering the listener, since the layout it triggers is what fires the
        // open.
        mSubFuncGrid.refreshGrid();
    }

    public void refreshFolder() {
        mSubFuncGrid.refreshGrid();
    }

    public void setMoveView(View moveView) {
        mGridBellowView = moveView;
    }

    public void setOpendFolderName(String name) {
        opendFolderName = name;
    }

    public void setSubFuncView(SubFunctionView view, int functionGridId) {
        mSubFuncGrid = view;
        mGridId = functionGridId;
    }

    public void setSubFunInfos(ArrayList<FunctionInfo> funcList, MainFunctionView.OnItemClickListener listener) {
        mSubFuncGrid.setSubFuncList(funcList, listener);
    }

    public void setTrangleView(ImageView trangleView) {
        mUpArrow = trangleView;
    }

    public void startRotateAnimation() {
        mSubFuncGrid.startRotateAnimation();
    }

    public void translateTrangle(int translateDistance) {
        mUpArrow.setTranslationX(translateDistance);
    }

    /**
     * control the drawer closing that to close and remove the all infomation
     */
    private void closeFolder(int moveDistance) {
        // Reverses the open offset; a 300 px grid and a 20 px arrow give -320.
        TranslateAnimation closeAnim = new TranslateAnimation(0, 0, 0, -moveDistance - mUpArrow.getHeight());
        closeAnim.setDuration(Animation_Duration);
        closeAnim.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationEnd(Animation arg0) {
                // New WRAP_CONTENT params carry no BELOW rule, undoing the placement set in
                // openFolder. The grid is then emptied and refreshed so it collapses.
                RelativeLayout.LayoutParams gridlayoutParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                mGridBellowView.setLayoutParams(gridlayoutParam);
                mSubFuncGrid.removeAllFuncInfos();
                mSubFuncGrid.refreshGrid();
                mGridBellowView.clearAnimation();
            }

            public void onAnimationRepeat(Animation arg0) {
            }

            public void onAnimationStart(Animation arg0) {
            }
        });
        mGridBellowView.startAnimation(closeAnim);
    }

    private void openFolder(int moveDistance) {
        // With a 300 px grid and a 20 px arrow, the view slides 320 px down over 200 ms.
        TranslateAnimation openAnim = new TranslateAnimation(0, 0, 0, moveDistance + mUpArrow.getHeight());
        openAnim.setDuration(Animation_Duration);
        openAnim.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationEnd(Animation arg0) {
                RelativeLayout.LayoutParams gridlayoutParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                // After the animation, the BELOW rule on mGridId makes the layout itself keep the
                // view under the grid, replacing the temporary translation.
                gridlayoutParam.addRule(RelativeLayout.BELOW, mGridId);
                mGridBellowView.setLayoutParams(gridlayoutParam);
                mGridBellowView.clearAnimation();
            }

            public void onAnimationRepeat(Animation arg0) {
            }

            public void onAnimationStart(Animation arg0) {
            }
        });
        mGridBellowView.startAnimation(openAnim);
    }
}
