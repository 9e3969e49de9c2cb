/*
 * Builds the home tab: it inflates the layout, binds the header and the five entries, and sets
 * each entry to open its own activity. The message button is the only entry behind a login check;
 * when the user is not logged in, CheckLogin shows its login dialog and the outcome comes back as
 * a LoginEnvent through EventBus. The fragment is registered with EventBus only between onResume
 * and onPause, and on a successful login it replays the message click. The community name is
 * refreshed from the application's SysUser on each resume.
 */
package com.raldeno.zhenhao.homepage.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldeno.zhenhao.R;
import com.raldeno.zhenhao.application.CheckLogin;
import com.raldeno.zhenhao.application.ZhenhaoApplication;
import com.raldeno.zhenhao.base.constant.ProjectConstant;
import com.raldeno.zhenhao.base.ui.BaseFragment;
import com.raldeno.zhenhao.base.util.ToastUtil;
import com.raldeno.zhenhao.districtservice.activity.DSHomePageActivity;
import com.raldeno.zhenhao.homepage.activity.LouxiashangjiaActivity;
import com.raldeno.zhenhao.homepage.activity.MessageActivity;
import com.raldeno.zhenhao.homepage.activity.WelfareActivity;
import com.raldeno.zhenhao.housekeeping.bean.event.LoginEnvent;
import com.raldeno.zhenhao.login.activity.LocationCityActivity;
import com.raldeno.zhenhao.neighborhood.group.activity.NeighborhoodGroupActivity;

import de.greenrobot.event.EventBus;

/**
 * "首页" tab: the current community with its change, and the entries to district services,
 * downstairs merchants, welfare, the neighbourhood board and messages.
 */
public class HomepageFragment extends BaseFragment {

	/**
	 * Root view inflated in onCreateView; initView searches it for every child, so onCreateView
	 * must run first.
	 */
	private View viWholeView;
	private Button btn_comm_head_left;
	private TextView txtHeadTitle;
	private Button btn_comm_head_right;// 消息
	private LinearLayout lly_community;// 切换小区
	private TextView txt_community_name;// 当前小区
	private TextView txt_xqfw;// 小区服务
	private TextView txt_lxsj;// 楼下商家
	private TextView txt_fls;// 福利社
	private TextView txt_llxz;// 邻里相助

	private CheckLogin checkLogin;

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
							 @Nullable Bundle savedInstanceState) {
		// attachToRoot is false because the fragment framework adds the returned view to the
		// container itself; attaching here too would add it twice.
		viWholeView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_homepage, container, false);
		return viWholeView;
	}

	@Override
	protected void initView() {
		btn_comm_head_left = (Button) viWholeView.findViewById(R.id.btn_comm_head_left);
		txtHeadTitle = (TextView) viWholeView.findViewById(R.id.txt_comm_head_title);
		btn_comm_head_right = (Button) viWholeView.findViewById(R.id.btn_comm_head_right);
		lly_community = (LinearLayout) viWholeView.findViewById(R.id.lly_community);
		txt_community_name = (TextView) viWholeView.findViewById(R.id.txt_community_name);
		txt_xqfw = (TextView) viWholeView.findViewById(R.id.txt_xqfw);
		txt_lxsj = (TextView) viWholeView.findViewById(R.id.txt_lxsj);
		txt_fls = (TextView) viWholeView.findViewById(R.id.txt_fls);
		txt_llxz = (TextView) viWholeView.findViewById(R.id.txt_llxz);
	}

	@Override
	protected void initInstance() {
		// Used by the message click both to test login and to raise the login dialog.
		checkLogin = new CheckLogin(mContext);
	}

	/**
	 * Suppressed because View.setBackground needs API 16.
	 */
	@SuppressLint("NewApi")
	@Override
	protected void initData() {
		btn_comm_head_left.setVisibility(View.GONE);
		txtHeadTitle.setText("真好");
		btn_comm_head_right.setVisibility(View.VISIBLE);
		btn_comm_head_right.setBackground(getResources().getDrawable(R.drawable.information));
	}

	@Override
	protected void setViewData() {

	}

	@Override
	protected void setListener() {
		//切换城市、小区
		lly_community.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, LocationCityActivity.class);
				// Passes the MAINACTIVITY skip type under ProjectConstant's skip-type key; the
				// other entries here start their activities with no such extra.
				intent.putExtra(ProjectConstant.INTENT_EXTRA_ACTIVITY_SKIP_TYPE, ProjectConstant.ACTIVITY_SKIP_TYPE_MAINACTIVITY);
				mContext.startActivity(intent);
			}
		});
		//小区服务
		txt_xqfw.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, DSHomePageActivity.class);
				mContext.startActivity(intent);
			}
		});
		//楼下商家
		txt_lxsj.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, LouxiashangjiaActivity.class);
				mContext.startActivity(intent);
			}
		});
		//福利社
		txt_fls.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, WelfareActivity.class);
				mContext.startActivity(intent);
			}
		});
		//邻里相助（主页显示的分类）
		txt_llxz.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, NeighborhoodGroupActivity.class);
				// The category goes as a String under the key CATEGORY_EVENT, the same key
				// PlayCommunityFragment fills, where an empty string means no category.
				intent.putExtra("CATEGORY_EVENT", String.valueOf(ProjectConstant.ARTICLE_CATEGORY_EVENT));
				mContext.startActivity(intent);
			}
		});
		//消息
		btn_comm_head_right.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only the logged-in path opens MessageActivity; otherwise the dialog's outcome
				// arrives later in onEventMainThread.
				if (checkLogin.isLogin()) {
					Intent intent = new Intent(mContext, MessageActivity.class);
					mContext.startActivity(intent);
				} else {
					checkLogin.alertLoginDialogEvent();
				}
			}
		});
	}

	@Override
	public void onResume() {
		// The community may have changed on another screen, so its name is read again on every
		// resume.
		txt_community_name.setText(ZhenhaoApplication.getInstance().getSysUser().getComName());
		super.onResume();
		// Registered here and unregistered in onPause, so login events reach this fragment only
		// while it is resumed.
		EventBus.getDefault().register(this);
	}

	/**
	 * 登录框登录成功后继续打开消息；隐藏的标签页也已注册，只有显示的标签页继续
	 */
	public void onEventMainThread(LoginEnvent event) {
		// EventBus finds this handler by its onEventMainThread name and runs it on the main
		// thread, so the name must stay.
		if (!isVisible()) {
			return;
		}
		if (event.getCode()) {
			// performClick runs the message listener again, so the login check is repeated rather
			// than MessageActivity being opened directly.
			btn_comm_head_right.performClick();
		} else {
			ToastUtil.showToast(mContext, "登录失败");
		}
	}

	@Override
	public void onPause() {
		// Unregistering here mirrors the register in onResume; each resume registers again, so the
		// two calls must stay paired.
		EventBus.getDefault().unregister(this);
		super.onPause();
	}
}
