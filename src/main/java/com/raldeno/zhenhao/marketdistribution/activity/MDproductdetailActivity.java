/*
 * Shows one product's detail with plus and minus quantity buttons, running item count and money
 * totals, the delivery fee and the product's comments from the server. The bundle supplies a
 * ProductMap keyed by product code, the chosen product (looked up in that map by ucode), a
 * CountAndMoney and an MDpeisong. A tap changes the product count and the totals at once, then
 * flies a ball between the button and the count label, and repaint refreshes the fee text when the
 * ball lands. On pause the map, totals and delivery data are written as Gson JSON onto the
 * application's user object. The confirm button opens MDOrderActivity for a logged-in user with at
 * least one item; otherwise it shows the login dialog, and the result comes back as a LoginEnvent
 * through EventBus.
 */
package com.raldeno.zhenhao.marketdistribution.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.raldeno.zhenhao.base.util.CommonUtil;
import com.raldeno.zhenhao.base.util.ToastUtil;
import com.raldeno.zhenhao.R;
import com.raldeno.zhenhao.application.CheckLogin;
import com.raldeno.zhenhao.application.ZhenhaoApplication;
import com.raldeno.zhenhao.base.asynctask.RaldenoAsyncTask;
import com.raldeno.zhenhao.base.constant.ServerUrlConstant;
import com.raldeno.zhenhao.base.image.ImageUtility;
import com.raldeno.zhenhao.base.response.UserBean;
import com.raldeno.zhenhao.base.ui.BaseActivity;
import com.raldeno.zhenhao.base.util.JsonUtility;
import com.raldeno.zhenhao.base.view.WindowSizeUtil;
import com.raldeno.zhenhao.housekeeping.bean.event.LoginEnvent;
import com.raldeno.zhenhao.marketdistribution.ProductMap;
import com.raldeno.zhenhao.marketdistribution.adapter.MDcommentAdapter;
import com.raldeno.zhenhao.marketdistribution.bean.CountAndMoney;
import com.raldeno.zhenhao.marketdistribution.bean.MDpeisong;
import com.raldeno.zhenhao.marketdistribution.bean.MDproduct;
import com.raldeno.zhenhao.marketdistribution.bean.rep.MDproductdetailRep;
import com.raldeno.zhenhao.view.UnSlideListView;

import de.greenrobot.event.EventBus;

import java.util.TreeMap;

public class MDproductdetailActivity extends BaseActivity {

	private Intent intent = null;

	private UnSlideListView usl_listView;

	public ImageView img_logo;

	public TextView txt_name, txt_pingjia, txt_countsail;

	public TextView txt_price;

	public Button subButton;

	public Button addButton;

	public TextView countTextView;
	private TextView txt_count, txt_money, txt_peisong, txt_queren;

	private int countpage = 0;// 当前加载页数

	private UserBean userBean;

	private Bundle bundle;

	MDproduct mDproduct;

	private MDpeisong mDpeisong;

	private ProductMap map;

	private String category;

	private CountAndMoney countAndMoney;

	private ViewGroup anim_mask_layout;// 动画层

	private MDproductdetailRep repMDproductRep;

	private CheckLogin checkLogin;

	/**
	 * Replaced in initInstance by the map from the bundle's ProductMap. mDproduct is taken from
	 * this map, not straight from the bundle.
	 */
	TreeMap<String, MDproduct> mapMDproduct = new TreeMap<String, MDproduct>();

	/**
	 * 刷新数据的类型
	 */
	public enum REFRESH {
		REFRESH_INIT, REFRESH_UP, REFRESH_DOWN, REFRESH_OTHER
	}

	/**
	 * 列表显示类型(空数据、有头部、适配器项)
	 */
	public enum VIEWTYPE {
		VIEWTYPE_EMPTY, VIEWTYPE_HEAD, VIEWTYPE_ITEM
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_mdproductdetail);
		super.onCreate(savedInstanceState);
		setCommonTitle(mDproduct.getUname());
	}

	@Override
	protected void initView() {
		usl_listView = (UnSlideListView) findViewById(R.id.usl_listView);
		usl_listView.setFocusable(false);
		txt_count = (TextView) findViewById(R.id.txt_count);
		txt_money = (TextView) findViewById(R.id.txt_money);
		txt_peisong = (TextView) findViewById(R.id.txt_peisong);
		txt_queren = (TextView) findViewById(R.id.txt_queren);

		subButton = (Button) findViewById(R.id.btn_del);
		addButton = (Button) findViewById(R.id.btn_add);
		countTextView = (TextView) findViewById(R.id.countTextView);
		txt_price = (TextView) findViewById(R.id.txt_price);
		txt_countsail = (TextView) findViewById(R.id.txt_countsail);
		img_logo = (ImageView) findViewById(R.id.img_logo);
		// Makes the logo a square as wide as the screen.
		int width = WindowSizeUtil.getWidth(this);
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(width,
				width);
		img_logo.setLayoutParams(param);
		txt_name = (TextView) findViewById(R.id.txt_name);
		txt_pingjia = (TextView) findViewById(R.id.txt_pingjia);
	}

	@Override
	protected void initInstance() {
		bundle = mIntent.getBundleExtra("bundle");
		// The bundle must carry "mapmdproduct", "mdproduct", "countandmoney" and "mdpeisong". If
		// the product's ucode is not a key of the map, the lookup gives null.
		map = (ProductMap) bundle.getSerializable("mapmdproduct");
		mapMDproduct = map.getMapMDproduct();
		MDproduct mDproductParam = (MDproduct) bundle
				.getSerializable("mdproduct");
		mDproduct = mapMDproduct.get(mDproductParam.getUcode());
		countAndMoney = (CountAndMoney) bundle.getSerializable("countandmoney");
		mDpeisong = (MDpeisong) bundle.getSerializable("mdpeisong");
	}

	@Override
	public void onResume() {
		userBean = ZhenhaoApplication.getInstance().getSysUser();
		// 注册EventBus
		EventBus.getDefault().register(this);
		super.onResume();
	}

	@Override
	protected void initData() {
		userBean = ZhenhaoApplication.getInstance().getSysUser();
		checkLogin = new CheckLogin(mContext);
		refreshData(REFRESH.REFRESH_INIT);
	}

	/**
	 * Receives the login result on the main thread. On success it runs the same item-count check
	 * as the confirm button before opening the order screen.
	 */
	public void onEventMainThread(LoginEnvent event) {
		if (event.getCode()) {
			if (countAndMoney.getCount() > 0) {
				intent = new Intent(MDproductdetailActivity.this,
						MDOrderActivity.class);
				startActivity(intent);
			} else {
				ToastUtil.showToast(mContext, "您还没有选择商品，请先选择商品");
			}
		} else {
			ToastUtil.showToast(this, "登录失败");
		}
	}

	@Override
	protected void initListener() {
		txt_queren.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (checkLogin.isLogin()) {
					if (countAndMoney.getCount() > 0) {
						intent = new Intent(MDproductdetailActivity.this,
								MDOrderActivity.class);
						startActivity(intent);
					} else {
						ToastUtil.showToast(mContext, "您还没有选择商品，请先选择商品");
					}
				} else {
					checkLogin.alertLoginDialogEvent();
				}

			}
		});

	}

	/**
	 * Posts the product code and token, whatever the refresh value. A reply that parses goes to
	 * setda, and a failure leaves the screen unchanged.
	 */
	public void refreshData(REFRESH refreshEnum) {
		requestParams.clear();
		requestParams.put("ucode", mDproduct.getUcode());
		requestParams.put("token", userBean.getToken());
		raldenoAsyncTask.excutePosetRequest(
				ServerUrlConstant.MD_PRODUCTDETAIL.getMethod(), requestParams,
				new RaldenoAsyncTask.ResultHandler() {
					@Override
					public void callBackForServerSuccess(String result) {
						repMDproductRep = JsonUtility.fromJson(result,
								MDproductdetailRep.class);
						if (repMDproductRep != null) {
							setda();
						}
					}

					@Override
					protected void callBackForGetDataFailed(String result) {

					}

					@Override
					public void callBackForServerFailed(String result) {

					}

				});
	}

	/**
	 * The fee is free at or above the threshold. Example: cash "30" and postcash "5" give a fee of
	 * 5 for money 25 and 0 for money 30. The fee is stored back into countAndMoney, so onPause
	 * saves it too.
	 */
	public void repaint() {
		txt_count.setText("共" + String.valueOf(countAndMoney.getCount()) + "件");
		txt_money.setText(CommonUtil.formatMoney(countAndMoney.getMonery()));
		if (countAndMoney.getMonery() >= Double.parseDouble(mDpeisong
				.getCash())) {
			countAndMoney.setPost(new Double("0"));
		} else {
			countAndMoney.setPost(Double.parseDouble(mDpeisong.getPostcash()));
		}
		txt_peisong.setText("配送费" + countAndMoney.getPost() + "元 （满"
				+ mDpeisong.getCash() + "免费配送）");
	}

	/**
	 * Binds the product, the quantity controls and the comments from the latest reply, then shows
	 * the totals. A count of 99 is the cap, and the plus button is disabled and greyed there.
	 */
	private void setda() {
		CommonUtil.setEnabled(addButton, mDproduct.getUcount() != 99);
		if (mDproduct.getUcount() == 99) {
			addButton.setBackgroundResource(R.drawable.zengjia_hui);
		} else {
			addButton.setBackgroundResource(R.drawable.zengjia);
		}
		// At 0 the minus button and the count label are hidden, so only plus is offered.
		if (mDproduct.getUcount() == 0) {
			subButton.setVisibility(View.GONE);
			countTextView.setVisibility(View.GONE);
			countTextView.setText(String.valueOf(mDproduct.getUcount()));
		} else {
			subButton.setVisibility(View.VISIBLE);
			countTextView.setVisibility(View.VISIBLE);
			countTextView.setText(String.valueOf(mDproduct.getUcount()));
		}

		subButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The label is hidden here because this tap takes a count of 1 down to 0.
				if (mDproduct.getUcount() == 1) {
					subButton.setVisibility(View.GONE);
					countTextView.setVisibility(View.GONE);
				}
				// The new count comes from the label's text rather than from getUcount, so the two
				// must stay in step.
				int count = Integer
						.parseInt(countTextView.getText().toString()) - 1;
				mDproduct.setUcount(count);
				countAndMoney.setCount(countAndMoney.getCount() - 1);
				// Money is clamped at zero. Example: money 3.0 minus price 5.0 gives 0, not -2.0.
				countAndMoney
						.setMonery(countAndMoney.getMonery()
								- Double.parseDouble(mDproduct.getCash()) < 0 ? 0
								: countAndMoney.getMonery()
										- Double.parseDouble(mDproduct
												.getCash()));
				countTextView.setText(String.valueOf(mDproduct.getUcount()));

				int[] startLocation = new int[2];// 一个整型数组，用来存储按钮的在屏幕的X、Y坐标
				subButton.getLocationInWindow(startLocation);// 这是用来存储动画结束位置的X、Y坐标
				ImageView ball = new ImageView(MDproductdetailActivity.this);// 动画的小球
				int[] countLocation = new int[2];
				txt_count.getLocationInWindow(countLocation);// 购物数量显示的位置

				ball.setImageResource(R.drawable.ball);// 设置小球的图片
				// The locations are passed in the opposite order to the plus button, so here the
				// ball starts at the count label and lands on the minus button.
				setAnim(ball, countLocation, startLocation);// 开始执行动画

			}

		});

		// Runs on every change to the count label and keeps the buttons in range: minus is enabled
		// only above 0 and plus only up to 98. Example: 98, then a plus tap, gives 99, which
		// disables and greys plus.
		countTextView.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				String countStr = s.toString();
				int count;
				// Empty or negative text counts as 0.
				if ("".equals(countStr)) {
					count = 0;
				} else {
					count = Integer.parseInt(countStr);
					if (count < 0) {
						count = 0;
					}
				}
				CommonUtil.setEnabled(subButton, count > 0);
				CommonUtil.setEnabled(addButton, count <= 98);
				if (count > 98) {
					addButton.setBackgroundResource(R.drawable.zengjia_hui);
				} else {
					addButton.setBackgroundResource(R.drawable.zengjia);
				}
			}

		});

		addButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Going from 0 to 1 shows the minus button and the label that were hidden at 0.
				if (mDproduct.getUcount() == 0) {
					subButton.setVisibility(View.VISIBLE);
					countTextView.setVisibility(View.VISIBLE);
				}
				int count = Integer
						.parseInt(countTextView.getText().toString()) + 1;
				mDproduct.setUcount(count);
				countAndMoney.setCount(countAndMoney.getCount() + 1);
				countAndMoney.setMonery(countAndMoney.getMonery()
						+ Double.parseDouble(mDproduct.getCash()));
				countTextView.setText(String.valueOf(mDproduct.getUcount()));
				int[] countLocation = new int[2];
				txt_count.getLocationInWindow(countLocation);
				int[] startLocation = new int[2];
				addButton.getLocationInWindow(startLocation);
				ImageView ball = new ImageView(MDproductdetailActivity.this);// 动画的小球
				ball.setImageResource(R.drawable.ball);// 设置小球的图片
				setAnim(ball, startLocation, countLocation);// 开始执行动画
			}

		});

		txt_name.setText(mDproduct.getUname());
		txt_price.setText(String.valueOf(CommonUtil.formatMoneyString(mDproduct
				.getCash())));
		txt_countsail.setText("已售" + mDproduct.getSailNum() + "件");

		ImageUtility imageUtility = ZhenhaoApplication.getInstance()
				.getImageUtility();
		imageUtility.showImage(mDproduct.getPicpath(), img_logo);

		// The comment count is the size of the comment list in the reply.
		txt_pingjia.setText("评价（"
				+ repMDproductRep.getInfo().getComment().size() + "）");

		MDcommentAdapter adapter = new MDcommentAdapter(mContext,
				repMDproductRep.getInfo().getComment());
		usl_listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();

		repaint();
	}

	/**
	 * The ball is placed at start_location inside a new overlay layer and moved by the difference
	 * to end_location. Example: start (100,800) and end (40,1200) give a move of (-60,400). X
	 * moves evenly while Y speeds up, so the ball follows a falling curve over the 300 ms set by
	 * the AnimationSet.
	 */
	public void setAnim(final View v, int[] start_location, int[] end_location) {
		anim_mask_layout = null;
		// Each tap adds a new full-screen layer to the decor view; it is removed when its ball lands.
		anim_mask_layout = createAnimLayout();
		anim_mask_layout.addView(v);// 把动画小球添加到动画层
		final View view = addViewToAnimLayout(anim_mask_layout, v,
				start_location);
		int endX = end_location[0] - start_location[0]; // 动画位移的X坐标
		int endY = end_location[1] - start_location[1]; // 动画位移的y坐标

		TranslateAnimation translateAnimationX = new TranslateAnimation(0, endX,
				0, 0);
		translateAnimationX.setInterpolator(new LinearInterpolator());
		translateAnimationX.setRepeatCount(0);// 动画重复执行的次数
		translateAnimationX.setFillAfter(true);

		TranslateAnimation translateAnimationY = new TranslateAnimation(0, 0, 0,
				endY);
		translateAnimationY.setInterpolator(new AccelerateInterpolator());
		translateAnimationY.setRepeatCount(0);// 动画重复执行的次数
		translateAnimationX.setFillAfter(true);

		AnimationSet set = new AnimationSet(false);
		// With the set's fill-after off, the ball does not stay at its end point; onAnimationEnd
		// hides it anyway.
		set.setFillAfter(false);
		set.addAnimation(translateAnimationY);
		set.addAnimation(translateAnimationX);
		set.setDuration(300);// 动画的执行时间
		view.startAnimation(set);
		// 动画监听事件
		set.setAnimationListener(new Animation.AnimationListener() {
			// 动画的开始
			@Override
			public void onAnimationStart(Animation animation) {
				v.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			// 动画的结束
			@Override
			public void onAnimationEnd(Animation animation) {
				v.setVisibility(View.GONE);
				// The layer is removed after this draw pass, as removing it inside the pass is unsafe.
				final View layer = (View) v.getParent();
				layer.post(new Runnable() {
					@Override
					public void run() {
						((ViewGroup) getWindow().getDecorView()).removeView(layer);
					}
				});
				// Totals already changed on the tap; this refreshes the fee text once the ball has
				// landed.
				repaint();
			}
		});

	}

	/**
	 * Adds a transparent, full-screen LinearLayout to the decor view. Every layer gets the same
	 * fixed id, so quick taps can leave several layers with one id at once.
	 */
	private ViewGroup createAnimLayout() {
		ViewGroup rootView = (ViewGroup) this.getWindow().getDecorView();
		LinearLayout animLayout = new LinearLayout(this);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		animLayout.setLayoutParams(lp);
		animLayout.setId(Integer.MAX_VALUE - 1);
		animLayout.setBackgroundResource(android.R.color.transparent);
		rootView.addView(animLayout);
		return animLayout;
	}

	/**
	 * 
	 * 设置View在动画层中的位置
	 */
	private View addViewToAnimLayout(final ViewGroup vg, final View view,
			int[] location) {
		// getLocationInWindow gives window coordinates. Because the layer fills the decor view,
		// these margins put the ball over the view it was measured from.
		int x = location[0];
		int y = location[1];
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.leftMargin = x;
		lp.topMargin = y;
		view.setLayoutParams(lp);
		return view;
	}

	@Override
	public void onPause() {
		// Unregisters from EventBus to match the registration in onResume, then saves the state as
		// JSON strings. MDpeisongActivity.onResume blanks these same strings.
		EventBus.getDefault().unregister(this);
		userBean = ZhenhaoApplication.getInstance().getSysUser();
		userBean.setProductMap(new Gson().toJson(map));
		userBean.setCountAndMoney(new Gson().toJson(countAndMoney));
		userBean.setmDpeisong(new Gson().toJson(mDpeisong));
		ZhenhaoApplication.getInstance().setSysUser(userBean);
		super.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// 注销EventBus
		EventBus.getDefault().unregister(this);
	}
}
