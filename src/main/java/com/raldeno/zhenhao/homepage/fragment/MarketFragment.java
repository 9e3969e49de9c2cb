/*
 * Builds the mall tab: onCreateView inflates the layout, initView binds the header and the mall
 * entry, initData hides the left header button and sets the title, and setListener makes the entry
 * open MarketActivity. It keeps no state beyond its views and needs no login.
 */
package com.raldeno.zhenhao.homepage.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldeno.zhenhao.R;
import com.raldeno.zhenhao.base.ui.BaseFragment;
import com.raldeno.zhenhao.market.activity.MarketActivity;

/**
 * "商城" tab: the entry to the mall home.
 */
public class MarketFragment extends BaseFragment {

	private View viWholeView;
	private Button btn_comm_head_left;
	private TextView txtHeadTitle;
	private LinearLayout lly_market;// 进入商城

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
							 @Nullable Bundle savedInstanceState) {
		// attachToRoot is false because the fragment framework attaches the returned view to the
		// container itself.
		viWholeView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_market, container, false);
		return viWholeView;
	}

	@Override
	protected void initView() {
		btn_comm_head_left = (Button) viWholeView.findViewById(R.id.btn_comm_head_left);
		txtHeadTitle = (TextView) viWholeView.findViewById(R.id.txt_comm_head_title);
		lly_market = (LinearLayout) viWholeView.findViewById(R.id.lly_market);
	}

	/**
	 * Nothing to create: this tab needs no helpers, lists or login check.
	 */
	@Override
	protected void initInstance() {

	}

	@Override
	protected void initData() {
		btn_comm_head_left.setVisibility(View.GONE);
		txtHeadTitle.setText("商城");
	}

	@Override
	protected void setViewData() {

	}

	@Override
	protected void setListener() {
		//商城首页
		lly_market.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, MarketActivity.class);
				mContext.startActivity(intent);
			}
		});
	}
}
