/*
 * Shows one market goods item: a square image carousel with position dots, then name, price,
 * shipping fee, sales and a shop summary in the list header, reviews as list rows, and description
 * text with images in the footer. initView builds the header and footer, attaches the comment
 * adapter, reads "goodsId" from the launching intent and posts the detail request. The success
 * callback hands the parsed MallGoods to setGoodsInfo, which fills the views, starts the carousel
 * and asks for the collect state. Cart, buy and collect clicks need a login: each stores a code in
 * checkLoginEvent before showing the login dialog, and onEventMainThread replays that action when
 * a LoginEnvent arrives. EventBus registration is tied to onResume and onPause, so such events
 * reach this screen only while it is in the foreground.
 */
package com.raldeno.zhenhao.market.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.raldeno.zhenhao.base.util.CommonUtil;
import com.raldeno.zhenhao.base.view.CircleImageView;
import com.raldeno.zhenhao.R;
import com.raldeno.zhenhao.application.CheckLogin;
import com.raldeno.zhenhao.application.ZhenhaoApplication;
import com.raldeno.zhenhao.base.asynctask.RaldenoAsyncTask;
import com.raldeno.zhenhao.base.constant.ServerUrlConstant;
import com.raldeno.zhenhao.base.response.UserBean;
import com.raldeno.zhenhao.base.util.JsonUtility;
import com.raldeno.zhenhao.base.util.ToastUtil;
import com.raldeno.zhenhao.base.view.WindowSizeUtil;
import com.raldeno.zhenhao.housekeeping.bean.event.LoginEnvent;
import com.raldeno.zhenhao.market.adapter.MarketAppraiseAdapter;
import com.raldeno.zhenhao.market.adapter.MarketCommentAdapter;
import com.raldeno.zhenhao.market.base.BaseActivity;
import com.raldeno.zhenhao.market.bean.MarketCollectGoodsRep;
import com.raldeno.zhenhao.market.common.MallGoods;
import com.raldeno.zhenhao.market.common.MallGoodsReview;
import com.raldeno.zhenhao.market.common.MarketToShoppingCartPopMenu;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 宝贝详情
 * 
 */
public class MarketGoodsDetailActivity extends BaseActivity {
	private ImageButton mBackBtn;
	private TextView mTitleTxt;
	private ImageButton mToShoppingCarBtn;
	private CircleImageView ciPerson;// 商品商家Logo
	private ViewPager mViewPager;// 商品轮播图ViewPager
	private LinearLayout mAdDotLayout; // 商品轮播图那的点
	private LinearLayout mImgLayout;
	private LinearLayout mCommentLayout;// 宝贝评论

	private MarketCommentAdapter adapter;
	private ListView mListView;
	private LinearLayout headerView;
	private LinearLayout footerView;
	/**
	 * One ImageView per goods image, filled by setAdData; AdvAdapter and AdHandler both index into
	 * this same list.
	 */
	List<View> adViewList;// 图片集合
	private Handler adHandler;// 广告轮播图handler
	/**
	 * One dot per carousel page, in the same order as adViewList; onPageSelected highlights the
	 * dot whose index equals the selected page.
	 */
	private ImageView[] imageViews = null;// 存放点
	/**
	 * Holds the last dot created in setAdData; initDescriptionImg declares a local variable of the
	 * same name that hides this field.
	 */
	private ImageView imageView = null;// 当前创建的点
	private AtomicInteger what;
	private List<MallGoodsReview> commentList;// 评论列表数据
	private boolean isContinue = true;
	/**
	 * Read from the "goodsId" intent extra and sent with the detail request, the collect request
	 * and both cart popups.
	 */
	private String goodsId = "";// 商品id
	private UserBean userBean;
	/**
	 * Passed as the "shopId" extra to MarketStoreActivity; stays 0 until the detail response has
	 * been applied.
	 */
	private int shopId;
	private MarketAppraiseAdapter maAdapter;

	private CheckLogin checkLogin;
	private Button btnCar, btnBuy;
	private LinearLayout linStore, linCollection, linConnect;
	private TextView mCollectTxt;// 收藏;
	private ImageView mCollectImg;// 收藏图片
	private String shopName = "";
	private String shopLogo = "";
	private String shopTel;
	private String shopAccount;
	private Button btnShare;
	// 宝贝详情头布局控件区
	private TextView vName, vMoney, vExpress, vSales, vStore, vAll, vFocus,
			vEvaluation, mDesTxt;
	private List<String> goodsImgList;
	/**
	 * Cart or buy button from the last click, kept so onEventMainThread can anchor the popup to it
	 * after a login.
	 */
	private View view;
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 258:
				Bundle bundle = (Bundle) msg.obj;
				String color = bundle.getString("color");
				String size = bundle.getString("size");
				String amount = bundle.getString("amount");
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The content view is set before super.onCreate, so any findViewById done during the base
		// class's onCreate finds these views.
		setContentView(R.layout.activity_market_goods_detail);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initView() {
		mTitleTxt = (TextView) findViewById(R.id.text_title);
		mTitleTxt.setText("宝贝详情");
		mBackBtn = (ImageButton) findViewById(R.id.btn_back);
		mBackBtn.setVisibility(View.VISIBLE);
		// 右上角显示购物车图标
		mToShoppingCarBtn = (ImageButton) findViewById(R.id.btn_right);
		mToShoppingCarBtn.setVisibility(View.VISIBLE);
		mToShoppingCarBtn.setImageResource(R.drawable.market_gouwuc);
		goodsImgList = new ArrayList<String>();
		// The header and footer are inflated here because the ListView takes them as extra rows
		// before its adapter is set.
		initHeaderView();
		initFooterView();
		mListView = (ListView) findViewById(R.id.list_comment);
		mListView.addHeaderView(headerView);
		mListView.addFooterView(footerView);
		commentList = new ArrayList<MallGoodsReview>();
		// setGoodsInfo later appends to this same commentList object and then calls
		// notifyDataSetChanged, so the list object must not be replaced.
		adapter = new MarketCommentAdapter(mContext, commentList);
		mListView.setAdapter(adapter);
		linConnect = (LinearLayout) findViewById(R.id.linConnect);
		linCollection = (LinearLayout) findViewById(R.id.linCollection);
		mCollectTxt = (TextView) findViewById(R.id.txt_collect);
		mCollectImg = (ImageView) findViewById(R.id.img_collect);
		btnCar = (Button) findViewById(R.id.btnCar);
		btnBuy = (Button) findViewById(R.id.btnBuy);
		adViewList = new ArrayList<View>();
		what = new AtomicInteger(0);
		// getStringExtra returns null when the launching intent has no "goodsId" extra.
		goodsId = getIntent().getStringExtra("goodsId");
		// The request is posted last, after every view and list that its success callback writes
		// to has been created.
		getGoodsDetailAsynTask();
	}

	private void initHeaderView() {
		headerView = (LinearLayout) LayoutInflater.from(mContext).inflate(
				R.layout.activity_market_goods_detail_header, null);
		mViewPager = (ViewPager) headerView.findViewById(R.id.vpTreasure);
		// 广告图设置，高度与屏幕宽度相同
		ViewGroup.LayoutParams viewpagerParam = mViewPager.getLayoutParams();
		// The pager height is set to the screen width, so the carousel is square; for example, a
		// width of 1080 px gives a height of 1080 px.
		viewpagerParam.height = WindowSizeUtil.getWidth(mContext);
		mAdDotLayout = (LinearLayout) headerView.findViewById(R.id.layout_dot);
		vName = (TextView) headerView.findViewById(R.id.vName);
		btnShare = (Button) headerView.findViewById(R.id.btnShare);
		vMoney = (TextView) headerView.findViewById(R.id.vMoney);
		vExpress = (TextView) headerView.findViewById(R.id.vExpress);
		vSales = (TextView) headerView.findViewById(R.id.vSales);
		linStore = (LinearLayout) headerView.findViewById(R.id.linStore);
		ciPerson = (CircleImageView) headerView.findViewById(R.id.ciPerson);
		vStore = (TextView) headerView.findViewById(R.id.vStore);
		vAll = (TextView) headerView.findViewById(R.id.vAll);
		vFocus = (TextView) headerView.findViewById(R.id.vFocus);
		mCommentLayout = (LinearLayout) headerView
				.findViewById(R.id.layout_comment);
		vEvaluation = (TextView) headerView.findViewById(R.id.vEvaluation);
	}

	private void initFooterView() {
		footerView = (LinearLayout) LayoutInflater.from(mContext).inflate(
				R.layout.activity_market_goods_detail_footer, null);// 设置布局文件footerview以备增加到listview中
		mDesTxt = (TextView) footerView.findViewById(R.id.txt_des);
		mImgLayout = (LinearLayout) footerView
				.findViewById(R.id.layout_imgcontainer);
	}

	private void getGoodsDetailAsynTask() {
		// Replaces the inherited params map; getCollectInfo later clears and refills this same map
		// for its own request.
		params = new HashMap<String, String>();
		params.put("goodsId", goodsId);
		params.put("token", ZhenhaoApplication.getInstance().getSysUser()
				.getToken());
		params.put("clientId", ZhenhaoApplication.getInstance().getSysUser()
				.getUcode());
		raldenoAsyncTask.excutePosetRequest(
				ServerUrlConstant.GETDETAIL.getMarketMethod(), params,
				new RaldenoAsyncTask.ResultHandler() {

					@Override
					public void callBackForServerSuccess(String result) {
						// Responses that arrive once the activity is finishing are dropped, so the
						// views of a closing screen are not written to.
						if (MarketGoodsDetailActivity.this == null
								|| MarketGoodsDetailActivity.this.isFinishing()) {
							return;
						}
						// Only the "info" object of the response is mapped to MallGoods; the views
						// are filled only when that mapping is not null.
						JSONObject inforObj = JSONObject.parseObject(result)
								.getJSONObject("info");
						MallGoods data = JSONObject.toJavaObject(inforObj,
								MallGoods.class);
						if (data != null) {
							setGoodsInfo(data);
						}
					}

					@Override
					public void callBackForServerFailed(String result) {
						if (MarketGoodsDetailActivity.this == null
								|| MarketGoodsDetailActivity.this.isFinishing()) {
							return;
						}
						ToastUtil.showToast(
								mContext,
								getResources().getString(R.string.err_server));
					}

					@Override
					public void callBackForGetDataFailed(String result) {
						if (MarketGoodsDetailActivity.this == null
								|| MarketGoodsDetailActivity.this.isFinishing()) {
							return;
						}
						ToastUtil.showToast(
								mContext,
								getResources().getString(R.string.err_data));
					}
				});
	}

	@Override
	protected void initInstance() {

	}

	@Override
	protected void initData() {
		// checkLogin is used by every login-gated listener and by the checkLogin method, so it
		// must exist before any of them runs.
		checkLogin = new CheckLogin(mContext);
	}

	@Override
	protected void initListener() {
		mToShoppingCarBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Code "4" lets onEventMainThread open the cart screen after a login that this
				// click asked for.
				checkLoginEvent = "4";
				if (checkLogin.isLogin()) {
					Intent intent = new Intent(mContext,
							MarketShoppingCartActivity.class);
					startActivity(intent);
				} else {
					checkLogin.alertLoginDialogEvent();
				}
			}
		});
		// 联系客服
		linConnect.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// shopTel comes from the detail response and is still unset if the user taps
				// before it arrives.
				CommonUtil.makePhone(shopTel, mContext);
			}
		});
		// 收藏
		linCollection.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Code "1" marks the collect action for replay after login.
				checkLoginEvent = "1";
				// "0" means the item is not collected yet; once it is "1", the tap only shows a
				// toast telling the user to remove it from the "我的" page.
				if (collect.equals("0")) {
					checkLogin(COLLECT.COLLECT_EVENT);
				} else {
					ToastUtil.showToast(mContext, "您已经收藏，如取消收藏，请去“我的”中取消收藏");
				}
			}
		});
		// 加入购物车
		btnCar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				checkLoginEvent = "3";
				// The clicked button is kept so a popup shown after login can be anchored to it.
				view = v;
				if (checkLogin.isLogin()) {
					// The cart popup gets mode 1 and an empty shop name, while the buy button
					// passes mode 2 with shopName.
					MarketToShoppingCartPopMenu menu = new MarketToShoppingCartPopMenu(
							mContext, goodsId, 1, "");
					menu.showAsDropDown(view);
				} else {
					checkLogin.alertLoginDialogEvent();
				}
			}
		});
		// 购买
		btnBuy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				checkLoginEvent = "2";
				view = v;
				if (checkLogin.isLogin()) {
					MarketToShoppingCartPopMenu menu = new MarketToShoppingCartPopMenu(
							mContext, goodsId, 2, shopName);
					menu.showAsDropDown(view);
				} else {
					checkLogin.alertLoginDialogEvent();
				}
			}
		});
		// 进入Store
		linStore.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(mContext, MarketStoreActivity.class);
				intent.putExtra("shopId", shopId);
				startActivity(intent);
			}
		});
	}

	private void setGoodsInfo(MallGoods data) {
		// The collect state is asked for first; when the user is logged out, the uncollected look
		// is shown and no request is sent.
		checkLogin(COLLECT.COLLECT_INIT);
		shopTel = data.getShopTel();
		goodsImgList = data.getGoodsImgList();
		// setAdData reads goodsImgList, so the list from the response must be assigned before this
		// call.
		setAdData();
		 shopId = data.getShopId();// 得到店铺
		shopName = data.getShopName();
		shopLogo = data.getShopLogo();
		shopAccount = data.getShopAccount();
		// 商品详情
		vName.setText(data.getName());
		vMoney.setText(getResources().getString(R.string.price,
				String.valueOf(data.getPrice())));
		vExpress.setText(getResources().getString(R.string.market_express,
				String.valueOf(data.getPostPrice())));
		vSales.setText(getResources().getString(R.string.sales_count,
				String.valueOf(data.getSalesCnt())));
		ZhenhaoApplication.getInstance().getImageUtility()
				.showImage(shopLogo, ciPerson);
		vStore.setText(data.getShopName());
		vAll.setText(getResources().getString(R.string.shop_goods_count,
				String.valueOf(data.getShopGoodsCnt())));
		vFocus.setText(getResources().getString(R.string.shop_fans_count,
				String.valueOf(data.getShopFansCnt())));
		vEvaluation.setText(getResources().getString(R.string.shop_commnet_count,
				String.valueOf(data.getReviewsCnt())));
		mDesTxt.setText(data.getDescription());
		initDescriptionImg(data.getGoodsDescImgList());
		// A null review list leaves the comment section as it is, and an empty list hides it.
		if (data.getGoodsReviews() != null) {
			if (data.getGoodsReviews().size() > 0) {
				mCommentLayout.setVisibility(View.VISIBLE);
				commentList.addAll(data.getGoodsReviews());
				// A placeholder with id -1 is added only when there are two or more reviews; for
				// example, 3 reviews give 4 rows, while 1 review gives 1 row.
				if (data.getGoodsReviews().size() >= 2) {
					MallGoodsReview commentData = new MallGoodsReview();
					commentData.setId(-1); // 用ID值为-1来区分最后一个多余的评论
					commentData.setGoodsId(goodsId);;// 把商品ID传递到对象中
					commentList.add(commentData); // 向集合末尾加入这条额外数据
				}
				adapter.notifyDataSetChanged();
			} else {
				mCommentLayout.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 商品描述图片设置
	 */
	public void initDescriptionImg(List<String> list) {
		// All description images share these params: each fills the width and takes the height it
		// needs.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// Earlier images are removed first, so a repeated call replaces them instead of stacking
		// new ones below.
		mImgLayout.removeAllViews();
		for (int i = 0; i < list.size(); i++) {
			String temp = list.get(i);
			// The first empty URL ends the loop, so later entries are skipped; for example, ["a",
			// "", "b"] shows only "a".
			if ("".equals(temp)) {
				break;
			}
			ImageView imageView = new ImageView(this);
			// The image id is its index in the list, which lets a click handler tell the images
			// apart.
			imageView.setId(i);
			imageView.setOnClickListener(imgClick);
			// Together with the full-width params, adjustViewBounds keeps each image's aspect
			// ratio.
			imageView.setAdjustViewBounds(true);
			ZhenhaoApplication.getInstance().getImageUtility()
					.showImage(temp, imageView);
			mImgLayout.addView(imageView, params);
		}
	}

	/**
	 * 宝贝详情图片点击事件
	 */
	private View.OnClickListener imgClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
		}
	};

	/**
	 * goods图片轮播
	 */
	private void setAdData() {
		// Builds one page per URL; FIT_XY stretches each image to fill the square pager.
		for (int i = 0; i < goodsImgList.size(); i++) {
			ImageView img = new ImageView(mContext);
			ZhenhaoApplication.getInstance().getImageUtility()
					.showImage(String.valueOf(goodsImgList.get(i)), img);
			img.setScaleType(ImageView.ScaleType.FIT_XY);
			adViewList.add(img);
		}
		// 显示点
		imageViews = new ImageView[adViewList.size()];
		for (int i = 0; i < adViewList.size(); i++) {
			imageView = new ImageView(mContext);
			// The sizes are raw pixels: each dot is 15x15 px with a 10 px margin on every side.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(15, 15);
			params.setMargins(10, 10, 10, 10);
			imageView.setLayoutParams(params);
			imageView.setPadding(0, 0, 0, 0);
			imageViews[i] = imageView;
			if (i == 0) {
				// 默认选中第一张图片
				imageViews[i].setBackgroundResource(R.drawable.banner_dian_focus);
			} else {
				imageViews[i].setBackgroundResource(R.drawable.banner_dian_blur);
			}

			mAdDotLayout.addView(imageViews[i]);
		}
		mViewPager.setAdapter(new AdvAdapter(adViewList));
		mViewPager.setOnPageChangeListener(new GuidePageChangeListener());
		// The handler is created only once, so a repeated call cannot start a second rotation
		// chain; the first message shows page 0 at once.
		if (adHandler == null) {
			adHandler = new AdHandler();
			Message msg = new Message();
			msg.what = 1;
			msg.arg1 = 0;adHandler.sendMessageDelayed(msg, 0);
		}
	}

	/**
	 * 广告每隔一段时间切换处理
	 */
	private class AdHandler extends Handler {

		/**
		 * arg1 is the page to show, wrapped by the page count. With 3 images, arg1 3 becomes page
		 * 0; the next page is then posted for 4000 ms later. With a single image, no further
		 * message is posted, so nothing rotates.
		 */
		public void handleMessage(Message msg) {
			if (adViewList != null && adViewList.size() != 0) {
				int i = msg.arg1;
				i = i % adViewList.size();
				Message msg1 = new Message();
				msg1.what = 1;
				mViewPager.setCurrentItem(i);
				if (adViewList.size() > 1) {
					msg1.arg1 = i + 1;
					// adHandler is set to null in onDestroy, and this check stops a message
					// already being handled from posting the next one.
					if (adHandler != null) adHandler.sendMessageDelayed(msg1, 4000);
				}
			}
		}
	}

	private final class GuidePageChangeListener implements
			ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int pos) {

			// Each page change, by a swipe or by AdHandler, drops the pending message and posts
			// the selected page at once. AdHandler then shows that same page and schedules pos +
			// 1, so the 4-second timer restarts from where the user is.
			if (adHandler != null) {
				adHandler.removeMessages(1);
				Message msg = new Message();
				msg.what = 1;
				msg.arg1 = pos;
				adHandler.sendMessageDelayed(msg, 0);
			}
			// Exactly one dot, the one at the selected index, gets the focus drawable; all the
			// others get the blur drawable.
			if (imageViews != null) {
				for (int i = 0; i < imageViews.length; i++) {
					if (pos == i) {
						imageViews[pos]
								.setBackgroundResource(R.drawable.banner_dian_focus);
					} else {
						imageViews[i]
								.setBackgroundResource(R.drawable.banner_dian_blur);
					}
				}
			}
		}
	}

	/**
	 * The pages are the stored views themselves, so isViewFromObject compares by identity, and
	 * destroyItem removes the same view object that instantiateItem added.
	 */
	private final class AdvAdapter extends PagerAdapter {
		private List<View> views = null;

		public AdvAdapter(List<View> views) {
			this.views = views;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(views.get(position));
		}

		@Override
		public void finishUpdate(View arg0) {
		}

		@Override
		public int getCount() {
			return views.size();
		}

		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(views.get(position), 0);
			return views.get(position);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}

		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void startUpdate(View arg0) {
		}
	}

	/**
	 * Pending action to replay after login: "1" collect, "2" buy popup, "3" cart popup, "4" open
	 * the cart screen.
	 */
	private String checkLoginEvent = "1";

	/**
	 * 事件总线，EventBus传递过来的事件
	 * 
	 * @param event
	 */
	public void onEventMainThread(LoginEnvent event) {
		// A false code shows a "登录失败" (login failed) toast and replays nothing.
		if (event.getCode()) {
			if (checkLoginEvent.equals("1")) {
				getCollectInfo(COLLECT.COLLECT_EVENT);
			} else if (checkLoginEvent.equals("2")) {
				MarketToShoppingCartPopMenu menu = new MarketToShoppingCartPopMenu(
						mContext, goodsId, 2, shopName);
				// view holds the button from the click that asked for the login, so the popup
				// appears where it would have without the login step.
				menu.showAsDropDown(view);
			} else if (checkLoginEvent.equals("3")) {
				MarketToShoppingCartPopMenu menu = new MarketToShoppingCartPopMenu(
						mContext, goodsId, 1, "");
				menu.showAsDropDown(view);
			} else if (checkLoginEvent.equals("4")) {
				Intent intent = new Intent(mContext,
						MarketShoppingCartActivity.class);
				startActivity(intent);
			}
		} else {
			ToastUtil.showToast(MarketGoodsDetailActivity.this, "登录失败");
		}
	}

	@Override
	public void onPause() {
		// 注销上下文
		EventBus.getDefault().unregister(this);
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
		if (adHandler != null) {
			// Pending carousel messages are removed, and clearing the field stops AdHandler from
			// posting again.
			adHandler.removeCallbacksAndMessages(null);
			adHandler = null;
		}
	}

	@Override
	public void onResume() {
		// 注册上下文
		EventBus.getDefault().register(this);
		super.onResume();
	}

	/**
	 * The code is reset to "1" even on the page-load call from setGoodsInfo, so it overrides any
	 * earlier pending code. When logged out, INIT only shows the uncollected look, while EVENT
	 * opens the login dialog.
	 */
	private void checkLogin(COLLECT collect) {
		checkLoginEvent = "1";
		if (collect.ordinal() == COLLECT.COLLECT_INIT.ordinal()) {
			if (checkLogin.isLogin()) {
				getCollectInfo(collect);
			} else {
				setCollect("0");
			}
		} else if (collect.ordinal() == COLLECT.COLLECT_EVENT.ordinal()) {
			if (checkLogin.isLogin()) {
				getCollectInfo(collect);
			} else {
				checkLogin.alertLoginDialogEvent();
			}
		}
	}

	private void getCollectInfo(COLLECT collect) {
		// The map is shared with the detail request, so clearing it first drops any keys left over
		// from that request.
		params.clear();
		params.put("clientId", ZhenhaoApplication.getInstance().getSysUser()
				.getUcode());
		params.put("goodsId", goodsId);
		params.put("token", ZhenhaoApplication.getInstance().getSysUser()
				.getToken());
		if (collect.ordinal() == COLLECT.COLLECT_INIT.ordinal()) {
			// 初始化时，0
			params.put("first", "0");
		} else if (collect.ordinal() == COLLECT.COLLECT_EVENT.ordinal()) {
			// 点击时，1
			params.put("first", "1");
		}
		raldenoAsyncTask.excutePosetRequest(
				ServerUrlConstant.STORE_SAVEGOODSSTORE.getMethod(), params,
				new RaldenoAsyncTask.ResultHandler() {
					@Override
					public void callBackForServerSuccess(String result) {
						// Flag "0" shows the uncollected look and any other flag the collected
						// one; a null info, a data failure or a server failure leaves the display
						// unchanged.
						MarketCollectGoodsRep base = JsonUtility.fromJson(
								result, MarketCollectGoodsRep.class);
						if (base.getInfo() != null) {
							if (base.getInfo().getFlag().equals("0")) {
								setCollect("0");
							} else {
								setCollect("1");
							}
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
	 * "0" shows the uncollected icon and text; any other value shows the collected look and sets
	 * collect to "1".
	 */
	protected void setCollect(String collectParam) {
		if (collectParam.equals("0")) {
			mCollectImg.setBackgroundResource(R.drawable.shoucang);
			mCollectTxt.setText("添加收藏");
		} else {
			mCollectImg.setBackgroundResource(R.drawable.shoucanghou);
			collect = "1";
			mCollectTxt.setText("已收藏");
		}
	}

	/**
	 * COLLECT_INIT is used when the detail loads and COLLECT_EVENT when the user taps collect;
	 * they choose the "first" value and what happens when the user is logged out.
	 */
	public enum COLLECT {
		COLLECT_INIT, COLLECT_EVENT
	}

	/**
	 * Starts at "0" and becomes "1" through setCollect; the collect click checks it to decide
	 * whether to send a request.
	 */
	private String collect = "0";// 收藏状态

}
