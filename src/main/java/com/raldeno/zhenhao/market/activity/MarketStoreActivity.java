/*
 * Shows one shop's page: its header details, a paged grid of its goods, and a button for saving
 * the shop to the user's collection. Loading is chained: the shop-detail request fills the
 * category list, header and collect state, and only its success callback starts the goods request.
 * The goods request reads shared fields (page, tagId, sortFields, sortDirections, isMore,
 * selectedType), so each trigger (pull gestures, sort tabs, category popup) sets those fields
 * first and then calls it. Login results arrive through EventBus while the activity is resumed and
 * lead to a collect request.
 */
package com.raldeno.zhenhao.market.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.raldeno.zhenhao.base.util.CommonUtil;
import com.raldeno.zhenhao.base.view.CircleImageView;
import com.raldeno.zhenhao.R;
import com.raldeno.zhenhao.application.CheckLogin;
import com.raldeno.zhenhao.application.ZhenhaoApplication;
import com.raldeno.zhenhao.base.asynctask.RaldenoAsyncTask;
import com.raldeno.zhenhao.base.constant.ServerUrlConstant;
import com.raldeno.zhenhao.base.util.JsonUtility;
import com.raldeno.zhenhao.base.util.ToastUtil;
import com.raldeno.zhenhao.base.view.WindowSizeUtil;
import com.raldeno.zhenhao.housekeeping.bean.event.LoginEnvent;
import com.raldeno.zhenhao.market.adapter.AllkindAdapter;
import com.raldeno.zhenhao.market.adapter.MarketGridAdapter;
import com.raldeno.zhenhao.market.base.BaseActivity;
import com.raldeno.zhenhao.market.bean.MarketCollectRep;
import com.raldeno.zhenhao.market.common.KindPopwindown;
import com.raldeno.zhenhao.market.common.MallGoods;
import com.raldeno.zhenhao.market.common.MallShop;
import com.raldeno.zhenhao.market.common.MallShopTag;
import com.raldeno.zhenhao.market.view.UnSlideGridView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MarketStoreActivity extends BaseActivity {
	ImageButton mBackBtn; //返回按钮
	TextView mTitleTxt; //标题
	/**
	 * Inner scroll view of mPullScrollView; the back-to-top button and the scroll-distance check
	 * work on it directly.
	 */
	private ScrollView scrollview; //滚动视图，作用是处理外层上下滑动处理
	private ImageView bgStoreImage;
	private CircleImageView ciStore;
	private TextView vName;
	private Button btnConnect;
	private Button btnCollection;
	private LinearLayout linClass;
	private LinearLayout linSales;
	private LinearLayout linPrice;
	private LinearLayout linSearch;
	ListView listview;
	private UnSlideGridView mallGridView;
	private List<MallGoods> mallList;
	private MarketGridAdapter mallAdapter;
	private PullToRefreshScrollView mPullScrollView;
	private TextView tvClassify;
	private ImageView rankall;
	private ImageView rankprice;
	private KindPopwindown popupWindow;
	/**
	 * Price sort toggle; it is flipped before use, so the first tap sorts ascending.
	 */
	private boolean  rankpriceFlag=false;
	AllkindAdapter allkindAdapter;
	private CheckLogin checkLogin;
	private TextView goToTop; //跳到顶部
	ArrayList<MallShopTag> mDatalist = null; // 分类列表

	/**
	 * Zero-based page index sent to the server; pull-up increments it, and a failed request undoes
	 * that.
	 */
	private int page = 0;
	/**
	 * -1 is sent while no category has been picked from the popup.
	 */
	private int tagId = -1; //商品分类(全部)
	private String sortFields = "";//排序
	private String sortDirections = "";//排序
	private int shopId;
	private String tel;
	/**
	 * True only for pull-up loads, so results are appended to mallList instead of replacing it.
	 */
	private boolean isMore = false;
	/**
	 * Holds the last zero-based page index rather than an item count; see the goods callback.
	 */
	private int totalCount;
	/**
	 * Set only when a category is picked, so that load scrolls the view to near the top.
	 */
	private boolean selectedType = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_market_store);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initView() {
		mTitleTxt = (TextView) findViewById(R.id.text_title);
		mTitleTxt.setText("店铺");

		mBackBtn = (ImageButton)findViewById(R.id.btn_back) ;
		mBackBtn.setVisibility(View.VISIBLE);

		mPullScrollView = (PullToRefreshScrollView) findViewById(R.id.market_store_svShow);
		scrollview = mPullScrollView.getRefreshableView();
		// BOTH enables pull-down (reload everything) and pull-up (next page).
		mPullScrollView.setMode(PullToRefreshBase.Mode.BOTH);
		mPullScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
				mPullScrollView.setMode(PullToRefreshBase.Mode.BOTH);
				// Cleared before the detail request refills it, so category tags are not
				// duplicated across refreshes.
				mDatalist.clear();
				// The goods list is reloaded from this request's success callback, using page 0
				// and replace mode set just below.
				getShopTagAsyncTask();
				isMore = false;
				page = 0;
				selectedType = false;
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
				// page equals totalCount on the last page, since totalCount is a zero-based index;
				// the refresh is finished here so the spinner stops without a request.
				if (page >= totalCount) {
					ToastUtil.showToast(mContext, "已经到最后了");
					mPullScrollView.onRefreshComplete();
				} else {
					isMore = true;
					page++;
					selectedType = false;
					getGoodsAsyncTask();

				}

			}
		});

		bgStoreImage = (ImageView) findViewById(R.id.market_store_bgimage);
		ViewGroup.LayoutParams bgParam = bgStoreImage.getLayoutParams();
		// Sets the header image height to one third of the window height.
		bgParam.height = WindowSizeUtil.getHeight(mContext)/3;
		ciStore = (CircleImageView) findViewById(R.id.market_store_ciStore);
		vName = (TextView) findViewById(R.id.market_store_vName);
		btnConnect = (Button) findViewById(R.id.market_store_btnConnect);
		btnCollection = (Button) findViewById(R.id.market_store_btnCollection);
		linClass = (LinearLayout) findViewById(R.id.item_linClass);
		linSales = (LinearLayout) findViewById(R.id.item_linSales);
		linPrice = (LinearLayout) findViewById(R.id.item_linPrice);
		linSearch = (LinearLayout) findViewById(R.id.item_linSearch);
		//分店商品列表
		mallList = new ArrayList<MallGoods>();
		mallGridView = (UnSlideGridView) findViewById(R.id.market_store_gvOther);
		mallAdapter = new MarketGridAdapter(mContext, mallList);
		mallGridView.setAdapter(mallAdapter);

		//返回顶部
		goToTop = (TextView) findViewById(R.id.market_store_btn);
		goToTop.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Posted so the scroll and hide run on the view's message queue after the current
				// input event.
				mPullScrollView.post(new Runnable() {
					@Override
					public void run() {
						scrollview.scrollTo(0, 0);
						goToTop.setVisibility(View.INVISIBLE);
					}
				});
			}
		});
        tvClassify = (TextView) findViewById(R.id.marketstore_tv_linClass);
		rankall = (ImageView) findViewById(R.id.marketstore_iv_linClass);
		rankprice = (ImageView) findViewById(R.id.marketstore_iv_price);
		rankprice.setBackgroundResource(R.drawable.market_icon_downward);

	}

	@Override
	protected void initInstance() {
		// Defaults to 0 when the intent has no shopId extra.
		shopId = getIntent().getIntExtra("shopId", 0);
		checkLogin = new CheckLogin(mContext);
	}

	@Override
	protected void initData() {
		raldenoAsyncTask = new RaldenoAsyncTask(mContext);
		//分店分类列表
		mDatalist = new ArrayList<MallShopTag>();
		getShopTagAsyncTask();
	}

	private void getShopTagAsyncTask() {
		params = new HashMap<String, String>();
		params.put("token", ZhenhaoApplication.getInstance().getSysUser().getToken());
		params.put("clientId", ZhenhaoApplication.getInstance().getSysUser().getUcode());
		params.put("shopId", Integer.toString(shopId));
		raldenoAsyncTask.excutePosetRequest(ServerUrlConstant.SHOP_GETDETAIL.getMarketMethod(), params, new RaldenoAsyncTask.ResultHandler() {
			@Override
			public void callBackForServerSuccess(String result) {
				// Skips UI work when the activity has gone away before the response arrived; each
				// callback below repeats this check.
				if (mContext == null || mContext.isFinishing()) {
					return;
				}
				mPullScrollView.onRefreshComplete();
				JSONObject json = JSONObject.parseObject(result);
				JSONObject infor = json.getJSONObject("info");
				if (infor != null) {
					//店铺信息
					MallShop data = JSONObject.toJavaObject(infor, MallShop.class);
					// Tags are only added when the server sends a non-empty list; otherwise the
					// category popup stays disabled.
					if (data.getShopTagList() != null && data.getShopTagList().size() > 0) {
						mDatalist.addAll(data.getShopTagList());
					}
					// Refreshes the collect button as soon as the shop loads; it only sends a
					// request when the user is logged in.
					checkLogin(COLLECT.COLLECT_INIT);
					tel = data.getTel();
					vName.setText(data.getName());
					ZhenhaoApplication.getInstance().getImageUtility().showImage(data.getLogoUrl(), ciStore);
					ZhenhaoApplication.getInstance().getImageUtility().showImage(data.getBgUrl(), bgStoreImage);
					//加载数据
					getGoodsAsyncTask();
				}
			}

			@Override
			public void callBackForServerFailed(String result) {
				if (mContext == null || mContext.isFinishing()) {
					return;
				}
				ToastUtil.showToast(mContext, getResources().getString(R.string.err_server));
				mPullScrollView.onRefreshComplete();
			}

			@Override
			public void callBackForGetDataFailed(String result) {
				if (mContext == null || mContext.isFinishing()) {
					return;
				}
				ToastUtil.showToast(mContext, getResources().getString(R.string.err_data));
				mPullScrollView.onRefreshComplete();
			}
		});
	}

	private void getGoodsAsyncTask() {
		params = new HashMap<String, String>();
		params.put("token", ZhenhaoApplication.getInstance().getSysUser().getToken());
		params.put("clientId", ZhenhaoApplication.getInstance().getSysUser().getUcode());
		params.put("shopId", Integer.toString(shopId));
		params.put("page", page+"");
		// Empty pageSize and name are sent as is; the page size used for paging comes back in the
		// response.
		params.put("pageSize", "");
		params.put("tagId", tagId+"");
		params.put("name", "");
		params.put("sortFields", sortFields);
		params.put("sortDirections", sortDirections);
		raldenoAsyncTask.excutePosetRequest(ServerUrlConstant.SHOP_LISTSHOPGOODS.getMarketMethod(), params, new RaldenoAsyncTask.ResultHandler() {
			@Override
			public void callBackForServerSuccess(String result) {
				if (mContext == null || mContext.isFinishing()) {
					return;
				}
				JSONObject jsonObject = JSONObject.parseObject(result);
				JSONObject inforObj = jsonObject.getJSONObject("info");
				int pageSize = inforObj.getIntValue("pageSize");
				// Converts the item count into the last zero-based page index; for example 25
				// items with pageSize 10 gives (25-1)/10 = 2, so pages 0, 1 and 2 exist.
				totalCount = (inforObj.getIntValue("totalCount") - 1) / pageSize;

				JSONArray recommendArray = inforObj.getJSONArray("listItems");
				if (recommendArray != null) {
					// Replace mode clears old items; append mode keeps them for pull-up paging.
					if (!isMore) {
						mallList.clear();
					}
					for (int z = 0; z < recommendArray.size(); z++) {
						MallGoods recommend = JSONObject.toJavaObject(recommendArray.getJSONObject(z), MallGoods.class);
						mallList.add(recommend);
					}
					if (selectedType) {
						// Scrolls to 10 px rather than 0 after a category change.
						scrollview.smoothScrollTo(0, 10);
					}
					mallAdapter.notifyDataSetChanged();
				}
				// Runs even when listItems is missing, so the pull indicator always stops.
				mPullScrollView.onRefreshComplete();
			}

			@Override
			public void callBackForServerFailed(String result) {
				if (mContext == null || mContext.isFinishing()) {
					return;
				}
				// Undoes the page++ from pull-up so the same page is requested again next time.
				if (isMore) {
					page--;
				}
				mPullScrollView.onRefreshComplete();
				ToastUtil.showToast(mContext, getResources().getString(R.string.err_server));
			}

			@Override
			public void callBackForGetDataFailed(String result) {
				if (mContext == null || mContext.isFinishing()) {
					return;
				}
				if (isMore) {
					page--;
				}
				mPullScrollView.onRefreshComplete();
				ToastUtil.showToast(mContext, getResources().getString(R.string.err_data));
			}
		});
	}

	public void setClassListDate() {

	}

	@Override
	protected void initListener() {
		scrollview.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Shows the button once the scroll offset is more than one view height; returning
				// false lets the scroll view still handle the touch.
				if (v.getScrollY() - v.getHeight() > 0) {
					goToTop.setVisibility(View.VISIBLE);
				} else {
					goToTop.setVisibility(View.INVISIBLE);
				}
				return false;
			}
		});
		btnConnect.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CommonUtil.makePhone(tel, mContext);
			}
		});

		btnCollection.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// "0" means not collected; otherwise the user is told to remove the shop elsewhere
				// instead of uncollecting here.
				if(collect.equals("0")) {
					checkLogin(COLLECT.COLLECT_EVENT);
				} else {
					ToastUtil.showToast(mContext, "您已经收藏，如取消收藏，请去“我的”中取消收藏");
				}
			}
		});

		linClass.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The popup only opens once the shop detail has supplied at least one category.
				if(mDatalist.size()>0){
					showWindow(v);
				}

			}
		});
		linSales.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each sort tab resets to page 0 in replace mode so the new order starts from the
				// top.
				sortFields = "salesCnt";
				sortDirections = "desc";
				isMore = false;
				page = 0;
				selectedType = false;
				getGoodsAsyncTask();
			}
		});
		linPrice.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Flips the flag; true gives ascending price with the downward icon, false gives
				// descending with the upward icon.
				if(rankpriceFlag){
					rankpriceFlag=false;
				}else{
					rankpriceFlag=true;
				}
				if(rankpriceFlag){
					rankprice.setBackgroundResource(R.drawable.market_icon_downward);
					sortFields = "price";
					sortDirections = "asc";
					isMore = false;
					page = 0;
					selectedType = false;
					getGoodsAsyncTask();
				}else{
					rankprice.setBackgroundResource(R.drawable.market_icon_upward);
					sortFields = "price";
					sortDirections = "desc";
					isMore = false;
					page = 0;
					selectedType = false;
					getGoodsAsyncTask();
				}

			}
		});
		linSearch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(mContext, MarketSearchActivity.class);
				intent.putExtra("sourceType", 2);
				// shopId is passed as a String here, unlike the int read from this activity's own
				// intent.
				intent.putExtra("shopId", String.valueOf(shopId));
				startActivity(intent);
			}
		});

		mallGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(mContext, MarketGoodsDetailActivity.class);
				// position indexes mallList directly, which is the same list the grid adapter
				// shows.
				intent.putExtra("goodsId", mallList.get(position).getId());
				startActivity(intent);
			}
		});



	}
	private void showWindow(View parent) {
		// The popup and its list are built once and reused on later taps; the adapter is bound to
		// mDatalist.
		if (popupWindow == null) {
			//取得Pop_goods_kind视图放入listview
			LinearLayout view = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.pop_goods_kind, null);

			listview = (ListView) view.findViewById(R.id.titlelist);
			allkindAdapter = new AllkindAdapter(this,mDatalist);
			listview.setAdapter(allkindAdapter);
			allkindAdapter.notifyDataSetChanged();

			listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// Picking a category replaces the list from page 0, and selectedType makes the
					// finished load scroll near the top.
					tagId = mDatalist.get(position).getId();
					tvClassify.setText(mDatalist.get(position).getName());
					popupWindow.dismiss();
					isMore = false;
					page = 0;
					selectedType = true;
					getGoodsAsyncTask();
				}
			});

			popupWindow = new KindPopwindown(view, ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT, this);
		}



		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		// A background drawable is set together with outside-touchable so taps outside the popup
		// can dismiss it.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// Opens below the category tab, offset 6 px down.
		popupWindow.showAsDropDown(parent,0,6);
	}
	/**
	 * 回调结果
	 *
	 * @param event 回传的数据
	 */
	public void onEventMainThread(LoginEnvent event) {
		// A successful login repeats the collect action the user asked for, sending first=1.
		if (event.getCode()) {
			getCollectInfo(COLLECT.COLLECT_EVENT);
		} else {
			ToastUtil.showToast(this, "登录失败");
		}
	}

	@Override
	public void onPause() {
		// Unregistering in onPause pairs with registering in onResume, so login events are only
		// received while this screen is in front.
		EventBus.getDefault().unregister(this);
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void onResume() {
		// EventBus delivers LoginEnvent to onEventMainThread on the main thread while registered.
		EventBus.getDefault().register(this);
		super.onResume();
	}

	private void checkLogin(COLLECT collect1) {
        // COLLECT_INIT only reads the collect state and falls back to "not collected" for guests;
        // COLLECT_EVENT asks a guest to log in first.
        if(collect1.ordinal() == COLLECT.COLLECT_INIT.ordinal()) {
            if (checkLogin.isLogin()) {
				getCollectInfo(collect1);
			} else {
				setCollect("0");
			}
        } else if(collect1.ordinal() == COLLECT.COLLECT_EVENT.ordinal()) {
            if (checkLogin.isLogin()) {
                getCollectInfo(collect1);
            } else {
                checkLogin.alertLoginDialogEvent();
            }
        }
	}

	private void getCollectInfo(COLLECT collect1) {
        // Reuses the shared params map, clearing the keys left by earlier requests.
        params.clear();
		params.put("clientId", ZhenhaoApplication.getInstance().getSysUser().getUcode());
		params.put("shopId", String.valueOf(shopId));
		params.put("token", ZhenhaoApplication.getInstance().getSysUser().getToken());
        if(collect1.ordinal() == COLLECT.COLLECT_INIT.ordinal()) {
            // first is "0" for the status check on page load and "1" when the user taps collect.
            params.put("first", "0");
        } else if(collect1.ordinal() == COLLECT.COLLECT_EVENT.ordinal()) {
            params.put("first", "1");
        }
		raldenoAsyncTask.excutePosetRequest(ServerUrlConstant.STORE_SAVESHOPSTORE.getMethod(), params, new RaldenoAsyncTask.ResultHandler() {
			@Override
			public void callBackForServerSuccess(String result) {
				MarketCollectRep base = JsonUtility.fromJson(result, MarketCollectRep.class);
				if (base.getInfo() != null) {
					// A flag of "0" keeps the button as "add"; any other flag marks it collected.
					if (base.getInfo().getFlag().equals("0")) {
                        setCollect("0");
					} else  {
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

	protected void setCollect(String collectParam) {
		// The "0" branch only changes the button text; only the other branch writes the collect
		// field.
		if(collectParam.equals("0")) {
			btnCollection.setText("添加收藏");
		} else {
            collect = "1";
			btnCollection.setText("已收藏");
		}
	}

	public enum COLLECT {
        COLLECT_INIT,COLLECT_EVENT
	}

	/**
	 * Starts as "0" (not collected); setCollect("1") changes it to "1", and the collect button's
	 * click handler reads it.
	 */
	private String collect = "0";
}
