/*
 * PagerAdapter behind the banner. For every page it asks the creator for a new Holder, which
 * builds the page view and fills it with the data item at that position. The view itself serves as
 * the page key, so isViewFromObject compares by identity and destroyItem casts the key back to a
 * View.
 */
package com.raldeno.zhenhao.housekeeping.convenientbanner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 轮播图的页面适配器，每一页由Holder创建并填充
 */
public class CBPageAdapter<T> extends PagerAdapter {
	private CBViewHolderCreator<? extends Holder<T>> holderCreator;
	private List<T> mDatas;

	public CBPageAdapter(CBViewHolderCreator<? extends Holder<T>> holderCreator, List<T> datas) {
		this.holderCreator = holderCreator;
		this.mDatas = datas;
	}

	@Override
	public int getCount() {
		return mDatas.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// A new holder per page with no reuse, so a page that is destroyed and then revisited is
		// built again from scratch.
		Holder<T> holder = holderCreator.createHolder();
		View view = holder.createView(container.getContext());
		holder.UpdateUI(container.getContext(), position, mDatas.get(position));
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	public interface Holder<T> {
		View createView(Context context);

		void UpdateUI(Context context, int position, T data);
	}
}
