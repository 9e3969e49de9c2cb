/*
 * Shows one vote in detail and lets the user cast it. refreshData posts the vote code from the
 * "uode" intent extra to load the vote and its options. The submit button posts the chosen option
 * codes. Both replies are parsed into the same shape and rendered the same way: setVote fills the
 * header, web page and button state, and a fresh DSToupiaoDetailAdapter shows the options. Taps on
 * options go through CommonClickListener, which edits the select flags on list, and checkSelect
 * reads those flags back when submitting.
 */
package com.raldeno.zhenhao.districtservice.activity;

import android.content.Intent;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import com.raldeno.zhenhao.base.util.ToastUtil;
import com.raldeno.zhenhao.R;
import com.raldeno.zhenhao.application.ZhenhaoApplication;
import com.raldeno.zhenhao.base.asynctask.RaldenoAsyncTask;
import com.raldeno.zhenhao.base.config.RaldenoConfig;
import com.raldeno.zhenhao.base.constant.ServerUrlConstant;
import com.raldeno.zhenhao.base.response.UserBean;
import com.raldeno.zhenhao.base.ui.BaseActivity;
import com.raldeno.zhenhao.base.util.CommonUtil;
import com.raldeno.zhenhao.base.util.JsonUtility;
import com.raldeno.zhenhao.districtservice.OnCommonClickListener;
import com.raldeno.zhenhao.districtservice.adapter.DSToupiaoDetailAdapter;
import com.raldeno.zhenhao.districtservice.bean.Vote;
import com.raldeno.zhenhao.districtservice.bean.VoteItem;
import com.raldeno.zhenhao.districtservice.bean.rep.DSToupiaoDetailBean;
import com.raldeno.zhenhao.districtservice.bean.rep.DSToupiaoDetailRep;
import com.raldeno.zhenhao.view.UnSlideListView;

import java.util.ArrayList;

/**
 * 社区服务投票明细
 */
public class DSToupiaoDetailActivity extends BaseActivity {

	private Intent intent = null;
	private UnSlideListView usl_listView;

	/**
	 * Options from the latest reply. Their select flags are the only record of the user's choice;
	 * CommonClickListener changes them and checkSelect reads them.
	 */
	private ArrayList<Vote> list;
	private DSToupiaoDetailAdapter adapter;
	private DSToupiaoDetailRep rep;
	private DSToupiaoDetailBean dSToupiaoDetailBean;
	private VoteItem voteItem;
	private UserBean userBean;
	private String url;
	private TextView txt_title, txt_time, txt_starttime, txt_endtime, txt_content;
	private Button btn_queren;
	private WebView mWebView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_dstoupiaodetail);
		super.onCreate(savedInstanceState);
		setCommonTitle("投票");
	}

	@Override
	protected void initView() {
		txt_title = (TextView) findViewById(R.id.txt_title);
		txt_time = (TextView) findViewById(R.id.txt_time);
		txt_starttime = (TextView) findViewById(R.id.txt_starttime);
		txt_endtime = (TextView) findViewById(R.id.txt_endtime);
		txt_content = (TextView) findViewById(R.id.txt_content);
		btn_queren = (Button) findViewById(R.id.btn_queren);
		usl_listView = (UnSlideListView) findViewById(R.id.usl_listView);
		mWebView= (WebView) findViewById(R.id.webv);
	}

	@Override
	protected void initInstance() {

	}

	@Override
	protected void initData() {
		userBean = ZhenhaoApplication.getInstance().getSysUser();
		// refreshData never reads the REFRESH value; this screen has no paging.
		refreshData(REFRESH.REFRESH_INIT);
	}

	@Override
	protected void initListener() {
		btn_queren.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// checkSelect returns null both when nothing is selected and when no reply has
				// loaded yet, so either case lands on the toast below.
				if (checkSelect() != null) {
					requestParams.clear();

					requestParams.clear();
					// The same intent value is sent as "voteCode" here but as "ucode" in the load
					// request.
					requestParams.put("voteCode", getIntent().getStringExtra("uode"));
					requestParams.put("userCode", userBean.getUcode());
					requestParams.put("token", userBean.getToken());
					requestParams.put("itemCode", checkSelect());
					raldenoAsyncTask.excutePosetRequest(ServerUrlConstant.DS_VOTEINSERTVOTE.getMethod(), requestParams,
							new RaldenoAsyncTask.ResultHandler() {

								@Override
								public void callBackForServerSuccess(String result) {
									// The submit reply is parsed and shown exactly like the load
									// reply. setVote reapplies the voted or ended state from
									// whatever the server returns, and the new adapter over the
									// new list drops the old selection flags.
									rep = JsonUtility.fromJson(result, DSToupiaoDetailRep.class);
									if (rep != null) {
										dSToupiaoDetailBean = rep.getInfo();
										list = dSToupiaoDetailBean.getVoteItem();
										setVote();
										adapter=new DSToupiaoDetailAdapter(mContext, list,new CommonClickListener(),dSToupiaoDetailBean.getVote());
										usl_listView.setAdapter(adapter);
										adapter.notifyDataSetChanged();
									}
								}

								@Override
								public void callBackForServerFailed(String result) {

								}

								@Override
								protected void callBackForGetDataFailed(String result) {

								}
							});
				}else{
					ToastUtil.showToast(DSToupiaoDetailActivity.this, "请选择一个选项");
				}

			}
		});

	}

	/**
	 * 请求数据
	 */
	public void refreshData(REFRESH refreshEnum) {
		requestParams.clear();
		requestParams.put("ucode", getIntent().getStringExtra("uode"));
		requestParams.put("userCode", userBean.getUcode());
		requestParams.put("token", userBean.getToken());
		raldenoAsyncTask.excutePosetRequest(ServerUrlConstant.DS_VOTESELECTVOTE.getMethod(), requestParams,
				new RaldenoAsyncTask.ResultHandler() {

					@Override
					public void callBackForServerSuccess(String result) {
						rep = JsonUtility.fromJson(result, DSToupiaoDetailRep.class);
						if (rep != null) {
							dSToupiaoDetailBean = rep.getInfo();
							list = dSToupiaoDetailBean.getVoteItem();
							setVote();
							adapter=new DSToupiaoDetailAdapter(mContext, list,new CommonClickListener(),dSToupiaoDetailBean.getVote());
							usl_listView.setAdapter(adapter);
							adapter.notifyDataSetChanged();
						}
					}

					@Override
					public void callBackForServerFailed(String result) {

					}

					@Override
					protected void callBackForGetDataFailed(String result) {

					}
				});
	}

	/**
	 * Runs after every successful reply, so the WebView is reconfigured and reloaded each time
	 * before the header texts and button state are filled from the vote.
	 */
	@SuppressWarnings("deprecation")
	public void setVote() {
		// 开启缓存
		mWebView.getSettings().setAppCacheEnabled(true);
		mWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
				// Any certificate error cancels the load instead of proceeding, leaving the page
				// blank.
				handler.cancel();
			}
		});
		mWebView.getSettings().setJavaScriptEnabled(true);

		// 设置编码格式
		mWebView.getSettings().setDefaultTextEncodingName(RaldenoConfig.ENCODING);
		mWebView.setOnKeyListener(new View.OnKeyListener() {
			// 捕获返回键，如果当前WebView存在浏览记录，那么返回上一层
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				boolean flag = false;
				if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK
						&& mWebView.canGoBack()) {
					mWebView.goBack();
					flag = true;
				}
				// Returning false when there is no history lets the activity handle back as usual.
				return flag;
			}
		});
		url=dSToupiaoDetailBean.getVote().getUrl();
		// 加载html
		mWebView.loadUrl(url);
		txt_title.setText(dSToupiaoDetailBean.getVote().getTitle());
		txt_time.setText(CommonUtil.transTime(dSToupiaoDetailBean.getVote().getRcdtime(), "yyyy-MM-dd HH:mm"));
		txt_starttime.setText("开始日期：" + CommonUtil.transTime(dSToupiaoDetailBean.getVote().getStartdate(), "yyyy-MM-dd HH:mm"));
		txt_endtime.setText("截止日期：" + CommonUtil.transTime(dSToupiaoDetailBean.getVote().getEnddate(), "yyyy-MM-dd HH:mm"));
		txt_content.setText(dSToupiaoDetailBean.getVote().getContent());
		// Only status "0" with getVoted() false takes the branch that sets the "投票" label. A cast
		// vote or any other status disables both the list and the button, each with its own label.
		if (dSToupiaoDetailBean.getVote().getStatu().equals("0")) {
			if (dSToupiaoDetailBean.getVote().getVoted()) {
				btn_queren.setText("已投票");
				usl_listView.setEnabled(false);
				btn_queren.setEnabled(false);
				btn_queren.setBackgroundResource(R.drawable.common_btn_enabled_selector);
			} else {
				btn_queren.setText("投票");
				btn_queren.setBackgroundResource(R.drawable.common_btn_selector);
			}
		} else {
			btn_queren.setText("投票已经结束");
			usl_listView.setEnabled(false);
			btn_queren.setEnabled(false);
			btn_queren.setBackgroundResource(R.drawable.common_btn_enabled_selector);
		}

	}

	public String checkSelect() {
		if (list == null) {
			return null;
		}
		StringBuilder sBuilder = new StringBuilder();
		for (int i = 0; i <list.size(); i++) {
			if (list.get(i).isSelect()) {
				sBuilder.append(list.get(i).getUcode());
				sBuilder.append(",");
			}
		}
		// Drops the trailing comma. For example, selected options with codes A and C give "A,C";
		// with none selected the builder is empty and null comes back.
		return sBuilder.toString().length()>0?sBuilder.toString().substring(0, sBuilder.toString().length() - 1):null;
	}

	/**
	 * 单个文字点击事件监听器
	 */
	private class CommonClickListener implements OnCommonClickListener {

		@Override
		public void onClick(View view, int postion) {

		}

		@Override
		public void onClick(int position) {
			// Tapping an already-selected option clears it in either mode.
			if(list.get(position).isSelect()){
				list.get(position).setSelect(false);
			}else{
				// Category "1" allows several choices, so the tap just adds one. Any other
				// category is single choice, and the loop keeps only the tapped position; for
				// example, with option 0 selected, tapping 2 leaves only 2 selected.
				if (dSToupiaoDetailBean.getVote().getCategory().equals("1")) {
					list.get(position).setSelect(true);
				}else{
					for (int i = 0; i < list.size(); i++) {
						if (i == position && !list.get(position).isSelect()) {
							list.get(position).setSelect(true);
						}else{
							list.get(i).setSelect(false);
						}
					}
				}
			}
			adapter.notifyDataSetChanged();
		}

	}


	public enum REFRESH {
		REFRESH_INIT, REFRESH_UP, REFRESH_DOWN
	}
}
