/*
 * Shows the signed-in user's own posted articles in a pull-to-refresh list, fetching them from the
 * server ten at a time, and lets the user select and delete some of them. Each page fetched by
 * getLViArticleDataByPublish is appended to articleList. The adapter is built over that same list,
 * so a refresh only needs a notify. The header's right text toggles a selection mode (showChk)
 * that sets a display flag on every article. The delete button reads the adapter's selected items,
 * confirms in a dialog, posts their codes and then removes the matching rows locally.
 */
package com.raldeno.zhenhao.my.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.raldeno.zhenhao.R;
import com.raldeno.zhenhao.application.ZhenhaoApplication;
import com.raldeno.zhenhao.base.asynctask.RaldenoAsyncTask;
import com.raldeno.zhenhao.base.constant.ServerUrlConstant;
import com.raldeno.zhenhao.base.response.NGArticleArrayBean;
import com.raldeno.zhenhao.base.response.NGArticleBaseBean;
import com.raldeno.zhenhao.base.response.NGArticleBean;
import com.raldeno.zhenhao.base.response.UserBean;
import com.raldeno.zhenhao.base.ui.BaseActivity;
import com.raldeno.zhenhao.base.util.JsonUtility;
import com.raldeno.zhenhao.base.util.ToastUtil;
import com.raldeno.zhenhao.my.MBAlertDialog;
import com.raldeno.zhenhao.my.bean.MyArticleList;
import com.raldeno.zhenhao.neighborhood.group.activity.NGDetailActivity;
import com.raldeno.zhenhao.neighborhood.group.adapter.NGArticleAdapter;

import java.util.ArrayList;
import java.util.HashMap;

public class IPublishArticleActivity extends BaseActivity {
	private Button btn_deleteArtcle;
	private TextView txt_comm_head_title, txt_comm_head_rght;
	private PullToRefreshListView lv_article;
	/**
	 * All rows loaded so far across pages; the adapter is built over this same list object, so it
	 * is changed in place and never replaced.
	 */
	private ArrayList<NGArticleBean> articleList;
	private NGArticleAdapter adapter;
	private int requestPageIndex = 0;// 分页查询文章时，传递到服务器的页码pageindex.
	/**
	 * True while selection mode is on; also read when a new page arrives, so its rows get the
	 * checkbox flag too.
	 */
	private Boolean showChk = false;
	IPublishArticleActivity iPublishArticleActivity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_my_i_publish_article);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initView() {
		txt_comm_head_title = (TextView) findViewById(R.id.txt_comm_head_title);
		txt_comm_head_rght = (TextView) findViewById(R.id.txt_comm_head_rght);
		lv_article = (PullToRefreshListView) findViewById(R.id.ptrlv_publish_articles);
		// BOTH turns on pull-down, which reloads from page 0, and pull-up, which fetches the next
		// page; both are handled by the refresh listener below.
		lv_article.setMode(PullToRefreshBase.Mode.BOTH);
		btn_deleteArtcle = (Button) findViewById(R.id.btn_publish_articles_delete);
	}

	@Override
	protected void initInstance() {
		articleList = new ArrayList<>();
	}

	@Override
	protected void initData() {
		// The token and user code sent with every page request come from this bean, so it must be
		// set before the first fetch below.
		mUserBean = ZhenhaoApplication.getInstance().getSysUser();
		txt_comm_head_title.setText("我发布的");
		txt_comm_head_rght.setText("删除");
		txt_comm_head_rght.setVisibility(View.VISIBLE);

		iPublishArticleActivity = this;
		getLViArticleDataByPublish();
	}

	@Override
	protected void initListener() {
		txt_comm_head_rght.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The adapter only exists after the first successful page load; until then the
				// toggle does nothing, which also keeps the delete button hidden.
				if (adapter == null) {
					return;
				}
				// Entering selection mode shows every loaded row's checkbox and marks it
				// unchecked, so selections from an earlier round are cleared.
				if (!showChk) {
					btn_deleteArtcle.setVisibility(View.VISIBLE);
					txt_comm_head_rght.setText("取消");

					// 显示checkbox
					for (int i = 0; i < articleList.size(); i++) {
						articleList.get(i).setStrIsDisplayCheckbox("1");// 显示
						articleList.get(i).setStrCheckboxIsCheck("0");// 未选中
					}
					adapter.notifyDataSetChanged();
					showChk = true;
				} else {
					btn_deleteArtcle.setVisibility(View.GONE);
					txt_comm_head_rght.setText("删除");

					showChk = false;
					// 隐藏checkbox
					for (int i = 0; i < articleList.size(); i++) {
						articleList.get(i).setStrIsDisplayCheckbox("0");// 隐藏
					}
					adapter.notifyDataSetChanged();
				}

				// Reapplies the same display flag through the shared helper and hands the list
				// back to the adapter; with an empty list the helper does nothing.
				setCheckboxOfArticleDisplayed(articleList, showChk);
			}
		});

		btn_deleteArtcle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The button is only made visible in selection mode, which requires the adapter,
				// so the adapter exists here; a null result is ignored and an empty one only shows
				// a toast.
				final ArrayList<MyArticleList> listToDel = adapter
						.getListToDel();

				if (listToDel != null) {
					int lIntSize = listToDel.size();
					if (lIntSize <= 0) {
						ToastUtil.showToast(mContext, "请选择要删除文章！");
					} else {
						final MBAlertDialog dialog = new MBAlertDialog(mContext);
						dialog.setMBDialogContent("是否删除选择的帖子，\r\n删除后将无法恢复?!");
						dialog.setMBDialogTitle("提示信息");
						dialog.setBtnSure("确认");
						dialog.setBtnCancel("取消");

						dialog.show();
						// Deletion starts only from the sure button; the request is sent and the
						// dialog is dismissed at once, without waiting for the response.
						dialog.getSureButton().setOnClickListener(
								new android.view.View.OnClickListener() {
									@Override
									public void onClick(View v) {
										deleteArticles(listToDel);
										dialog.dismiss();
									}
								});

						dialog.getCancelButton().setOnClickListener(
								new android.view.View.OnClickListener() {
									@Override
									public void onClick(View v) {
										dialog.dismiss();
									}
								});
					}
				}
			}
		});

		lv_article.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// The row id is used as the index into articleList; the detail screen gets the
				// category id, category name and the article code under the key "0".
				int intPosition = (int) arg3;

				Intent intent = new Intent(mContext, NGDetailActivity.class);
				intent.putExtra("catagory_id", articleList.get(intPosition)
						.getCategory());
				intent.putExtra("catagory_name", articleList.get(intPosition)
						.getCateName());
				intent.putExtra("0", articleList.get(intPosition).getUcode());
				mContext.startActivity(intent);

			}
		});

		// 分页加载数据
		lv_article
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// Pull-down restarts at page 0 and clears the loaded rows first, so the
						// reloaded first page does not stack on top of the old rows.
						requestPageIndex = 0;
						articleList.clear();
						if (adapter != null) {
							adapter.notifyDataSetChanged();
						}
						getLViArticleDataByPublish();
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// Pull-up asks for the next page. The failure callbacks step the index
						// back, so if a request for page 3 fails the index returns to 2 and the
						// next pull-up asks for page 3 again.
						requestPageIndex++;
						getLViArticleDataByPublish();
					}
				});
	}

	private void getLViArticleDataByPublish() {

		// A fresh map is built for each request; pageSize is fixed at 10, and the first page is
		// requested as pageIndex 0.
		requestParams = new HashMap<String, String>();
		requestParams.put("token", mUserBean.getToken());// 用户token
		requestParams.put("userCode", mUserBean.getUcode());// 用户编码
		requestParams.put("pageSize", String.valueOf(10));// 每页条数

		requestParams.put("pageIndex", String.valueOf(requestPageIndex));// 分页查询文章时，传递到服务器的页码pageindex.

		raldenoAsyncTask.excutePosetRequest(
				ServerUrlConstant.SCOPE_SELECT_BY_PUBLISH.getMethod(),
				requestParams, new RaldenoAsyncTask.ResultHandler() {

					@Override
					public void callBackForServerSuccess(String result) {
						NGArticleBaseBean nGArticleBaseBean = JsonUtility
								.fromJson(result, NGArticleBaseBean.class);
						if (nGArticleBaseBean != null) {

							NGArticleArrayBean nGArticleArrayBean = nGArticleBaseBean
									.getInfo();

							ArrayList<NGArticleBean> requestPage = nGArticleArrayBean
									.getListItems();

							if (requestPage != null) {
								// Rows arriving while selection mode is on show their checkbox,
								// matching the rows already on screen.
								if (showChk) {
									for (int i = 0; i < requestPage.size(); i++) {
										requestPage.get(i).setStrIsDisplayCheckbox(
												"1");
									}
								}
								articleList.addAll(requestPage);
								// addAll copied the references into articleList, so clearing the
								// response list does not remove the loaded rows.
								requestPage.clear();
							}

							// The adapter is created once, on the first successful response, over
							// articleList itself; later pages appear through notifyDataSetChanged
							// alone.
							if (adapter == null) {

								adapter = new NGArticleAdapter(mContext,
										articleList, showChk);
								adapter.setEmptyMsg("您已经没有帖子了。");
								lv_article.setAdapter(adapter);
							}
							adapter.notifyDataSetChanged();

						} else {
							ToastUtil
									.showToast(
											mContext,
											mContext.getResources().getString(
													R.string.hint_no_data));
						}
						// The refresh indicator is stopped on every outcome, including the
						// null-response branch that only shows a toast.
						lv_article.onRefreshComplete();
					}

					@Override
					public void callBackForServerFailed(String result) {
						lv_article.onRefreshComplete();
						// Page 0 is never decremented, so a failed first load leaves the index at
						// 0.
						if (requestPageIndex > 0) {
							requestPageIndex--;
						}
					}

					@Override
					protected void callBackForGetDataFailed(String result) {
						lv_article.onRefreshComplete();
						if (requestPageIndex > 0) {
							requestPageIndex--;
						}
					}
				});
	}

	/**
	 * Sets every item's display flag to "1" or "0" from showChk and rebinds the list to the
	 * adapter, so the adapter must already exist whenever the list is non-empty.
	 */
	public void setCheckboxOfArticleDisplayed(ArrayList<NGArticleBean> list,
			Boolean showChk) {
		if (list != null && list.size() > 0) {
			int intSize = list.size();

			for (int i = 0; i < intSize; i++) {
				if (showChk) {
					list.get(i).setStrIsDisplayCheckbox("1");
				} else {
					list.get(i).setStrIsDisplayCheckbox("0");
				}
			}

			adapter.setlist(list);
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Sends the selected items as one JSON array made by Gson under artCode, with the user code
	 * and token read fresh from the application.
	 */
	private void deleteArticles(final ArrayList<MyArticleList> listToDel) {
		if (listToDel != null) {
			requestParams = new HashMap<String, String>();
			UserBean userbean = ZhenhaoApplication.getInstance().getSysUser();

			requestParams.put("userCode", userbean.getUcode());// 用户编码
			requestParams.put("token", userbean.getToken());// 用户的 token

			requestParams.put("artCode",
					new Gson().toJson(listToDel));// 文章编码列表（JSON）

			raldenoAsyncTask.excutePosetRequest(
					ServerUrlConstant.MY_DELETE_ARTICLE_NG.getMethod(),
					requestParams, new RaldenoAsyncTask.ResultHandler() {

						@Override
						public void callBackForServerSuccess(String resultData) {

							ToastUtil.showToast(mContext, "删除成功");

							// On success the deleted rows are dropped locally by matching ucode
							// rather than by reloading, and the adapter is then rebound to the
							// trimmed list; only the success callback is overridden here.
							for (int i = 0; i < listToDel.size(); i++) {
								for (int j = 0; j < articleList.size(); j++) {
									if (articleList.get(j).getUcode()
											.equals(listToDel.get(i).getUcode())) {
										articleList.remove(j);
									}
								}
							}
							adapter.setlist(articleList);
							adapter.notifyDataSetChanged();
						}
					});

		}

	}

}
