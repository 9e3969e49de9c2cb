/*
 * Shows the signed-in user's mall orders in four swipeable tabs (all, pending pay, pending
 * receive, pending comment), each holding a pull-to-refresh list. The radio group and the
 * ViewPager are kept in step: swiping clicks the matching radio button, and checking a button
 * moves the pager and reloads that tab from page 0. Each tab keeps its own page index, last-page
 * index and append flag. Pull-down resets the tab, and pull-up asks for the next page. All four
 * loaders post to the same order-list endpoint and differ only in the status filters they send.
 * Deletion messages from the adapters, a result from a launched screen, and every resume trigger
 * reloads through the same loaders.
 */
package com.raldeno.zhenhao.market.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.raldeno.zhenhao.R;
import com.raldeno.zhenhao.application.ZhenhaoApplication;
import com.raldeno.zhenhao.base.asynctask.RaldenoAsyncTask;
import com.raldeno.zhenhao.base.constant.ServerUrlConstant;
import com.raldeno.zhenhao.base.util.ToastUtil;
import com.raldeno.zhenhao.market.adapter.MarketOrderAdapter;
import com.raldeno.zhenhao.market.adapter.PageAdapterTest;
import com.raldeno.zhenhao.market.base.BaseActivity;
import com.raldeno.zhenhao.market.common.MallOrder;
import com.raldeno.zhenhao.market.common.MyList;
import com.raldeno.zhenhao.market.common.OrderStatusEnum;
import com.raldeno.zhenhao.market.common.XtomSharedPreferencesUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 我的订单
 */
public class MarketOrderActivity extends BaseActivity {
	/** 标题 **/
	private TextView mTitleTxt;
	/** 返回按钮 **/
	private ImageButton mBackBtn;
	/** 切换按钮Group **/
	private RadioGroup mRadioGroup;
	/** ViewPager 容器 **/
	private ViewPager mViewPager;

	/** 上拉下拉控件 **/
	private PullToRefreshListView mLvAll;
	private PullToRefreshListView mLvPendingPay;
	private PullToRefreshListView mLvPendingReceive;
	private PullToRefreshListView mLvPendingComment;

	/**
	 * Holds the four pager pages in tab order, so index 0 to 3 matches both the ViewPager position
	 * and the radio button child index.
	 */
	private ArrayList<View> viewList;// 代表滑动的页面
	private PageAdapterTest pagerAdapter;// 页面适配器

	/** 当前页 **/
	private int page = 0;
	/** 每页记录条数 **/
	private int pageSize;
	/** 最后一页页码 **/
	private int totalCount;
	/** 是否更多页 **/
	private boolean isMore = false;

	/** 当前页 **/
	private int pendingPayPage = 0;
	/** 最后一页页码 **/
	private int pendingPayTotalCount;
	/** 是否更多页 **/
	private boolean pendingPayIsMore = false;

	/** 当前页 **/
	private int pendingReceivePage = 0;
	/** 最后一页页码 **/
	private int pendingReceiveTotalCount;
	/** 是否更多页 **/
	private boolean pendingReceiveIsMore = false;

	/** 当前页 **/
	private int pendingCommentPage = 0;
	/** 最后一页页码 **/
	private int pendingCommentTotalCount;
	/** 是否更多页 **/
	private boolean pendingCommentIsMore = false;

	/**
	 * The "all" and "pending comment" lists are MyList because the deletion handler calls
	 * removeFromTo on them. The other two tabs are never trimmed that way, so plain ArrayLists do.
	 * The single pageSize field is shared by all four tabs and is overwritten by whichever
	 * response arrives last.
	 */
	private MyList allList;
	private List<MallOrder> pendingPayList;
	private List<MallOrder> pendingReceiveList;
	private MyList pendingCommentList;

	/**
	 * Each adapter receives the shared handler plus a tab number from 1 to 4 in pager order.
	 */
	private MarketOrderAdapter adapterAll;
	private MarketOrderAdapter adapterPendingPay;
	private MarketOrderAdapter adapterPendingReceive;
	private MarketOrderAdapter adapterPendingComment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_market_order);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initView() {
		mTitleTxt = (TextView) findViewById(R.id.text_title);
		mTitleTxt.setText("我的订单");
		mBackBtn = (ImageButton) findViewById(R.id.btn_back);
		mBackBtn.setVisibility(View.VISIBLE);

		mRadioGroup = (RadioGroup) findViewById(R.id.group);
		mRadioGroup.setOnCheckedChangeListener(mOnCheckedChangeListener);
		mViewPager = (ViewPager) findViewById(R.id.container);

		viewList = new ArrayList<View>();
		// The four pages inflate the same layout, so each one has its own view with id ptfv. That
		// is why the lists below are found through each page view and not through the activity.
		viewList.add(LayoutInflater.from(mContext).inflate(R.layout.fragment_time_member, null));
		viewList.add(LayoutInflater.from(mContext).inflate(R.layout.fragment_time_member, null));
		viewList.add(LayoutInflater.from(mContext).inflate(R.layout.fragment_time_member, null));
		viewList.add(LayoutInflater.from(mContext).inflate(R.layout.fragment_time_member, null));
		pagerAdapter = new PageAdapterTest(viewList);
		mViewPager.setAdapter(pagerAdapter);
		// The offscreen limit equals the page count, so all four pages stay attached while swiping
		// and their lists keep their content and scroll position.
		mViewPager.setOffscreenPageLimit(viewList.size());
		mLvAll = (PullToRefreshListView) viewList.get(0).findViewById(R.id.ptfv);
		mLvPendingPay = (PullToRefreshListView) viewList.get(1).findViewById(R.id.ptfv);
		mLvPendingReceive = (PullToRefreshListView) viewList.get(2).findViewById(R.id.ptfv);
		mLvPendingComment = (PullToRefreshListView) viewList.get(3).findViewById(R.id.ptfv);

		// BOTH enables pull-down, which reloads from page 0, and pull-up, which loads the next
		// page.
		mLvAll.setMode(Mode.BOTH);
		mLvPendingPay.setMode(Mode.BOTH);
		mLvPendingReceive.setMode(Mode.BOTH);
		mLvPendingComment.setMode(Mode.BOTH);

		allList = new MyList();
		// The server callbacks fill these same list objects and then call notifyDataSetChanged on
		// the matching adapter.
		adapterAll = new MarketOrderAdapter(mContext, allList, hanlder, 1);
		mLvAll.setAdapter(adapterAll);
		pendingPayList = new ArrayList<MallOrder>();
		adapterPendingPay = new MarketOrderAdapter(mContext, pendingPayList, hanlder, 2);
		mLvPendingPay.setAdapter(adapterPendingPay);
		pendingReceiveList = new ArrayList<MallOrder>();
		adapterPendingReceive = new MarketOrderAdapter(mContext, pendingReceiveList, hanlder, 3);
		mLvPendingReceive.setAdapter(adapterPendingReceive);
		pendingCommentList = new MyList();
		adapterPendingComment = new MarketOrderAdapter(mContext, pendingCommentList, hanlder, 4);
		mLvPendingComment.setAdapter(adapterPendingComment);
	}

	@Override
	protected void initInstance() {
	}

	@Override
	protected void initData() {
	}

	@Override
	protected void initListener() {
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int state) {

			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int selection) {
				// Clicking the radio button fires mOnCheckedChangeListener only when the check
				// actually changes, so a swipe to a new tab also reloads that tab. The child-count
				// check keeps a selection index beyond the buttons from throwing.
				if (mRadioGroup != null && mRadioGroup.getChildCount() > selection)
					((RadioButton) mRadioGroup.getChildAt(selection)).performClick();
			}
		});

		mLvAll.setOnRefreshListener(new OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Clearing the flag makes the success callback empty the list before adding page
				// 0, instead of appending it.
				isMore = false;
				page = 0;
				getAllList();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// totalCount holds the zero-based index of the last page. For example, with 25
				// orders and 10 per page it is 2, so once page reaches 2 no request is sent. The
				// toast and the end of the refresh spinner are then posted one second later.
				if (page >= totalCount) {
					mLvAll.postDelayed(new Runnable() {

						@Override
						public void run() {
							ToastUtil.showToast(mContext, "已经到最后了");
							mLvAll.onRefreshComplete();
						}
					}, 1000);
				} else {
					// The page is advanced before the request. If the request fails, the failure
					// callbacks step it back so the next pull-up asks for the same page again.
					isMore = true;
					page++;
					getAllList();
				}
			}
		});

		mLvPendingPay.setOnRefreshListener(new OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Same reset-to-page-0 rule as the "all" tab, applied to the pending-pay counters.
				pendingPayIsMore = false;
				pendingPayPage = 0;
				getPendingPayList();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Same last-page check as the "all" tab, using pendingPayTotalCount.
				if (pendingPayPage >= pendingPayTotalCount) {
					mLvPendingPay.postDelayed(new Runnable() {

						@Override
						public void run() {
							ToastUtil.showToast(mContext, "已经到最后了");
							mLvPendingPay.onRefreshComplete();
						}
					}, 1000);
				} else {
					pendingPayIsMore = true;
					pendingPayPage++;
					getPendingPayList();
				}
			}
		});

		mLvPendingReceive.setOnRefreshListener(new OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Same reset-to-page-0 rule, applied to the pending-receive counters.
				pendingReceiveIsMore = false;
				pendingReceivePage = 0;
				getPendingReceiveList();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Same last-page check, using pendingReceiveTotalCount.
				if (pendingReceivePage >= pendingReceiveTotalCount) {
					mLvPendingReceive.postDelayed(new Runnable() {

						@Override
						public void run() {
							ToastUtil.showToast(mContext, "已经到最后了");
							mLvPendingReceive.onRefreshComplete();
						}
					}, 1000);
				} else {
					pendingReceiveIsMore = true;
					pendingReceivePage++;
					getPendingReceiveList();
				}
			}
		});

		mLvPendingComment.setOnRefreshListener(new OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Same reset-to-page-0 rule, applied to the pending-comment counters.
				pendingCommentIsMore = false;
				pendingCommentPage = 0;
				getPendingCommentList();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Same last-page check, using pendingCommentTotalCount.
				if (pendingCommentPage >= pendingCommentTotalCount) {
					mLvPendingComment.postDelayed(new Runnable() {

						@Override
						public void run() {
							ToastUtil.showToast(mContext, "已经到最后了");
							mLvPendingComment.onRefreshComplete();
						}
					}, 1000);
				} else {
					pendingCommentIsMore = true;
					pendingCommentPage++;
					getPendingCommentList();
				}
			}
		});
	}

	@Override
	public void onResume() {
		// The preference flag is read as the string "true". When it is set, the "all" tab is
		// clicked and the flag is written back as "false", so the switch happens only once per
		// setting.
		if ("true".equals(XtomSharedPreferencesUtil.get(mContext, "backToMyOrder"))) {
			mRadioGroup.getChildAt(0).performClick();
			XtomSharedPreferencesUtil.save(mContext, "backToMyOrder", "false");
		}
		// The "all" list is reloaded from page 0 on every resume, whichever tab is showing.
		isMore = false;
		page = 0;
		getAllList();
		super.onResume();
	}

	private void getAllList() {
		// Empty orderStatus and reviewStatus values ask for orders without a status filter. The
		// page number is sent as a decimal string.
		getOrderListAsyncTask("", "", page + "");
	}

	private void getPendingPayList() {
		// Filters on the WAITPAYMENT status code, with no review filter.
		getPendingPayOrderListAsyncTask(OrderStatusEnum.WAITPAYMENT.getCode() + "", "", pendingPayPage + "");
	}

	private void getPendingReceiveList() {
		// Filters on the WAITDELIVER status code, with no review filter.
		getPendingReceiveListAsyncTask(OrderStatusEnum.WAITDELIVER.getCode() + "", "", pendingReceivePage + "");
	}

	private void getPendingCommentList() {
		// Filters on the FINISHED status code with reviewStatus "0". This is the only loader that
		// sends a review filter.
		getPendingCommentOrderListAsyncTask(OrderStatusEnum.FINISHED.getCode() + "", "0", pendingCommentPage + "");
	}

	private void getOrderListAsyncTask(String orderStatus, String reviewStatus, String page) {

		// Each call replaces params with a new map. pageSize is sent empty, and the real page size
		// is read back from the response's info object.
		params = new HashMap<String, String>();
		params.put("token", ZhenhaoApplication.getInstance().getSysUser().getToken());
		params.put("clientId", ZhenhaoApplication.getInstance().getSysUser().getUcode());
		params.put("orderStatus", orderStatus);
		params.put("reviewStatus", reviewStatus);
		params.put("page", page);
		params.put("pageSize", "");
		raldenoAsyncTask.excutePosetRequest(ServerUrlConstant.ORDER_LISTORDER.getMarketMethod(), params, new RaldenoAsyncTask.ResultHandler() {
			@Override
			public void callBackForServerSuccess(String result) {
				// The response can arrive after the screen has closed. In that case the callback
				// returns before touching any view or list.
				if (mContext == null || mContext.isFinishing()) {
					return;
				}
				// The spinner is stopped before parsing, so it ends even when the response carries
				// no listItems.
				mLvAll.onRefreshComplete();

				JSONObject jsonObject = JSONObject.parseObject(result);
				JSONObject inforObj = jsonObject.getJSONObject("info");
				pageSize = inforObj.getIntValue("pageSize");// 每页条数
				// The expression turns an item count into the index of the last page. For example,
				// 20 orders with 10 per page gives (20-1)/10 = 1, meaning pages 0 and 1. A count
				// of 0 gives -1/10, which Java truncates to 0, so a pull-up at page 0 shows the
				// end toast.
				totalCount = (inforObj.getIntValue("totalCount") - 1) / pageSize;

				JSONArray allArray = inforObj.getJSONArray("listItems");
				// A missing array leaves the list as it was, but pageSize and totalCount have
				// already been updated by this point.
				if (allArray == null)
					return;

				// A pull-up appends to what is already shown, while any other load replaces it.
				if (!isMore)
					allList.clear();
				for (int i = 0; i < allArray.size(); i++) {
					MallOrder recommend = JSONObject.toJavaObject(allArray.getJSONObject(i), MallOrder.class);
					allList.add(recommend);
				}
				adapterAll.notifyDataSetChanged();
			}

			@Override
			public void callBackForServerFailed(String result) {
				if (mContext == null || mContext.isFinishing()) {
					return;
				}
				mLvAll.onRefreshComplete();
				// The field has to be qualified because the String parameter named page hides it
				// here. Only a pull-up is rolled back, since a reload is already at page 0.
				if (isMore)
					MarketOrderActivity.this.page--;
				ToastUtil.showToast(mContext, getResources().getString(R.string.err_server));
			}

			@Override
			public void callBackForGetDataFailed(String result) {
				if (mContext == null || mContext.isFinishing()) {
					return;
				}
				mLvAll.onRefreshComplete();
				// Same rollback as for a server failure, followed by the data-error message.
				if (isMore)
					MarketOrderActivity.this.page--;
				ToastUtil.showToast(mContext, getResources().getString(R.string.err_data));
			}
		});
	}

	private void getPendingPayOrderListAsyncTask(String orderStatus, String reviewStatus, String page) {

		params = new HashMap<String, String>();
		params.put("token", ZhenhaoApplication.getInstance().getSysUser().getToken());
		params.put("clientId", ZhenhaoApplication.getInstance().getSysUser().getUcode());
		params.put("orderStatus", orderStatus);
		params.put("reviewStatus", reviewStatus);
		params.put("page", page);
		params.put("pageSize", "");
		raldenoAsyncTask.excutePosetRequest(ServerUrlConstant.ORDER_LISTORDER.getMarketMethod(), params, new RaldenoAsyncTask.ResultHandler() {
			@Override
			public void callBackForServerSuccess(String result) {
				if (mContext == null || mContext.isFinishing()) {
					return;
				}
				mLvPendingPay.onRefreshComplete();

				JSONObject jsonObject = JSONObject.parseObject(result);
				JSONObject inforObj = jsonObject.getJSONObject("info");
				// This overwrites the shared pageSize, which the deletion handler later uses for
				// all and pending-comment positions.
				pageSize = inforObj.getIntValue("pageSize");// 每页条数
				// Same last-page arithmetic as the "all" tab, stored in the pending-pay counter.
				pendingPayTotalCount = (inforObj.getIntValue("totalCount") - 1) / pageSize;

				JSONArray allArray = inforObj.getJSONArray("listItems");
				if (allArray == null)
					return;

				// Appends on pull-up and replaces otherwise, exactly as in the "all" loader.
				if (!pendingPayIsMore)
					pendingPayList.clear();
				for (int i = 0; i < allArray.size(); i++) {
					MallOrder recommend = JSONObject.toJavaObject(allArray.getJSONObject(i), MallOrder.class);
					pendingPayList.add(recommend);
				}
				adapterPendingPay.notifyDataSetChanged();
			}

			@Override
			public void callBackForServerFailed(String result) {
				if (mContext == null || mContext.isFinishing()) {
					return;
				}
				mLvPendingPay.onRefreshComplete();
				// No qualification is needed here because the parameter name differs from
				// pendingPayPage.
				if (pendingPayIsMore)
					pendingPayPage--;
				ToastUtil.showToast(mContext, getResources().getString(R.string.err_server));
			}

			@Override
			public void callBackForGetDataFailed(String result) {
				if (mContext == null || mContext.isFinishing()) {
					return;
				}
				mLvPendingPay.onRefreshComplete();
				if (pendingPayIsMore)
					pendingPayPage--;
				ToastUtil.showToast(mContext, getResources().getString(R.string.err_data));
			}
		});
	}

	private void getPendingReceiveListAsyncTask(String orderStatus, String reviewStatus, String page) {

		params = new HashMap<String, String>();
		params.put("token", ZhenhaoApplication.getInstance().getSysUser().getToken());
		params.put("clientId", ZhenhaoApplication.getInstance().getSysUser().getUcode());
		params.put("orderStatus", orderStatus);
		params.put("reviewStatus", reviewStatus);
		params.put("page", page);
		params.put("pageSize", "");
		raldenoAsyncTask.excutePosetRequest(ServerUrlConstant.ORDER_LISTORDER.getMarketMethod(), params, new RaldenoAsyncTask.ResultHandler() {
			@Override
			public void callBackForServerSuccess(String result) {
				if (mContext == null || mContext.isFinishing()) {
					return;
				}
				mLvPendingReceive.onRefreshComplete();

				JSONObject jsonObject = JSONObject.parseObject(result);
				JSONObject inforObj = jsonObject.getJSONObject("info");
				pageSize = inforObj.getIntValue("pageSize");// 每页条数
				// Same last-page arithmetic, stored in the pending-receive counter.
				pendingReceiveTotalCount = (inforObj.getIntValue("totalCount") - 1) / pageSize;

				JSONArray allArray = inforObj.getJSONArray("listItems");
				if (allArray == null)
					return;

				if (!pendingReceiveIsMore)
					pendingReceiveList.clear();
				for (int i = 0; i < allArray.size(); i++) {
					MallOrder recommend = JSONObject.toJavaObject(allArray.getJSONObject(i), MallOrder.class);
					pendingReceiveList.add(recommend);
				}
				adapterPendingReceive.notifyDataSetChanged();
			}

			@Override
			public void callBackForServerFailed(String result) {
				if (mContext == null || mContext.isFinishing()) {
					return;
				}
				mLvPendingReceive.onRefreshComplete();
				// Rolls back a failed pull-up so the same page is requested again.
				if (pendingReceiveIsMore)
					pendingReceivePage--;
				ToastUtil.showToast(mContext, getResources().getString(R.string.err_server));
			}

			@Override
			public void callBackForGetDataFailed(String result) {
				if (mContext == null || mContext.isFinishing()) {
					return;
				}
				mLvPendingReceive.onRefreshComplete();
				if (pendingReceiveIsMore)
					pendingReceivePage--;
				ToastUtil.showToast(mContext, getResources().getString(R.string.err_data));
			}
		});
	}

	private void getPendingCommentOrderListAsyncTask(String orderStatus, String reviewStatus, String page) {

		params = new HashMap<String, String>();
		params.put("token", ZhenhaoApplication.getInstance().getSysUser().getToken());
		params.put("clientId", ZhenhaoApplication.getInstance().getSysUser().getUcode());
		params.put("orderStatus", orderStatus);
		params.put("reviewStatus", reviewStatus);
		params.put("page", page);
		params.put("pageSize", "");
		raldenoAsyncTask.excutePosetRequest(ServerUrlConstant.ORDER_LISTORDER.getMarketMethod(), params, new RaldenoAsyncTask.ResultHandler() {
			@Override
			public void callBackForServerSuccess(String result) {
				if (mContext == null || mContext.isFinishing()) {
					return;
				}
				mLvPendingComment.onRefreshComplete();

				JSONObject jsonObject = JSONObject.parseObject(result);
				JSONObject inforObj = jsonObject.getJSONObject("info");
				pageSize = inforObj.getIntValue("pageSize");// 每页条数
				// Same last-page arithmetic, stored in the pending-comment counter.
				pendingCommentTotalCount = (inforObj.getIntValue("totalCount") - 1) / pageSize;

				JSONArray allArray = inforObj.getJSONArray("listItems");
				if (allArray == null)
					return;

				if (!pendingCommentIsMore)
					pendingCommentList.clear();
				for (int i = 0; i < allArray.size(); i++) {
					MallOrder recommend = JSONObject.toJavaObject(allArray.getJSONObject(i), MallOrder.class);
					pendingCommentList.add(recommend);
				}
				adapterPendingComment.notifyDataSetChanged();
			}

			@Override
			public void callBackForServerFailed(String result) {
				if (mContext == null || mContext.isFinishing()) {
					return;
				}
				mLvPendingComment.onRefreshComplete();
				// Rolls back a failed pull-up so the same page is requested again.
				if (pendingCommentIsMore)
					pendingCommentPage--;
				ToastUtil.showToast(mContext, getResources().getString(R.string.err_server));
			}

			@Override
			public void callBackForGetDataFailed(String result) {
				if (mContext == null || mContext.isFinishing()) {
					return;
				}
				mLvPendingComment.onRefreshComplete();
				if (pendingCommentIsMore)
					pendingCommentPage--;
				ToastUtil.showToast(mContext, getResources().getString(R.string.err_data));
			}
		});
	}

	private Handler hanlder = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {

			// 删除订单后从所在页起重新加载，msg.obj 为被删除的位置
			case 262:
				int delPos = (Integer) msg.obj;
				// Nothing is reloaded when the stored pageSize is 0 or 1. Otherwise, for a deleted
				// position of 23 with pageSize 10, currentPage is 2: items from index 20 to the
				// end are dropped and page 2 is fetched again. The reload keeps whatever append
				// flag the tab had last.
				if (pageSize > 1) {
					int currentPage = delPos / pageSize;
					// Only the "all" tab is treated separately. Whenever any other tab is checked,
					// the pending-comment list and its counter are the ones trimmed and reloaded.
					if (mRadioGroup != null && mRadioGroup.getCheckedRadioButtonId() == R.id.btn_all) {
						allList.removeFromTo(currentPage * pageSize, allList.size());
						page = currentPage;
						getAllList();
					} else {
						pendingCommentList.removeFromTo(currentPage * pageSize, pendingCommentList.size());
						pendingCommentPage = currentPage;
						getPendingCommentList();
					}
				}
				break;

			default:
				break;
			}
			// The base Handler is still called after the switch, for every message including
			// unknown what codes.
			super.handleMessage(msg);
		};
	};

	private OnCheckedChangeListener mOnCheckedChangeListener = new OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(RadioGroup group, int checkId) {
			// Each tab selection moves the pager and reloads that tab from page 0, as its pull-down
			// does.
			switch (checkId) {
			case R.id.btn_all:
				// Moving the pager here fires onPageSelected, which clicks this same, already
				// checked button, so the check does not change again and no second reload starts.
				mViewPager.setCurrentItem(0);
				isMore = false;
				page = 0;
				getAllList();
				break;
			case R.id.btn_pending_pay:
				mViewPager.setCurrentItem(1);
				pendingPayIsMore = false;
				pendingPayPage = 0;
				getPendingPayList();
				break;
			case R.id.btn_pending_receive:
				mViewPager.setCurrentItem(2);
				pendingReceiveIsMore = false;
				pendingReceivePage = 0;
				getPendingReceiveList();
				break;
			case R.id.btn_pending_comment:
				mViewPager.setCurrentItem(3);
				pendingCommentIsMore = false;
				pendingCommentPage = 0;
				getPendingCommentList();
				break;
			}
		}
	};

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 266 with result code 267 is acted on. Any other request or result code
		// is ignored.
		switch (requestCode) {
		case 266:
			if (resultCode == 267) {
				// The "all" counters are reset first, so either path below loads page 0 and
				// replaces the list.
				isMore = false;
				page = 0;
				// When "all" is already checked, it is loaded directly, because clicking its
				// checked button would not fire the check listener. Otherwise the click switches
				// tabs, and the listener does the reload.
				if (mRadioGroup != null && mRadioGroup.getCheckedRadioButtonId() == R.id.btn_all)
					getAllList();
				else
					mRadioGroup.getChildAt(0).performClick();
				// The scroll is set on the inner ListView right away, without waiting for the
				// reload to finish.
				mLvAll.getRefreshableView().setSelection(1);
			}
			break;

		default:
			break;
		}
	}
}
