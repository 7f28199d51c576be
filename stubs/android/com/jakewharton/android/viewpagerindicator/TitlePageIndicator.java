/*
 * Stand-in for ViewPagerIndicator (com.jakewharton.android.viewpagerindicator), which no registry
 * serves: only the members that the app calls.
 */
package com.jakewharton.android.viewpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Shows the title (and icon) of the pager's current page, underlined in the footer colour: in the
 * selected colour once a page is chosen, in the text colour while the pages move.
 */
public class TitlePageIndicator extends TextView implements ViewPager.OnPageChangeListener {

	private ViewPager mViewPager;
	private ViewPager.OnPageChangeListener mListener;
	private final Paint mFooterPaint = new Paint();
	private int mTextColor = 0xFF888888;
	private int mSelectedColor = 0xFF000000;

	public TitlePageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Listens to the pager and moves it to the given page. */
	public void setViewPager(ViewPager view, int initialPosition) {
		mViewPager = view;
		mViewPager.setOnPageChangeListener(this);
		mViewPager.setCurrentItem(initialPosition);
		showPage(initialPosition);
	}

	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		mListener = listener;
	}

	public void setFooterColor(int footerColor) {
		mFooterPaint.setColor(footerColor);
		invalidate();
	}

	public void setSelectedColor(int selectedColor) {
		mSelectedColor = selectedColor;
		super.setTextColor(selectedColor);
	}

	@Override
	public void setTextColor(int textColor) {
		mTextColor = textColor;
	}

	private void showPage(int position) {
		TitleProvider titles = (TitleProvider) mViewPager.getAdapter();
		setText(titles.getTitle(position));
		int icon = titles.getIcon(position);
		setCompoundDrawablesWithIntrinsicBounds(icon == -1 ? 0 : icon, 0, 0, 0);
		super.setTextColor(mSelectedColor);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// A 3-pixel bar across the bottom replaces the footer line and indicator that the library
		// draws beneath its titles.
		canvas.drawRect(0, getHeight() - 3, getWidth(), getHeight(), mFooterPaint);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// This only recolours the single title while the pager is between pages, unlike the
		// library, which redraws every title shifted by the offset.
		if (positionOffset > 0) {
			super.setTextColor(mTextColor);
		}
		if (mListener != null) {
			mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	@Override
	public void onPageSelected(int position) {
		showPage(position);
		if (mListener != null) {
			mListener.onPageSelected(position);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (state == ViewPager.SCROLL_STATE_IDLE) {
			showPage(mViewPager.getCurrentItem());
		}
		if (mListener != null) {
			mListener.onPageScrollStateChanged(state);
		}
	}
}
