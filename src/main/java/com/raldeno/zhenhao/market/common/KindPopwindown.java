/*
 * PopupWindow built from a given content view and size that keeps a reference to the
 * MarketStoreActivity passed in. Its dismiss does nothing beyond the superclass behaviour.
 */
package com.raldeno.zhenhao.market.common;

import android.view.View;
import android.widget.PopupWindow;

import com.raldeno.zhenhao.market.activity.MarketStoreActivity;

public class KindPopwindown extends PopupWindow {

	MarketStoreActivity context;

	public KindPopwindown(View contentView, int width, int height,
			MarketStoreActivity id) {
		super(contentView, width, height);
		context = (MarketStoreActivity) id;
	}

	@Override
	public void dismiss() {
		super.dismiss();
	}
}
