/*
 * Shows the current user's account page: a header with a message button, the avatar, nickname and
 * level, and rows that each open another screen. onCreateView keeps the inflated layout in
 * viWholeView, where initView finds every view the later steps use, so initView must run before
 * initData and setListener. onResume re-reads the user held by ZhenhaoApplication each time the
 * page comes back. The exit button, after a confirmation dialog, clears that user and ends the
 * process. The update row posts the installed version to the server and lets VersionUpdate show a
 * dialog built from the reply.
 */
package com.raldeno.zhenhao.my.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldeno.androidframework.RaldenoActivityManager;
import com.raldeno.zhenhao.R;
import com.raldeno.zhenhao.application.ZhenhaoApplication;
import com.raldeno.zhenhao.base.asynctask.RaldenoAsyncTask;
import com.raldeno.zhenhao.base.config.RaldenoConfig;
import com.raldeno.zhenhao.base.constant.ServerUrlConstant;
import com.raldeno.zhenhao.base.image.ImageUtility;
import com.raldeno.zhenhao.base.response.UserBean;
import com.raldeno.zhenhao.base.ui.BaseFragment;
import com.raldeno.zhenhao.base.util.JsonUtility;
import com.raldeno.zhenhao.base.util.VersionUpdate;
import com.raldeno.zhenhao.base.view.CircleImageView;
import com.raldeno.zhenhao.districtservice.bean.rep.ChekVersion;
import com.raldeno.zhenhao.homepage.activity.MessageActivity;
import com.raldeno.zhenhao.login.activity.Register1AccountNumberActivity;
import com.raldeno.zhenhao.market.activity.MarketMineAddressActivity;
import com.raldeno.zhenhao.my.MBAlertDialog;
import com.raldeno.zhenhao.my.activity.AboutUsActivity;
import com.raldeno.zhenhao.my.activity.IPublishArticleActivity;
import com.raldeno.zhenhao.my.activity.MYsetxiaoquActivity;
import com.raldeno.zhenhao.my.activity.MyCollectionActivity;
import com.raldeno.zhenhao.my.activity.MyCouponsActivity;
import com.raldeno.zhenhao.my.activity.MyWalletActivity;
import com.raldeno.zhenhao.my.activity.MyorderHomepageActivity;
import com.raldeno.zhenhao.my.activity.PersonalCodeActivity;
import com.raldeno.zhenhao.my.activity.PersonalDetailActivity;
import com.umeng.analytics.MobclickAgent;

public class MyFragment extends BaseFragment {
	/**
	 * Host activity, set in initInstance; the exit dialog and the about-us row use it, while most
	 * other rows go through mContext instead.
	 */
	Activity activity;

	private Button btn_comm_head_left;
	private Button btn_comm_head_right;
	private View viWholeView;
	private TextView txtHeadTitle;
    private LinearLayout lLyt_my_collection;//我的收藏
    private LinearLayout lLyt_i_publish;//我的文章
    private LinearLayout lLyt_address_manage;//地址管理
	private LinearLayout lLyt_update_password;//修改密码
    private LinearLayout lLyt_update_tel;//修改手机号
	private LinearLayout lLyt_my_QR_code;//我的二维码
    private LinearLayout lLyt_my_order;//我的订单
    private LinearLayout lLyt_my_coupon;//优惠卷
	private LinearLayout lLyt_my_wallet;//我的钱包
	private LinearLayout lLyt_neighborhood_set;//小区设置
    private LinearLayout lLyt_my_main_head_info;//个人信息
	private Button btnExit;//退出按钮
	
	private LinearLayout tvRegard;// 关于我们
	private CircleImageView cicImgView_person;//头像
	private TextView txt_nick_name;//昵称
	private TextView txt_user_level;//用户等级层级

	  private LinearLayout lLyt_check_update;//检查更新

	/**
	 * Replaced from ZhenhaoApplication on every onResume and read only there.
	 */
	private UserBean userBean;



	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
							 @Nullable Bundle savedInstanceState) {
		// Inflated without attaching to container, since the fragment machinery adds the returned
		// view itself. mContext is taken here too, so the click listeners that use it depend on
		// onCreateView having run.
		viWholeView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_my, container, false);
		mContext=getActivity();
		return viWholeView;
	}
	/**
	 * Also taken from getActivity(), but in onCreateView rather than in initInstance.
	 */
	private Context mContext;
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}
	@Override
	protected void initView() {
		// Every lookup searches viWholeView, so a missing id leaves its field null and fails only
		// later, when setListener or onResume uses that field.
		btn_comm_head_left=(Button) viWholeView.findViewById(R.id.btn_comm_head_left);
		txtHeadTitle=(TextView) viWholeView.findViewById(R.id.txt_comm_head_title);
		btn_comm_head_right=(Button) viWholeView.findViewById(R.id.btn_comm_head_right);
        lLyt_my_collection=(LinearLayout) viWholeView.findViewById(R.id.lLyt_my_collection);
        lLyt_i_publish=(LinearLayout) viWholeView.findViewById(R.id.lLyt_i_publish);
        lLyt_neighborhood_set=(LinearLayout) viWholeView.findViewById(R.id.lLyt_neighborhood_set);
        lLyt_address_manage=(LinearLayout) viWholeView.findViewById(R.id.lLyt_address_manage);
		lLyt_update_password=(LinearLayout) viWholeView.findViewById(R.id.lLyt_update_password);
        lLyt_update_tel=(LinearLayout) viWholeView.findViewById(R.id.lLyt_update_tel);
		lLyt_my_QR_code=(LinearLayout) viWholeView.findViewById(R.id.lLyt_my_QR_code);
        lLyt_my_order=(LinearLayout) viWholeView.findViewById(R.id.lLyt_my_order);
        lLyt_my_coupon=(LinearLayout) viWholeView.findViewById(R.id.lLyt_my_coupon);
		lLyt_my_wallet=(LinearLayout) viWholeView.findViewById(R.id.lLyt_my_wallet);
        lLyt_my_main_head_info=(LinearLayout) viWholeView.findViewById(R.id.lLyt_my_main_head_info);
		 tvRegard = (LinearLayout) viWholeView.findViewById(R.id.lLyt_about_us);
		btnExit=(Button) viWholeView.findViewById(R.id.btn_report);
		lLyt_check_update=(LinearLayout) viWholeView.findViewById(R.id.lLyt_check_update);
		// The avatar doubles as the link to the personal detail screen wired in setListener.
		cicImgView_person=(CircleImageView) viWholeView.findViewById(R.id.cicImgView_person);
		txt_nick_name = (TextView) viWholeView.findViewById(R.id.txt_nick_name);
		txt_user_level = (TextView) viWholeView.findViewById(R.id.txt_user_level);
	}

	@Override
	protected void initInstance() {
		activity=getActivity();

	}

	@SuppressLint("NewApi")
	@Override
	protected void initData() {
		btn_comm_head_left.setVisibility(View.GONE);


		txtHeadTitle.setText(R.string.my_main_title);
		// setBackground exists only from API level 16, which is why the NewApi lint check is
		// suppressed on this method.
		btn_comm_head_right.setBackground(getResources().getDrawable(R.drawable.information));
		btn_comm_head_right.setVisibility(View.VISIBLE);

	}
	@Override
	protected void setViewData() {

	}
	@Override
	protected void setListener() {
		//消息
		btn_comm_head_right.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, MessageActivity.class);
				mContext.startActivity(intent);
			}
		});
		//我的收藏
		lLyt_my_collection.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, MyCollectionActivity.class);
				mContext.startActivity(intent);
			}
		});
         //我的发表
        lLyt_i_publish.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, IPublishArticleActivity.class);
                mContext.startActivity(intent);
            }
        });

		btnExit.setOnClickListener(new OnClickListener() {
				 @Override
			 public void onClick(View v) {
					 // A new dialog is built on each press; confirming runs the shutdown below,
					 // while cancelling only dismisses it.
					 final MBAlertDialog dialog = new MBAlertDialog(activity);
					 dialog.setMBDialogTitle("退出");
			    	 dialog.setMBDialogContent("确定要退出吗?");
			    	 dialog.setBtnSure("确定");
				     dialog.setBtnCancel("取消");
				     dialog.show();
					 dialog.getSureButton().setOnClickListener(new OnClickListener() {
						 @SuppressLint("InlinedApi")
						 @Override
						 public void onClick(View v) {
							 // The stored user is cleared first, so anything that reads
							 // ZhenhaoApplication's user during the shutdown finds null.
							 ZhenhaoApplication.getInstance().setSysUser(null);
							 dialog.dismiss();
							 //友盟退出
							 MobclickAgent.onKillProcess(getActivity().getApplicationContext());
							 // Finishes the activities tracked by RaldenoActivityManager before
							 // quitApp ends the process.
							 RaldenoActivityManager.finishAll();
							 quitApp();
						 }
					 });
					 dialog.getCancelButton().setOnClickListener(new OnClickListener() {
						 @Override
						 public void onClick(View v) {
							dialog.dismiss();
						 }
					 });
			 }
		});
		tvRegard.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(activity, AboutUsActivity.class);
				startActivity(intent);
			}
		});
		//小区设置
		lLyt_neighborhood_set.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, MYsetxiaoquActivity.class);
				mContext.startActivity(intent);
			}
		});
		//地址管理
		lLyt_address_manage.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, MarketMineAddressActivity.class);
				intent.putExtra("needChose",false);
				mContext.startActivity(intent);
			}
		});
		//修改密码
		lLyt_update_password.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The password row and the phone row below open the same
				// Register1AccountNumberActivity; only the activity_skip_type extra, my_psw here
				// and my_tel below, tells them apart.
				Intent intent = new Intent(mContext, Register1AccountNumberActivity.class);
				intent.putExtra("activity_skip_type","my_psw");
				mContext.startActivity(intent);
			}
		});
		//修改手机号
		lLyt_update_tel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, Register1AccountNumberActivity.class);
				intent.putExtra("activity_skip_type","my_tel");
				mContext.startActivity(intent);
			}
		});
		//我的二维码
		lLyt_my_QR_code.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, PersonalCodeActivity.class);
				mContext.startActivity(intent);
			}
		});
		//我的订单
		lLyt_my_order.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, MyorderHomepageActivity.class);
				mContext.startActivity(intent);
			}
		});
		//优惠卷
		lLyt_my_coupon.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(getActivity(), MyCouponsActivity.class);
				startActivity(intent);
			}
		});
		//我的钱包
		lLyt_my_wallet.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(getActivity(), MyWalletActivity.class);
				startActivity(intent);
			}
		});
		//个人主页
		cicImgView_person.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(mContext, PersonalDetailActivity.class);
				mContext.startActivity(intent);
			}
		});
		//检查更新
		lLyt_check_update.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				 // Each press builds a fresh VersionUpdate, which supplies the version sent to the
				 // server and later shows the result dialog.
				 VersionUpdate upDate = new VersionUpdate(mContext, true,"1");// 版本更新
				getHttpVersonCheck(upDate);
			}
		});
	}
	/**
	 * 网络请求检查版本
	 */
	protected void getHttpVersonCheck(final VersionUpdate upDate) {
		// requestParams is a field reused across requests, so it is cleared first; otherwise keys
		// left by an earlier request would be posted again.
		requestParams.clear();
		requestParams.put("sysVersion", upDate.getPackageVersion());
		requestParams.put("sysPlatform", "1");
		// Only a success handler is passed, and it receives the raw JSON reply as a string;
		// nothing here reacts to a failed request.
		raldenoAsyncTask.excutePosetRequest(ServerUrlConstant.VERSION_SELECTVERSION.getMethod(), requestParams, new RaldenoAsyncTask.ResultHandler() {

			@Override
			public void callBackForServerSuccess(String result) {
				// Any exception from parseInt below escapes this callback. The flag must be a
				// numeric string, or parseInt throws NumberFormatException. sysUrl is relative and
				// gets RaldenoConfig.BASEROOT prepended, for example BASEROOT + "app/x.apk".
				// A reply that fails to parse, or has no info or flag, shows no dialog.
				ChekVersion checkVersion = JsonUtility.fromJson(result, ChekVersion.class);
				if (checkVersion != null && checkVersion.getInfo() != null && checkVersion.getInfo().getFlag() != null) {
					upDate.showDifferentDialog(Integer.parseInt(checkVersion.getInfo().getFlag()), RaldenoConfig.BASEROOT + checkVersion.getInfo().getSysUrl());
				}
			}
		});
	}
	@Override
	public void onResume() {
		// Reads the current user each time the page resumes, so changes made on other screens show
		// on return. The user must be set here, since its getters are called without a check.
		userBean = ZhenhaoApplication.getInstance().getSysUser();
		ImageUtility imageUtility = ZhenhaoApplication.getInstance().getImageUtility();
		imageUtility.showImage(userBean.getBhdicon(), cicImgView_person);
		txt_nick_name.setText(userBean.getUname());
		// A null or empty level shows as Lev0; any other value, such as "3", is shown unchanged.
		txt_user_level.setText(TextUtils.isEmpty(userBean.getLevel())?"Lev0":userBean.getLevel());
        super.onResume();
	}

    /**
     * 退出
     */
    public void quitApp() {
        // Builds an intent for the home screen, then ends this process through killProcess on its
        // own pid.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        android.os.Process.killProcess(android.os.Process.myPid());
        startActivity(intent);
    }
}
