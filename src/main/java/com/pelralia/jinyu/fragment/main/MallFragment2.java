/*
 * Builds a shop screen whose content is a four-page image carousel that shows the neighbouring
 * pages at its sides. initView hides the back arrow, sets the title and then calls setupViewPager,
 * so the bound views must already exist at that point. The pager is sized to 70% of the screen
 * inside a container that does not clip its children, which lets the side pages draw outside the
 * pager's bounds. The container passes its touches on to the pager. The page-change listener
 * redraws the container while scrolling. Tapping a page starts TianMaoQuanActivity with an int
 * index that does not follow the page order.
 */
package com.pelralia.jinyu.fragment.main;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.pelralia.jinyu.R;
import com.pelralia.jinyu.activity.MainActivity;
import com.pelralia.jinyu.activity.webview.TianMaoQuanActivity;
import com.pelralia.jinyu.fragment.base.BaseFragment;
import com.pelralia.jinyu.utils.DisplayUtils;
import com.pelralia.jinyu.utils.LogUtil;

/**
 * 在线商城页
 */
public class MallFragment2 extends BaseFragment {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title_name)
    TextView tvTitleName;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
	@BindView(R.id.viewPagerContainer)
	RelativeLayout viewPagerContainer;

    /**
     * 当前的activity
     */
    private MainActivity activity;

    @Override
    public void onAttach(Context activity) {
		super.onAttach(activity);
        // The cast throws ClassCastException unless the host is a MainActivity. The stored
        // activity later supplies the screen size, the Context for each page ImageView and the
        // Context for the launch Intent.
        this.activity = (MainActivity) activity;
    }

    @Override
    protected void initView() {

        ivBack.setVisibility(View.GONE);
        tvTitleName.setText("在线商城");
	    setupViewPager();
    }

	private void setupViewPager() {

		// The multiply comes before the integer divide, so a 1080x1920 screen gives 1080*7/10 =
		// 756 by 1920*7/10 = 1344 pixels.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DisplayUtils.getScreenWidth(activity) * 7 / 10, DisplayUtils.getScreenHeight(activity) * 7 / 10);

		// Both the pager and its parent must have clipping turned off, or the side pages would be
		// cut off at the pager's narrowed edges.
		viewpager.setClipChildren(false);
		viewPagerContainer.setClipChildren(false);
		viewpager.setLayoutParams(params);
		viewpager.setAdapter(new ImagePagerAdapter());
		// With getCount at 4, a limit of 3 keeps every page attached from any position, so
		// destroyItem and a second instantiateItem for the same page are rarely reached.
		viewpager.setOffscreenPageLimit(3);
		// The page margin is given in pixels, so the gap between pages does not scale with screen
		// density.
		viewpager.setPageMargin(70);
		MyOnPageChangeListener pageListener = new MyOnPageChangeListener();
		// onPageScrolled reaches the container through this field, so the field must be set before
		// the listener is added or the first scroll would throw NullPointerException.
		pageListener.fragment = this;
		viewpager.addOnPageChangeListener(pageListener);

		// Touches on the container are forwarded to the pager so the side pages can be swiped too
		viewPagerContainer.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {

					case MotionEvent.ACTION_DOWN:
						LogUtil.debug("MallFragment2", "down : " + v.isFocusable() + " " + event.getX());
						break;
					case MotionEvent.ACTION_UP:
						LogUtil.debug("MallFragment2", "up : " + v.isFocusable() + " " + event.getX());
						break;
					case MotionEvent.ACTION_MOVE:
						LogUtil.debug("MallFragment2", "move : " + v.isFocusable() + " " + event.getX());
						break;
				}
				// The pager's return value is passed back, so the container consumes the gesture
				// only when the pager does. The switch above only logs the event.
				return viewpager.dispatchTouchEvent(event);
			}
		});
	}

	@Override
    protected int getLayoutId() {
        return R.layout.fragment_mall;
    }

	class ImagePagerAdapter extends PagerAdapter {

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView view = new ImageView(activity);
			view.setScaleType(ImageView.ScaleType.FIT_XY);
			view.setFocusable(false);
			// Page position maps to index as follows: 0 to 0, 1 to 3, 2 to 2 and 3 to 1, so
			// reordering the pages means moving the index with its image.
			switch (position) {
				case 0:
					view.setImageResource(R.drawable.zero);
					view.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							openTianMaoQuan(0);
						}
					});
					break;
				case 1:
					view.setImageResource(R.drawable.third);
					view.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							openTianMaoQuan(3);
						}
					});
					break;
				case 2:
					view.setImageResource(R.drawable.second);
					view.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							openTianMaoQuan(2);
						}
					});
					break;
				case 3:
					view.setImageResource(R.drawable.first);
					view.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							openTianMaoQuan(1);
						}
					});
					break;
				// A position above 3 would get an image with no click handler, but getCount
				// returning 4 keeps positions within 0 to 3.
				default:
					view.setImageResource(R.drawable.first);
					break;
			}
			((ViewPager) container).addView(view);
			LogUtil.debug("MallFragment2","instantiateItem: " + position);
			return view;
		}

		@Override
		public int getCount() {
			return 4;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			((ViewPager) container).removeView((ImageView) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object arg1) {
			return view == arg1;
		}

	}

	private void openTianMaoQuan(int index) {
		Intent intent = new Intent(activity, TianMaoQuanActivity.class);
		// The index travels as an int extra under the key "index".
		intent.putExtra("index", index);
		startActivity(intent);
	}

	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
		MallFragment2 fragment;

		@Override
		public void onPageScrolled(int i, float v, int i2) {
			Log.d("MallFragment2", "onPageScrolled: ");
			// The check skips the redraw once the container field is null, for example after
			// unbinding has cleared it.
			if (fragment.viewPagerContainer != null) {
				fragment.viewPagerContainer.invalidate();
			}
		}

		@Override
		public void onPageSelected(int i) {

		}

		@Override
		public void onPageScrollStateChanged(int i) {

		}
	}
}
