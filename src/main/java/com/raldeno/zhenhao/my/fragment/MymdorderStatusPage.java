/*
 * Shows a pull-to-refresh list of order status entries that its owner supplies through
 * setStatusList. initView binds lv_status from the layout inflated in onCreateView, and
 * initInstance sets activity.
 */
package com.raldeno.zhenhao.my.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.raldeno.zhenhao.R;
import com.raldeno.zhenhao.base.ui.BaseVFragment;
import com.raldeno.zhenhao.my.adapter.MyorderStatusAdapter;
import com.raldeno.zhenhao.my.bean.MDorderStatus;

import java.util.ArrayList;

public class MymdorderStatusPage extends BaseVFragment{
	private View convertView;
	private PullToRefreshListView lv_status;
	private MyorderStatusAdapter adapter;
	
	
	private ArrayList<MDorderStatus> statusList;
	public MymdorderStatusPage(Activity activity, Boolean defultPage) {
		super(activity, defultPage);
	}


	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		convertView = LayoutInflater.from(getActivity()).inflate(R.layout.activity_my_orderstatus, container, false);
		return convertView;
	}


	@Override
	protected void initView() {
		lv_status = (PullToRefreshListView) convertView.findViewById(R.id.lv_status);
		
	}

	@Override
	protected void initInstance() {
		activity = getActivity();
	}

	@Override
	protected void initData() {

		
	}

	@Override
	protected void setViewData() {

		
	}

	@Override
	protected void setListener() {

		
	}

	/**
	 * Needs initView and initInstance to have run first, since it uses lv_status and activity.
	 * Each call builds a new adapter over the given list and replaces the previous one.
	 */
	public void setStatusList(ArrayList<MDorderStatus> statusList) {
		this.statusList = statusList;
		adapter = new MyorderStatusAdapter(activity, statusList);
		lv_status.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}
}
