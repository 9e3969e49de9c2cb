/*
 * Lists VoteItem entries with title, start date and description, keeping the view count hidden,
 * and opens DSToupiaoDetailActivity for a tapped item, passing its code under the "uode" extra.
 * Opening requires a login. When the user is not logged in, the tap is remembered in positionIndex
 * and loginRequested, and CheckLogin raises a login dialog. The adapter is registered on the
 * default EventBus, and onEventMainThread finishes the navigation when a successful LoginEnvent
 * arrives. Registration happens in the constructor, so each instance stays subscribed until
 * something unregisters it.
 */
package com.raldeno.zhenhao.districtservice.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raldeno.zhenhao.R;
import com.raldeno.zhenhao.application.CheckLogin;
import com.raldeno.zhenhao.base.adapt.RaldenoAdapter;
import com.raldeno.zhenhao.base.util.ToastUtil;
import com.raldeno.zhenhao.districtservice.activity.DSToupiaoDetailActivity;
import com.raldeno.zhenhao.districtservice.bean.VoteItem;
import com.raldeno.zhenhao.housekeeping.bean.event.LoginEnvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class DSToupiaoAdapter extends RaldenoAdapter {
	private ArrayList<VoteItem> list;
	private LayoutInflater inflater;
	private Activity activity;
	private CheckLogin checkLogin;
	/**
	 * Set on every getView call, so it holds the most recently bound row, which need not be the
	 * row the user tapped.
	 */
	public int positionSelect;
	/**
	 * Position of the last tapped row; onEventMainThread reads it to open that item once the login
	 * succeeds.
	 */
	public int positionIndex;
	/**
	 * Set by a tap that raised the login dialog and cleared only by a successful login event, so
	 * login results that this adapter did not ask for open nothing.
	 */
	private boolean loginRequested;

	public DSToupiaoAdapter(Activity activity, ArrayList<VoteItem> lisBean) {
		super(activity);
		this.activity = activity;
		this.list = lisBean;
		inflater = LayoutInflater.from(activity);
		checkLogin = new CheckLogin(mContext);
		// DSToupiaoActivity unregisters it in onDestroy.
		EventBus.getDefault().register(this);
	}

	@Override
	public boolean isEmpty() {
		return list == null || (list != null && list.isEmpty());
	}

	@Override
	public int getCount() {
		return list.size() > 0 ? list.size() : VIEWTYPE_EMPTY;
	}

	@Override
	public VoteItem getItem(int position) {
		return list != null ? list.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View v = convertView;
		if (isEmpty()) {
			v = getEmptyView(parent);
		} else {
			ViewHolder vh;
			if (v != null && v.getTag(R.id.VIEWTYPE_NORMAL) != null) {
				vh = (ViewHolder) v.getTag(R.id.VIEWTYPE_NORMAL);
			} else {
				v = inflater.inflate(R.layout.item_dstoupiao_list, null);
				vh = new ViewHolder();
				vh.txt_title = (TextView) v.findViewById(R.id.txt_title);
				vh.txt_time = (TextView) v.findViewById(R.id.txt_time);
				vh.txt_viewcount = (TextView) v.findViewById(R.id.txt_viewcount);
				vh.txt_content = (TextView) v.findViewById(R.id.txt_content);
				v.setTag(R.id.VIEWTYPE_NORMAL, vh);
			}
			this.positionSelect = position;
			vh.txt_title.setText(list.get(position).getTitle());
			vh.txt_time.setText(list.get(position).getStartdate());
			vh.txt_viewcount.setVisibility(View.GONE);
			vh.txt_content.setText(list.get(position).getDescr());

			v.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Recorded before the login check so the event handler knows which item to
					// open if the dialog is needed.
					positionIndex = position;
					if (checkLogin.isLogin()) {
						Intent intent = new Intent();
						intent.putExtra("uode", getItem(position).getUcode());
						intent.setClass(mContext, DSToupiaoDetailActivity.class);
						mContext.startActivity(intent);
					} else {
						// The flag is set before the dialog appears so the LoginEnvent that
						// follows is recognised as belonging to this tap.
						loginRequested = true;
						checkLogin.alertLoginDialogEvent();
					}
				}
			});

		}
		return v;
	}

	class ViewHolder {
		TextView txt_title;
		TextView txt_time;
		TextView txt_viewcount;
		TextView txt_content;
	}

	/**
	 * Called on the main thread for each login result; a successful login asked for by this
	 * adapter opens the item at positionIndex, if it is still a valid index in the list.
	 */
	public void onEventMainThread(LoginEnvent event) {
		if (event.getCode()) {
			// open the item that was tapped before the login prompt
			if (loginRequested && positionIndex < list.size()) {
				Intent intent = new Intent();
				intent.putExtra("uode", getItem(positionIndex).getUcode());
				intent.setClass(mContext, DSToupiaoDetailActivity.class);
				mContext.startActivity(intent);
			}
			// Cleared on every successful login, whether or not an item was opened, so a later
			// login started elsewhere does not reopen this item.
			loginRequested = false;
		} else {
			// A failed login only shows a toast and leaves loginRequested set, so a later
			// successful login still opens the remembered item.
			ToastUtil.showToast(activity, "登录失败");
		}

	}
}
