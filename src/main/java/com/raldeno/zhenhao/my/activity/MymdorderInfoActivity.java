/*
 * Order detail screen with two swipeable pages, a status timeline and the order information,
 * switched by a radio group or by swiping. Both pages are filled from POST requests keyed by the
 * "ucode" extra of the launching intent. The status response fills the status page and stores
 * orderInfo, whose numeric status then drives setSubTitle to set up the header's right-hand view
 * and the bottom action button. The detail response is stored in orderDetailInfo and is pushed to
 * the info page only when asked. Click handlers read these shared fields, so they act on whatever
 * the latest responses stored.
 */
package com.raldeno.zhenhao.my.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.raldeno.zhenhao.R;
import com.raldeno.zhenhao.application.ZhenhaoApplication;
import com.raldeno.zhenhao.base.asynctask.RaldenoAsyncTask;
import com.raldeno.zhenhao.base.constant.ServerUrlConstant;
import com.raldeno.zhenhao.base.response.UserBean;
import com.raldeno.zhenhao.base.ui.BaseFragmentActivity;
import com.raldeno.zhenhao.base.ui.BaseVFragment;
import com.raldeno.zhenhao.base.ui.BaseVPAdapter;
import com.raldeno.zhenhao.base.util.CommonUtil;
import com.raldeno.zhenhao.base.util.JsonUtility;
import com.raldeno.zhenhao.base.util.PageChangeHelper;
import com.raldeno.zhenhao.marketdistribution.activity.MDqrzfActivity;
import com.raldeno.zhenhao.my.adapter.MyorderController;
import com.raldeno.zhenhao.my.bean.MDorderInfo;
import com.raldeno.zhenhao.my.bean.MDorderStatus;
import com.raldeno.zhenhao.my.bean.rep.MyorderDetailBean;
import com.raldeno.zhenhao.my.bean.rep.MyorderDetailRep;
import com.raldeno.zhenhao.my.bean.rep.MyorderStatusBean;
import com.raldeno.zhenhao.my.bean.rep.MyorderStatusRep;
import com.raldeno.zhenhao.my.fragment.MymdorderInfoPage;
import com.raldeno.zhenhao.my.fragment.MymdorderStatusPage;
import com.raldeno.zhenhao.view.vpindicator.UnderlinePageIndicator;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;

public class MymdorderInfoActivity extends BaseFragmentActivity {

	/**
	 * Holds this activity so the anonymous listeners can pass it as a context.
	 */
	private BaseFragmentActivity activity;

	private RadioGroup rdgroup;
	private RadioButton rb_status, rb_orderinfo;
	private MyorderController orderController;

	private ViewPager pagecontainer;

	private MymdorderStatusPage pageStatus;
	private MymdorderInfoPage pageOrderInfo;

	// PageView的适配器
	private BaseVPAdapter pageAdapter;
	// 页面集合
	private ArrayList<BaseVFragment> pageList;

	private TextView txtHeadTitle, txt_subTitle;
	private Button btn_comm_head_left;

	private UnderlinePageIndicator flashCtrl;

	private LinearLayout lly_bottom;
	private Button btn_operate;

	private RaldenoAsyncTask raldenoAsyncTask;

	/**
	 * Parsed responses from the two requests: the status callback sets rep, info, statusList and
	 * orderInfo, the detail callback sets orderDetailRep and orderDetailInfo, and later clicks
	 * read them.
	 */
	private MyorderStatusRep rep;
	private MyorderStatusBean info;
	private MyorderDetailRep orderDetailRep;
	private MyorderDetailBean orderDetailInfo;
	private ArrayList<MDorderStatus> statusList;
	private MDorderInfo orderInfo;
	/**
	 * Reused by the pay and comment buttons; setClass and putExtra overwrite earlier values on
	 * each click.
	 */
	private Intent intent = new Intent();
	/**
	 * Status string from the last status response, "0" when the server sent none.
	 */
	private String orderStatus;
	/**
	 * Request code for the comment screen; onActivityResult does not check it.
	 */
	private final int REQUEST_COMMENT = 101;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_my_mdorderinfo);
		super.onCreate(savedInstanceState);
		setCommonTitle("订单详情");
	}

	@Override
	protected void initView() {
		btn_comm_head_left = (Button) this
				.findViewById(R.id.btn_comm_head_left);
		txt_subTitle = (TextView) this.findViewById(R.id.txt_comm_head_rght);
		txtHeadTitle = (TextView) this.findViewById(R.id.txt_comm_head_title);
		rdgroup = (RadioGroup) this.findViewById(R.id.rdgroup);
		rb_status = (RadioButton) this.findViewById(R.id.rb_status);
		rb_orderinfo = (RadioButton) this.findViewById(R.id.rb_orderinfo);
		pagecontainer = (ViewPager) this.findViewById(R.id.pagecontainer);
		flashCtrl = (UnderlinePageIndicator) this.findViewById(R.id.flashctrl);
		flashCtrl.setFades(false);
		lly_bottom = (LinearLayout) this.findViewById(R.id.lly_bottom);
		btn_operate = (Button) this.findViewById(R.id.btn_operate);

	}

	@Override
	protected void initInstance() {
		activity = this;
		pageList = new ArrayList<BaseVFragment>();
		pageStatus = new MymdorderStatusPage(activity, true);
		pageOrderInfo = new MymdorderInfoPage(activity, false);

		pageList.add(pageStatus);
		pageList.add(pageOrderInfo);

		pageAdapter = new BaseVPAdapter(getSupportFragmentManager(), pageList);
		// A limit equal to the page count (2) keeps both fragments attached when swiped away, so
		// their views survive the data pushes from the callbacks.
		pagecontainer.setOffscreenPageLimit(pageList.size());
		pagecontainer.setAdapter(pageAdapter);
		raldenoAsyncTask = new RaldenoAsyncTask(mContext);
		orderController = new MyorderController(
				raldenoAsyncTask, mContext);
	}

	@Override
	protected void initData() {
		txtHeadTitle.setText(R.string.message_titile);
		mIntent = this.getIntent();
		// Position 0 loads both status and detail, but the detail is only stored, not shown, until
		// the info page is selected.
		refreshData(0);
	}

	@Override
	public void initListener() {

		btn_comm_head_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

		rb_status.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				pagecontainer.setCurrentItem(0, true);
				refreshData(1);
			}
		});

		rb_orderinfo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				pagecontainer.setCurrentItem(1, true);
				refreshData(2);
			}
		});

		// 页面切换后刷新对应页面的数据
		PageChangeHelper ph = new PageChangeHelper(activity);
		ph.setUnDerPager(pagecontainer, flashCtrl, pageList,
				new PageChangeHelper.PageChage() {
					@Override
					public void pageScrollStateChange(int position, int state) {
						// Page 0 reloads only the status; any other page reloads the detail and
						// pushes it to the info page.
						if (position == 0) {
							refreshData(1);
						} else {
							refreshData(2);
						}
					}
				});
	}

	/**
	 * Maps 1 to a status request, 2 to a detail request that refreshes the info page, and any
	 * other value (0 at start) to both, with the detail kept without refreshing the page.
	 */
	public void refreshData(int position) {
		if (position == 1) {
			getOrderStatus();
		} else if (position == 2) {
			getOrderDetail(true);
		} else {
			getOrderStatus();
			getOrderDetail(false);
		}

	}

	/**
	 * 获取订单状态
	 */
	private void getOrderStatus() {
		// Without a launching intent nothing is requested; the order code sent is the "ucode"
		// extra, null if absent.
		if (mIntent != null) {
			String ucode = mIntent.getStringExtra("ucode");
			HashMap<String, String> parm = new HashMap<String, String>();
			parm.put("orderCode", ucode);
			raldenoAsyncTask.excutePosetRequest(
					ServerUrlConstant.MY_GET_ORDERSTATUS.getMethod(), parm,
					new RaldenoAsyncTask.ResultHandler() {
						@Override
						public void callBackForServerSuccess(String result) {
							rep = JsonUtility.fromJson(result,
									MyorderStatusRep.class);
							if (rep != null) {
								info = rep.getInfo();
								if (info != null) {
									statusList = info.getList();
									orderInfo = info.getOrder();
									pageStatus.setStatusList(statusList);
									// A missing status is treated as "0", the unpaid state; a
									// non-numeric string makes Integer.valueOf throw
									// NumberFormatException.
									orderStatus = orderInfo.getStatu() == null ? "0"
											: orderInfo.getStatu(); // 订单状态
									setSubTitle(Integer.valueOf(orderStatus));
								}
							}
						}
					});
		}
	}

	/**
	 * 根据状态设置标题订单操作：0:未在线支付，1：已经支付，2：已确认，3：已发货，4：商品打包中，5:申请自提返款中，6:自提商品待领取、7:已领取待评价，8：已取消，9：已完成，10：删除/交易关闭
	 * 
	 * @param status
	 */
	public void setSubTitle(int status) {
		// These defaults apply to any status without a case (8, 10 and others): bottom bar
		// invisible and no header text, so the header falls through to the phone icon.
		int isVisible = View.INVISIBLE;
		String subTitle = "";
		String sOperate = "";
		new Intent();
		switch (status) {
		case 0:
			isVisible = View.VISIBLE;
			subTitle = "取消订单";
			sOperate = "去支付";
			break;
		case 1:
			isVisible = View.INVISIBLE;
			subTitle = "";
			// With status 1 the bar only appears for post type "2", where the button confirms
			// receipt; otherwise it stays invisible with an empty label.
			if (orderInfo.getPostType().equals("2")) {
				isVisible = View.VISIBLE;
				sOperate = "确认收货";
			}
			break;
		case 2:
			isVisible = View.INVISIBLE;
			subTitle = "";
			break;
		case 3:
			isVisible = View.VISIBLE;
			subTitle = "";
			sOperate = "确认收货";
			break;
		case 4:
			isVisible = View.INVISIBLE;
			subTitle = "";
			break;
		case 5:
			isVisible = View.VISIBLE;
			subTitle = "";
			sOperate = "删除订单";
			break;
		case 6:
			isVisible = View.INVISIBLE;
			subTitle = "";
			break;
		case 7:
			isVisible = View.VISIBLE;
			subTitle = "";
			sOperate = "商家评价";
			break;
		case 9:
			isVisible = View.VISIBLE;
			subTitle = "";
			sOperate = "删除";
			break;
		}
		lly_bottom.setVisibility(isVisible);
		// A non-empty header text, set only for status 0, becomes a clickable label that cancels
		// the order.
		if (!CommonUtil.isNull(subTitle) && !"".equals(subTitle)) {
			txt_subTitle.setVisibility(View.VISIBLE);
			txt_subTitle.setText(subTitle);
			txt_subTitle.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					switch (status) {
					case 0:
						// 取消订单
						orderController.unsubmitOrder(orderInfo.getUcode());
						break;
					}
				}
			});

		} else {
			// Every other status turns the header view into a 50 by 50 pixel phone icon with a 15
			// pixel right margin that dials the order's phone number.
			txt_subTitle.setVisibility(View.VISIBLE);
			LinearLayout.LayoutParams layoutparm = new LinearLayout.LayoutParams(
					50, 50);
			layoutparm.rightMargin = 15;
			txt_subTitle.setLayoutParams(layoutparm);
			txt_subTitle.setText("");
			txt_subTitle.setBackgroundResource(R.drawable.dianhua_bai);
			txt_subTitle.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					CommonUtil.makePhone(orderInfo.getPhone(), activity);
				}
			});
		}

		btn_operate.setText(sOperate);
		// The handler switches on the same status as the labels, so the button text and its action
		// stay paired; for 2, 4, 6 and other statuses the bar is hidden and nothing is done.
		btn_operate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (status) {
				case 0:
					intent.setClass(mContext, MDqrzfActivity.class);
					intent.putExtra("ucode", orderInfo.getUcode());
					intent.putExtra("uname", orderInfo.getOrderCode());
					// Amount due is goods plus postage minus coupon, with a null field taken as
					// "0", e.g. 20.5 + 5 - 3 gives "22.5". The sum is computed in decimal and
					// only the result is converted to double for formatting.
					String payCash = String.valueOf(new BigDecimal(
							orderInfo.getProCash() == null ? "0"
									: orderInfo.getProCash())
							.add(new BigDecimal(orderInfo.getPostCash() == null ? "0"
									: orderInfo.getPostCash()))
							.subtract(new BigDecimal(orderInfo.getCouCash() == null ? "0"
									: orderInfo.getCouCash()))
							.doubleValue());
					intent.putExtra("price", payCash);
					intent.putExtra("storeCode", orderInfo.getStoreCode());
					startActivity(intent);
					break;
				// Statuses 9 and 5 both delete the order.
				case 9:
				case 5:
					orderController.deleteOrder(orderInfo.getUcode());
					break;
				case 1: // 待发货
					if (orderInfo.getPostType().equals("2"))
						orderController.recieveProduct(orderInfo.getUcode());
					break;
				case 3: // 已发货
					orderController.recieveProduct(orderInfo.getUcode());
					break;
				case 7: // 商家评价
					Bundle parm = new Bundle();
					// If the detail response has not arrived yet, the comment screen gets only the
					// order code, without product and store.
					intent.setClass(mContext, MymdcommentActivity.class);
					if (orderDetailInfo != null) {
						parm.putSerializable("product", orderDetailInfo.getItem());
						parm.putSerializable("store", orderDetailInfo.getStore());
					}
					intent.putExtra("orderCode", orderInfo.getUcode());
					intent.putExtras(parm);
					// The result comes back in onActivityResult, which reloads the status after a
					// successful comment.
					startActivityForResult(intent, REQUEST_COMMENT);
				}
			}
		});
	}

	/**
	 * 获取订单详情
	 * 
	 * @param refreshPage
	 */
	private void getOrderDetail(final Boolean refreshPage) {

		// Hides the bottom bar until a status response sets its visibility again; refreshData(2)
		// requests no status, so the bar stays hidden after selecting the info page.
		lly_bottom.setVisibility(View.GONE);
		if (mIntent != null) {
			String ucode = mIntent.getStringExtra("ucode");
			UserBean userBean = ZhenhaoApplication.getInstance().getSysUser();
			// requestParams is a shared map not declared in this class; clearing it drops keys
			// from earlier requests before ucode and the signed-in user's token are added.
			requestParams.clear();
			requestParams.put("ucode", ucode);
			requestParams.put("token", userBean.getToken());
			raldenoAsyncTask.excutePosetRequest(
					ServerUrlConstant.MY_GET_ORDERDETAIL.getMethod(),
					requestParams, new RaldenoAsyncTask.ResultHandler() {
						@Override
						public void callBackForServerSuccess(String result) {
							orderDetailRep = JsonUtility.fromJson(result,
									MyorderDetailRep.class);
							if (orderDetailRep != null) {
								orderDetailInfo = orderDetailRep.getInfo();
								// The page is updated only when refreshPage is true; otherwise the
								// detail is just stored for the comment button.
								if (orderDetailInfo != null && refreshPage) {
									pageOrderInfo
											.setOrderDetail(orderDetailInfo);
								}
							}
						}
					});
		}
	}

	@Override
	protected void onActivityResult(int requstCode, int resultCode, Intent data) {
		// Only a returned intent whose "result" extra is "ok" triggers a status reload; a closed
		// screen returning no data changes nothing.
		if (data != null) {
			if (data.getStringExtra("result").equals("ok"))
				refreshData(1);
		}
	}
}
