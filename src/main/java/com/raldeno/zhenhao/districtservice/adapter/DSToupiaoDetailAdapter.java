/*
 * Renders the options (Vote) of one VoteItem as rows with a selection icon, title, a chosen marker
 * and a vote count, and reports icon taps to an OnCommonClickListener by row position. The adapter
 * never changes selection itself; it only draws what isSelect and getVoted report, so the
 * listener's owner updates the data and refreshes. The parent VoteItem decides the mode: status
 * "1" draws every row read-only with counts. Otherwise rows are selectable, unless the item
 * reports the user has already voted, in which case counts appear and icons are disabled.
 */
package com.raldeno.zhenhao.districtservice.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldeno.zhenhao.R;
import com.raldeno.zhenhao.base.adapt.RaldenoAdapter;
import com.raldeno.zhenhao.base.util.CommonUtil;
import com.raldeno.zhenhao.districtservice.OnCommonClickListener;
import com.raldeno.zhenhao.districtservice.bean.Vote;
import com.raldeno.zhenhao.districtservice.bean.VoteItem;

import java.util.ArrayList;

public class DSToupiaoDetailAdapter extends RaldenoAdapter {
	private ArrayList<Vote> list;
	private LayoutInflater inflater;
	private Activity activity;
	private OnCommonClickListener onCommonClickListener;
	private VoteItem vote;

	public ArrayList<Vote> getList() {
		return list;
	}

	/**
	 * Only swaps the reference; nothing here refreshes the view, and getView reads the new list
	 * from its next call on.
	 */
	public void setList(ArrayList<Vote> list) {
		this.list = list;
	}

	public DSToupiaoDetailAdapter(Activity activity, ArrayList<Vote> lisBean, OnCommonClickListener onCommonClickListener, VoteItem vote) {
		super(activity);
		this.activity = activity;
		this.list = lisBean;
		this.inflater = LayoutInflater.from(activity);
		this.onCommonClickListener = onCommonClickListener;
		this.vote = vote;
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
	public Vote getItem(int position) {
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
				v = inflater.inflate(R.layout.item_dstoupiaodetail_list, null);
				vh = new ViewHolder();
				vh.img_select = (ImageView) v.findViewById(R.id.img_select);
				vh.txt_name = (TextView) v.findViewById(R.id.txt_name);
				vh.txt_status = (TextView) v.findViewById(R.id.txt_status);
				vh.txt_count = (TextView) v.findViewById(R.id.txt_count);
				v.setTag(R.id.VIEWTYPE_NORMAL, vh);
			}
			vh.txt_name.setText(list.get(position).getTitle());
			// Status "1" takes the read-only branch: the unselected drawable, a disabled icon, the
			// count shown and the marker hidden, with no click listener attached.
			if (vote.getStatu().equals("1")) {
				vh.img_select.setBackgroundResource(R.drawable.xz_gray_nomal);
				vh.img_select.setEnabled(false);
				// A vote number that CommonUtil.isNull rejects is shown as "0".
				vh.txt_count.setText(CommonUtil.isNull(list.get(position).getVoteNum()) ? "0" : list.get(position).getVoteNum());
				vh.txt_status.setVisibility(View.GONE);
			} else {
				if (getItem(position).isSelect()) {
					vh.img_select.setBackgroundResource(R.drawable.xz_gray);
				} else {
					vh.img_select.setBackgroundResource(R.drawable.xz_gray_nomal);
				}
				// The "(已选)" marker follows the option's own voted flag "1", independent of the
				// current selection from isSelect.
				if (getItem(position).getVoted().equals("1")) {
					vh.txt_status.setText("(已选)");
				} else {
					vh.txt_status.setText("");
				}
				// Once the whole item reports voted, icons are disabled and counts shown; the
				// listener below is still attached.
				if (vote.getVoted()) {
					vh.img_select.setEnabled(false);
					vh.txt_count.setText(CommonUtil.isNull(list.get(position).getVoteNum()) ? "0" : list.get(position).getVoteNum());
				}
				// Replaced on every bind with the final position captured, so a recycled view
				// reports the row it currently shows.
				vh.img_select.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (onCommonClickListener != null) {
							onCommonClickListener.onClick(position);
						}
					}
				});

			}

		}
		return v;
	}

	class ViewHolder {
		ImageView img_select;
		TextView txt_name;
		TextView txt_status;
		TextView txt_count;
	}
}
