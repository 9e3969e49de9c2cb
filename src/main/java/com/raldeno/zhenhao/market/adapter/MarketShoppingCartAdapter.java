/*
 * Binds a list of MallCart items to shopping cart rows showing thumbnail, name, spec, price,
 * quantity and a checkbox. Checkbox changes write the item's checked flag straight into the list
 * and then send empty message 0 to the handler. The add and reduce buttons do not change the item
 * themselves: they post message 271 carrying the row position in arg1 and the proposed quantity in
 * arg2. With a null handler, checkbox state is still stored but no messages are sent.
 */
package com.raldeno.zhenhao.market.adapter;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldeno.zhenhao.R;
import com.raldeno.zhenhao.application.ZhenhaoApplication;
import com.raldeno.zhenhao.market.common.MallCart;

import java.util.List;

public class MarketShoppingCartAdapter extends BaseAdapter {
	private Context context;
	private List<MallCart> goodsList;
	private Handler handler;
	/**
	 * Reassigned on every getView call, so it only refers to the row being bound at that moment.
	 */
	private ViewHolder holder;
	private Dialog numDialog;

	public MarketShoppingCartAdapter(Context mContext, List<MallCart> goodsList, Handler handler) {
		this.context = mContext;
		this.goodsList = goodsList;
		this.handler = handler;
	}

	@Override
	public int getCount() {
		return goodsList.size();
	}

	@Override
	public Object getItem(int position) {
		return goodsList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup viewGroup) {
		if (view == null) {
			holder = new ViewHolder();
			view = LayoutInflater.from(context).inflate(R.layout.market_car_list_item, null);
			holder.cb = (CheckBox) view.findViewById(R.id.cb_goods_item);
			holder.img = (ImageView) view.findViewById(R.id.iv_goods);
			holder.name = (TextView) view.findViewById(R.id.tv_goods_describe);
			holder.specification = (TextView) view.findViewById(R.id.tv_goods_type);
			holder.price = (TextView) view.findViewById(R.id.tv_goods_price);
			holder.reduceBtn = (Button) view.findViewById(R.id.btn_reduce);
			holder.addBtn = (Button) view.findViewById(R.id.btn_add);
			holder.numTxt = (EditText) view.findViewById(R.id.tv_goods_number);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		ZhenhaoApplication.getInstance().getImageUtility().showImage(goodsList.get(position).getThumbnailUrl(), holder.img);
		holder.name.setText(goodsList.get(position).getGoodsName());
		holder.specification.setText(goodsList.get(position).getSpec());
		holder.price.setText(goodsList.get(position).getPrice().toString());
		holder.numTxt.setText(String.valueOf(goodsList.get(position).getCount()));
		
		// The position is kept on the checkbox itself, so the listener reads the row this recycled
		// view currently shows.
		holder.cb.setTag(position);
		// setChecked below fires this listener whenever the state flips, which writes the same
		// value back and sends message 0 again.
		holder.cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				int checkPos = Integer.parseInt(buttonView.getTag().toString());
				if (isChecked) {
					goodsList.get(checkPos).setChecked(true);
				} else {
					goodsList.get(checkPos).setChecked(false);
				}
				if (handler != null) {
					handler.obtainMessage();
					handler.sendEmptyMessage(0);
				}
			}
		});
		if (goodsList.get(position).isChecked()) {
			holder.cb.setChecked(true);
		} else {
			holder.cb.setChecked(false);
		}

		// message 271: arg1 = item position, arg2 = new quantity
		holder.addBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(handler!=null){
					Message msg=handler.obtainMessage();
					msg.what=271;
					msg.arg1=position;
					// For a count of 3 this sends arg2 = 4; no upper limit is checked here.
					int count=goodsList.get(position).getCount();
					msg.arg2=count+1;
					handler.sendMessage(msg);
				}
			}
		});
		holder.reduceBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
                int count=goodsList.get(position).getCount();
                
				// A quantity of 1 sends nothing, because 1 - 1 = 0 fails the test, so this button
				// never asks for less than 1.
				if(count-1>0&&handler!=null){
					Message msg=handler.obtainMessage();
					msg.what=271;
					msg.arg1=position;
					msg.arg2=count-1;
					handler.sendMessage(msg);
				}
			}
		});
		return view;
	}

	/**
	 * Caches the row's child views; it is stored as the row view's tag so a recycled view skips
	 * the findViewById lookups.
	 */
	private class ViewHolder {
		CheckBox cb;
		ImageView img;
		TextView name;
		TextView specification;
		TextView price;
		EditText numTxt;
		Button addBtn;
		Button reduceBtn;
	}

}
