/*
 * Shows the detail page of one entertainment service item. The item's ucode and name come from the
 * launching Intent, and refreshData posts them with the current user's code and token; setBill
 * then spreads the parsed reply over the banner, the price and rule texts, the shop block and the
 * comment list. setBill ends by starting the favourite-state check. The favourite and buy buttons
 * either act at once or open a login dialog, and checkLoginEvent records which of the two opened
 * it, so onEventMainThread can finish that action when a LoginEnvent arrives. EventBus
 * registration and banner turning are tied to onResume and onPause.
 */
package com.raldeno.zhenhao.entertainment.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raldeno.zhenhao.base.util.ToastUtil;
import com.raldeno.zhenhao.R;
import com.raldeno.zhenhao.application.CheckLogin;
import com.raldeno.zhenhao.application.ZhenhaoApplication;
import com.raldeno.zhenhao.base.asynctask.RaldenoAsyncTask;
import com.raldeno.zhenhao.base.constant.ServerUrlConstant;
import com.raldeno.zhenhao.base.image.ImageUtility;
import com.raldeno.zhenhao.base.response.UserBean;
import com.raldeno.zhenhao.base.ui.BaseActivity;
import com.raldeno.zhenhao.base.util.CommonUtil;
import com.raldeno.zhenhao.base.util.JsonUtility;
import com.raldeno.zhenhao.entertainment.adapter.ETcommentInfoAdapter;
import com.raldeno.zhenhao.entertainment.bean.ETcommentInfo;
import com.raldeno.zhenhao.entertainment.bean.ETcompanyInfo;
import com.raldeno.zhenhao.entertainment.bean.ETserviceInfo;
import com.raldeno.zhenhao.entertainment.bean.rep.ETserviceInfoBean;
import com.raldeno.zhenhao.entertainment.bean.rep.ETserviceInfoRep;
import com.raldeno.zhenhao.housekeeping.PicDetialActivity;
import com.raldeno.zhenhao.housekeeping.bean.Broad;
import com.raldeno.zhenhao.housekeeping.bean.event.LoginEnvent;
import com.raldeno.zhenhao.housekeeping.bean.rep.CollectRep;
import com.raldeno.zhenhao.housekeeping.convenientbanner.CBPageAdapter;
import com.raldeno.zhenhao.housekeeping.convenientbanner.CBViewHolderCreator;
import com.raldeno.zhenhao.housekeeping.convenientbanner.ConvenientBanner;
import com.raldeno.zhenhao.view.ShareHelperDialog;
import com.raldeno.zhenhao.view.UnSlideListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * 
 * ClassName: ETserviceInfoActivity
 * Function: 项目详情
 */
public class ETserviceInfoActivity extends BaseActivity {

	private TextView txt_youxiaoqi;
	private TextView txt_bukeyongriqi;
	private TextView txt_shiyongshijian;
	private TextView txt_shiyongguize;
	private TextView txt_shifoushangmen;
	private RelativeLayout rly_store;
	private TextView txt_cfqj_t;	
	private TextView txt_totalorder;
	private TextView txt_ddmc_t;
	private TextView txt_sjxx;

	private TextView txt_sjdz;
	private TextView txt_fuwuliucheng_t;
	private TextView txt_servicePrice;
	private Button btn_ljqg;
	/**
	 * Stays null until the detail request succeeds with an item; while it is null the buy button
	 * and the login callback do nothing, and getCollectInfo sends no request.
	 */
	private ETserviceInfo serviceInfo;
	private ETcompanyInfo companyInfo;
	private ArrayList<ETcommentInfo> commentInfo;
	private ETcommentInfoAdapter adapter;

	private UnSlideListView lvComment;
	
	private TextView txt_pingjia_t;
	private View line_bottom;
	
	//收藏
	private ImageView img_soucang;
	//分享
	private ImageView img_fengxiang;
	//打电话
	private ImageView img_tel;

	private ETserviceInfoRep rep;
	private ETserviceInfoBean info;

	private Intent intent = null;
	private String ucode;
	private String uname;
	
	private RatingBar ratb_pingjia;
	private ConvenientBanner convenientBanner;
	private ImageUtility imageUtility = ZhenhaoApplication.getInstance().getImageUtility();
	/**
	 * Banner entries of the loaded item; getPicPath reads it on a banner tap, which can only
	 * happen after setBill has filled it.
	 */
	private ArrayList<Broad> datas;

	private UserBean userBean;
	//登录检查
	private CheckLogin checkLogin;
	private String checkLoginEvent="1"; //1为收藏测试登录,2为立即抢购测试登录
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_etcfqj);
		super.onCreate(savedInstanceState);
	}
	@Override
	public void onResume() {
		super.onResume();
		// Registers for LoginEnvent on every return; onPause unregisters.
		EventBus.getDefault().register(this);
		//开始自动翻页
		convenientBanner.startTurning(1500);
	}

	@Override
	protected void initView() {

		txt_youxiaoqi = (TextView) findViewById(R.id.txt_youxiaoqi);
		txt_bukeyongriqi = (TextView) findViewById(R.id.txt_bukeyongriqi);
		txt_shiyongshijian = (TextView) findViewById(R.id.txt_shiyongshijian);
		txt_shiyongguize = (TextView) findViewById(R.id.txt_shiyongguize);
		txt_shifoushangmen = (TextView) findViewById(R.id.txt_shifoushangmen);
		rly_store = (RelativeLayout) findViewById(R.id.rly_store);
		txt_cfqj_t = (TextView) findViewById(R.id.txt_cfqj_t);		
		txt_totalorder = (TextView) findViewById(R.id.txt_totalorder);
		txt_ddmc_t = (TextView) findViewById(R.id.txt_ddmc_t);
		txt_sjxx = (TextView) findViewById(R.id.txt_sjxx);
		txt_sjdz = (TextView) findViewById(R.id.txt_sjdz);
		txt_fuwuliucheng_t = (TextView) findViewById(R.id.txt_fuwuliucheng_t);
		txt_servicePrice = (TextView) findViewById(R.id.txt_servicePrice);
		btn_ljqg = (Button) findViewById(R.id.btn_ljqg);
		ratb_pingjia = (RatingBar) findViewById(R.id.ratb_pingjia);
		img_soucang = (ImageView) findViewById(R.id.img_soucang);
		img_fengxiang = (ImageView) findViewById(R.id.img_fengxiang);
		img_tel = (ImageView) findViewById(R.id.img_tel);
		txt_pingjia_t = (TextView) findViewById(R.id.txt_pingjia_t);
		convenientBanner = (ConvenientBanner) findViewById(R.id.convenientBanner);
		lvComment = (UnSlideListView) findViewById(R.id.lv_comment);
		lvComment.setFocusable(false);
		line_bottom = findViewById(R.id.line_bottom);
	}

	@Override
	protected void initInstance() {
		checkLogin = new CheckLogin(mContext);
	}

	@Override
	protected void initData() {
		// Makes the rating bar display-only, so the shop's star score set in setBill cannot be
		// changed by touch.
		ratb_pingjia.setIsIndicator(true);
		// Both extras are read before refreshData, which sends ucode as the item key; uname is
		// used only as the page title.
		ucode = getIntent().getStringExtra("ucode");
		uname = getIntent().getStringExtra("uname");
		setCommonTitle(uname);
		userBean = ZhenhaoApplication.getInstance().getSysUser();
		refreshData();
	}

	@Override
	protected void initListener() {
		rly_store.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// companyInfo is set only after the detail request succeeds, so a tap before then
				// does nothing.
				if (companyInfo == null) {
					return;
				}
				// Opens the shop page keyed by the company ucode and uname from the last loaded
				// detail.
				Intent intent = new Intent(ETserviceInfoActivity.this,
						ETcompanyInfoActivity.class);
				intent.putExtra("ucode", companyInfo.getUcode());
				intent.putExtra("uname", companyInfo.getUname());
				startActivity(intent);
			}
		});
		btn_ljqg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (serviceInfo == null) {
					return;
				}
				// Marked before the login check so that, if the login dialog is shown and a
				// successful LoginEnvent follows, onEventMainThread opens the order page instead
				// of querying the favourite; checkLogin(COLLECT) resets it to "1".
				checkLoginEvent="2";
				if (checkLogin.isLogin()) {
					// These extras must match the ones built in onEventMainThread, which opens the
					// same order page after a login.
					Intent orderInfo = new Intent(ETserviceInfoActivity.this,
							ETorderActivity.class);
					orderInfo.putExtra("uCode", serviceInfo.getUcode());
					orderInfo.putExtra("uName", serviceInfo.getUname());
					orderInfo.putExtra("cash", serviceInfo.getCash());
					orderInfo.putExtra("recCode", serviceInfo.getRecCode());
					startActivity(orderInfo);
				} else {
					checkLogin.alertLoginDialogEvent();
				}
			}
		});
		
		//收藏
		img_soucang.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// collect becomes "1" once the server reports the item as a favourite; only the
				// "0" state starts the favourite request or the login dialog.
				if(collect.equals("0")){
					checkLogin(COLLECT.COLLECT_EVENT);
				}else{
					ToastUtil.showToast(mContext, "您已经收藏，如取消收藏，请去“我的”中取消收藏");
				}
			}
		});
		//分享
		img_fengxiang.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				ShareHelperDialog shareHelperDialog = new ShareHelperDialog(ETserviceInfoActivity.this);
				// The share image falls back to an empty string when the user has no icon;
				// userBean is the one read in initData or refreshed by getCollectInfo.
				shareHelperDialog.setShareDialogData(ETserviceInfoActivity.this, "真好App", "下载真好，让生活变得更美好",
						TextUtils.isEmpty(userBean.getBhdicon()) ? "" : userBean.getBhdicon(), ZhenhaoApplication.getInstance().getDownloadUrl());
				shareHelperDialog.show();
			}
		});
		img_tel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (companyInfo != null) {
					// Nothing happens until the company block has loaded.
					CommonUtil.makePhone(companyInfo.getPhone(), ETserviceInfoActivity.this);
				}
			}
		});
		ratb_pingjia.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
			}
		});
	}

	public void refreshData() {
		// Clearing first drops keys left by getCollectInfo, which shares requestParams; failures
		// in either callback are ignored, so the page keeps its layout defaults.
		requestParams.clear();
		requestParams.put("ucode", ucode);
		requestParams.put("userCode", userBean.getUcode());
		requestParams.put("token", userBean.getToken());
		String path;
		path = ServerUrlConstant.ET_GET_SERVICEINFO.getMethod();
		raldenoAsyncTask.excutePosetRequest(path, requestParams,
				new RaldenoAsyncTask.ResultHandler() {

					@Override
					public void callBackForServerSuccess(String result) {
						// A null parse result leaves every field unchanged and setBill is not
						// called, so the favourite icon is not initialised either.
						rep = JsonUtility.fromJson(result,
								ETserviceInfoRep.class);
						if (rep != null) {
							info = rep.getInfo();
							setBill();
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

	private void setBill() {
		if (info != null) {
			companyInfo = info.getCompany();
			serviceInfo = info.getItem();
			commentInfo = info.getComment();
			if(companyInfo!=null){
				// The hint (点击可查看商铺详情) is appended because tapping rly_store opens the shop page
				// for this companyInfo.
				txt_sjxx.setText(companyInfo.getUname()+" (点击可查看商铺详情)");
				ratb_pingjia.setRating(companyInfo.getStar());
				txt_sjdz.setText(companyInfo.getAddress());
			}
			if(serviceInfo!=null){
				datas = serviceInfo.getBroad();
				// The banner gets the same Broad list stored in datas, so a page position in
				// LocalImageHolderView matches an index into getPicPath's result.
				convenientBanner.setPages(new CBViewHolderCreator<LocalImageHolderView>() {
							@Override
							public LocalImageHolderView createHolder() {
								return new LocalImageHolderView();
							}
						}, serviceInfo.getBroad())
				//设置指示器图片及位置
				.setPageIndicator(new int[]{R.drawable.banner_dian_blur,R.drawable.banner_dian_focus})
				.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
				txt_cfqj_t.setText(serviceInfo.getUname());
				// With a sailNum of 12 the text reads 共12人下单.
				txt_totalorder.setText("共" + serviceInfo.getSailNum() + "人下单");
				txt_servicePrice.setText(CommonUtil.formatMoneyString(String
						.valueOf(serviceInfo.getCash())));
				txt_fuwuliucheng_t.setText(serviceInfo.getServFlow());
				txt_youxiaoqi.setText(serviceInfo.getEnableDate());
				txt_bukeyongriqi.setText(serviceInfo.getDisableDate());
				txt_shiyongshijian.setText(serviceInfo.getUseDate());
				txt_shiyongguize.setText(serviceInfo.getUseRole());

			}
			if (commentInfo != null) {
				adapter = new ETcommentInfoAdapter(mContext, commentInfo);
				// With three comments the title reads 评价(3).
				txt_pingjia_t.setText("评价(" + commentInfo.size() + ")");	
				lvComment.setAdapter(adapter);
				adapter.notifyDataSetChanged();
				// The bottom divider is hidden whenever there are no comments, whether the list is
				// empty or absent.
				if(commentInfo.size()==0){
					line_bottom.setVisibility(View.GONE);
				}
			}else{
				line_bottom.setVisibility(View.GONE);
			}
		}
		// Runs even when info is null, so the collect icon is always initialised; getCollectInfo
		// then sends nothing while serviceInfo is null.
		checkLogin(COLLECT.COLLECT_INIT);
	}

	public void setViewPage(){
		intent.putExtra("uname", serviceInfo.getUname());
		intent.putExtra("cash", String.valueOf(serviceInfo.getCash()));
		startActivity(intent);
	}
	
	public void setView(){
		
	}
	
	/**
	 * 获取图片路径集合
	 */
	public ArrayList<String> getPicPath() {
		// Collects each entry's getbPic in banner order, while the banner itself loads getsPic, so
		// the detail screen receives a list aligned with banner positions; datas must be non-null
		// here.
		ArrayList<String> picpath = new ArrayList<String>();
		for (Broad rBroad : datas) {
			picpath.add(rBroad.getbPic());
		}
		return picpath;
	}
	
	/**
	 * One holder per banner page: createView makes the ImageView and keeps it in img, and UpdateUI
	 * fills that same view, so createView must run first.
	 */
	class LocalImageHolderView implements CBPageAdapter.Holder<Broad> {
		ImageView img;
		@Override
		public View createView(Context context) {
			img = ImageUtility.createImageView(context);
			return img;
		}
		@Override
		public void UpdateUI(Context context, final int position, Broad data) {
			imageUtility.showImage(data.getsPic(),img);
			img.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Intent intent = new Intent(ETserviceInfoActivity.this, PicDetialActivity.class);
					Bundle bundle = new Bundle();
					bundle.putStringArrayList("picpath", getPicPath());
					// The index is sent as a string, for example "2" for the third page, together
					// with the full path list.
					bundle.putString("picindex",""+position);
					intent.putExtra("picpath",bundle);
					startActivity(intent);
				}
			});
		}
	}

	/**
	 * checkLogin:(登录效验)
	 */
	private void checkLogin(COLLECT collect) {
		// Every call resets the pending action to the favourite, so after a favourite click a
		// later LoginEnvent queries the favourite even if the buy button was pressed earlier.
		checkLoginEvent="1";
		// COLLECT_INIT comes from setBill and quietly shows the hollow icon to a guest;
		// COLLECT_EVENT comes from a user tap and asks the guest to log in.
		if (collect.ordinal()==COLLECT.COLLECT_INIT.ordinal()) {
			if ((checkLogin.isLogin())) {
				getCollectInfo(collect);
			} else {
				setCollect("0");
			}
		}else if (collect.ordinal()==COLLECT.COLLECT_EVENT.ordinal()) {
			if ((checkLogin.isLogin())) {
				getCollectInfo(collect);
			} else {
				checkLogin.alertLoginDialogEvent();
			}
		}
	}
	/**
	 * Favourite state as last reported: "0" means not a favourite yet and "1" means a favourite;
	 * only setCollect writes it.
	 */
	private String collect="0";
	/**
	 * setCollect:(点击收藏后设置收藏)
	 */
	protected void setCollect(String collectParam) {
		// Only the non-"0" branch writes the field, so once it is "1" it stays "1" while the
		// activity lives, and further taps show the toast.
		if (collectParam.equals("0")) {
			img_soucang.setBackgroundResource(R.drawable.shoucang);
		} else {
			img_soucang.setBackgroundResource(R.drawable.shoucanghou);
			collect="1";
		}
	}

	/**
	 * onEventMainThread:(eventbus回调)
	 */
	public void onEventMainThread(LoginEnvent event) {
		// getCode is false for a failed login, which only shows a toast; on success the action
		// recorded in checkLoginEvent is resumed.
		if (event.getCode()) {
			if (checkLoginEvent.equals("1")) {
				getCollectInfo(COLLECT.COLLECT_EVENT);
			}else if(checkLoginEvent.equals("2") && serviceInfo != null){
				Intent orderInfo = new Intent(
						ETserviceInfoActivity.this,
						ETorderActivity.class);
				orderInfo.putExtra("uCode", serviceInfo.getUcode());
				orderInfo.putExtra("uName", serviceInfo.getUname());
				orderInfo.putExtra("cash", serviceInfo.getCash());
				orderInfo.putExtra("recCode", serviceInfo.getRecCode());
				startActivity(orderInfo);
			}
		} else {
			ToastUtil.showToast(this, "登录失败");
		}
	}

	public enum COLLECT {
		COLLECT_INIT, COLLECT_EVENT;
	}
	private void getCollectInfo(final COLLECT collect) {
		// Re-read because a login since initData may have replaced the stored user and its token.
		userBean = ZhenhaoApplication.getInstance().getSysUser();
		// Without a user code or a loaded item nothing is sent, and the icon keeps its current
		// state.
		if (userBean.getUcode() != null && serviceInfo != null) {
			requestParams.put("hkCode", serviceInfo.getUcode());
			requestParams.put("userCode", userBean.getUcode());
			requestParams.put("token", userBean.getToken());
			// "first" is "0" for the state query after loading and "1" for a user tap.
			if (collect.ordinal() == COLLECT.COLLECT_INIT.ordinal()) {
				requestParams.put("first", "0");
			} else if (collect.ordinal() == COLLECT.COLLECT_EVENT.ordinal()) {
				requestParams.put("first", "1");
			}
			String path = ServerUrlConstant.ET_COLLECT_SERVICE.getMethod();
			raldenoAsyncTask.excutePosetRequest(path, requestParams,
					new RaldenoAsyncTask.ResultHandler() {
						@Override
						public void callBackForServerSuccess(String result) {
							CollectRep base = JsonUtility.fromJson(result,
									CollectRep.class);
							// A reply without info leaves the icon as it was; flag "0" shows the
							// hollow icon and any other flag the filled one.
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
	}
	@Override
	public void onPause() {
		// Stops the automatic page turning that onResume starts again on each return.
		convenientBanner.stopTurning();
		// Unregistering in onPause pairs with registering in onResume.
		EventBus.getDefault().unregister(this);
		super.onPause();
	}
}
