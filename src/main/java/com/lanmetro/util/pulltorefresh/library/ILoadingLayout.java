package com.lanmetro.util.pulltorefresh.library;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

/**
 * Interface that should be applied to any Loading Layout. Specifies the
 * behaviour that can be set.
 * 
 */
public interface ILoadingLayout {
	/**
	 * Set the Label only visible when the user is pulling the View, but hasn't
	 * pulled far enough to refresh yet. Will be set as the 'Pull Label' on the
	 * default LoadingLayout. If you are providing your own Layout, then please
	 * override this.
	 * 
	 * @param pullLabel - CharSequence to display
	 */
	public void setPullLabel(CharSequence pullLabel);

	/**
	 * Set the Label only visible when the refresh has been started. Will be set
	 * as the 'Refreshing Label' on the default LoadingLayout. If you are
	 * providing your own Layout, then please override this.
	 * 
	 * @param refreshingLabel - CharSequence to display
	 */
	public void setRefreshingLabel(CharSequence refreshingLabel);

	/**
	 * Set the Label only visible when the user is pulling the View beyond the
	 * point required to refresh. Will be set as the 'Release Label' on the
	 * default LoadingLayout. If you are providing your own Layout, then please
	 * override this.
	 * 
	 * @param releaseLabel - CharSequence to display
	 */
	public void setReleaseLabel(CharSequence releaseLabel);

	/**
	 * Set the drawable used in the loading layout. If you are providing
	 * your own Layout, then please override this.
	 * 
	 * @param imageDrawable - Drawable to display
	 */
	public void setLoadingDrawable(Drawable imageDrawable);

	/**
	 * Set the Typeface that should be used for the Loading Layout's text
	 * Views. Will be set for the 'Pull Label', 'Refreshing Label' and
	 * 'Release Label' on the default LoadingLayout. If you are providing your
	 * own Layout, then please override this.
	 * 
	 * @param tf - Typeface to use
	 */
	public void setTextTypeface(Typeface tf);

	/**
	 * Set the label showing when the content was last updated.
	 * 
	 * @param label - CharSequence to display
	 */
	public void setLastUpdatedLabel(CharSequence label);
}
