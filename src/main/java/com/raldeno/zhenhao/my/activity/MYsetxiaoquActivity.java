/*
 * Lists the communities the signed-in user belongs to, and offers a header button that opens the
 * personal-info screen. Every onResume empties the list and fetches it again, so changes made
 * elsewhere show up on return. A successful response fills the list, saves the community codes and
 * build codes as JSON string arrays on the application-wide user, and builds a new adapter.
 */
package com.raldeno.zhenhao.my.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.raldeno.zhenhao.R;
import com.raldeno.zhenhao.application.ZhenhaoApplication;
import com.raldeno.zhenhao.base.asynctask.RaldenoAsyncTask;
import com.raldeno.zhenhao.base.constant.ServerUrlConstant;
import com.raldeno.zhenhao.base.response.UserBean;
import com.raldeno.zhenhao.base.ui.BaseActivity;
import com.raldeno.zhenhao.base.util.JsonUtility;
import com.raldeno.zhenhao.my.adapter.MycommunityAdapter;
import com.raldeno.zhenhao.my.bean.Mycommunity;
import com.raldeno.zhenhao.my.bean.rep.MycommunityPage;
import com.raldeno.zhenhao.my.bean.rep.MycommunityRep;

import java.util.ArrayList;

public class MYsetxiaoquActivity extends BaseActivity {
	private ArrayList<Mycommunity> list = new ArrayList<Mycommunity>();
	private PullToRefreshListView list_xiaoqu;
	private MycommunityAdapter adapter;
	private MycommunityRep rep;
	private ArrayList<Mycommunity> page;
	private Mycommunity xiaoqu;
	/**
	 * Read in initData, then replaced by the application's current user after each successful
	 * fetch.
	 */
	private UserBean userbean;
	private MycommunityPage info;
	private String sTotalCount;
	TextView txt_comm_head_rght;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_my_set_xiaoqu);
		super.onCreate(savedInstanceState);
		setCommonTitle("小区设置");
	}

	@Override
	protected void initView() {
		list_xiaoqu = (PullToRefreshListView) findViewById(R.id.list_xiaoqu);
		// Pulling is turned off; the list reloads only through onResume.
		list_xiaoqu.setMode(PullToRefreshBase.Mode.DISABLED);
		txt_comm_head_rght = (TextView) findViewById(R.id.txt_comm_head_rght);
		txt_comm_head_rght.setVisibility(View.VISIBLE);
		txt_comm_head_rght.setBackgroundResource(R.drawable.fabu);
		LinearLayout.LayoutParams parm = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// LayoutParams margins are in pixels, so this is 20 px whatever the screen density.
		parm.rightMargin = 20;
		txt_comm_head_rght.setLayoutParams(parm);
	}

	@Override
	protected void initInstance() {
	}

	@Override
	protected void initData() {
		userbean = ZhenhaoApplication.getInstance().getSysUser();
	}

	@Override
	public void onResume() {
		// Clearing before the request keeps rows from appearing twice when the screen resumes, for
		// example after coming back from the info screen.
		list.clear();
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		getCommuity();
		super.onResume();
	}

	@Override
	protected void initListener() {
		txt_comm_head_rght.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Opens the info screen with the user code and an empty community value.
				Intent parm = new Intent(mContext, MypersoninfoActivity.class);
				parm.putExtra("user", userbean.getUcode());
				parm.putExtra("community", "");
				startActivity(parm);
			}
		});
	}

	private void getCommuity() {
		// Reuses the inherited parameter map and empties it first, so keys from an earlier request
		// are not sent again.
		requestParams.clear();
		requestParams.put("ucode", userbean.getUcode());
		requestParams.put("token", userbean.getToken());
		raldenoAsyncTask.excutePosetRequest(
				ServerUrlConstant.MY_GET_COMMUNITY.getMethod(), requestParams,
				new RaldenoAsyncTask.ResultHandler() {
					@Override
					public void callBackForServerSuccess(String result) {
						rep = JsonUtility.fromJson(result,
								MycommunityRep.class);
						// If parsing yields null, nothing changes and no message is shown.
						if (rep != null) {
							// Items are appended to list, which onResume emptied; the response
							// list is cleared after the copy while list keeps its own references.
							page = rep.getInfo().getListItems();
							if (page != null && page.size() != 0) {
								list.addAll(page);
								page.clear();
							}
							// Both lists are filled in one loop, so index i in each belongs to the
							// same community; with no communities, both are stored as the empty
							// JSON array "[]".
							ArrayList<String> commList = new ArrayList<String>();
							ArrayList<String> buildList = new ArrayList<String>();
							if (list != null && list.size() > 0) {
								for (Mycommunity community : list) {
									commList.add(community.getCommCode());
									buildList.add(community.getBuildCode());
								}
							}
							// The user is re-read from the application before it is changed and
							// stored back, so the update lands on the current global user.
							userbean = ZhenhaoApplication
									.getInstance().getSysUser();
							userbean.setCommList(new Gson().toJson(commList));
							userbean.setBuildList(new Gson().toJson(buildList));
							ZhenhaoApplication.getInstance().setSysUser(
									userbean);
							// A new adapter is created on every successful load instead of reusing
							// the previous one.
							adapter = new MycommunityAdapter(MYsetxiaoquActivity.this,
									list);
							list_xiaoqu.setAdapter(adapter);
							adapter.notifyDataSetChanged();
						}
					}
				});
	}

}
