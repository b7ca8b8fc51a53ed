package com.dalderel.coe.offers;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * A ViewPager that reports its scroll position, so a view behind it can follow the pages.
 */
public class ExtendedViewPager extends ViewPager {

	/**
	 * Gets the new and old horizontal and vertical scroll offsets in pixels, as
	 * View.onScrollChanged passes them.
	 */
	public interface OnScrollListener {
		void onScrollChanged(int l, int t, int oldl, int oldt);
	}

	private OnScrollListener mOnScrollListener;

	public ExtendedViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnScrollListener(OnScrollListener listener) {
		mOnScrollListener = listener;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		// The pager's own handling runs first; with no listener set, nothing else happens.
		super.onScrollChanged(l, t, oldl, oldt);
		if (mOnScrollListener != null) {
			mOnScrollListener.onScrollChanged(l, t, oldl, oldt);
		}
	}
}
