/*
 * Shows the spec text of each MallGoodsStock in a popup list and highlights at most one row.
 * setSelection only stores the chosen position and does not notify the list. The new highlight
 * therefore appears only when getView runs again, for example after notifyDataSetChanged. The
 * highlighted row gets the filled background with white text, and every other row gets the normal
 * background with black text.
 */
package com.raldeno.zhenhao.market.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldeno.zhenhao.R;
import com.raldeno.zhenhao.market.common.MallGoodsStock;

import java.util.List;

/**
 * Description: popwindow自定义适配器
 */
public class ToShoppingCartPopMenuAdapter extends BaseAdapter {

    private Context con;
    private LayoutInflater inflater;
    private List<MallGoodsStock> list;
    /**
     * -1 means no row is highlighted, since positions start at 0.
     */
    private int colorclickTemp = -1;

    public ToShoppingCartPopMenuAdapter(Context con, List<MallGoodsStock> list) {
        this.con = con;
        this.list = list;
        this.inflater = LayoutInflater.from(con);
    }

    public void setSelection(int position) {
        this.colorclickTemp = position;
    }

    @Override
    public int getCount() {
        // A null list is shown as zero rows.
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.pomenu_color_item, null);
            holder = new ViewHolder();
            convertView.setTag(holder);

            holder.popmenu_color_item_layout = (LinearLayout) convertView.findViewById(R.id.popmenu_color_item_layout);
            holder.colorTxt = (TextView) convertView.findViewById(R.id.dwdh_textView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.colorTxt.setText(list.get(position).getSpec());
        // Both branches set the background and the text colour, because a recycled view would
        // otherwise keep the previous row's styling.
        if (colorclickTemp == position) {
            holder.popmenu_color_item_layout.setBackgroundResource(R.drawable.market_lff_yuanjiaojuxingkuang);
            holder.colorTxt.setTextColor(Color.argb(255, 255, 255, 255));
        } else {
            holder.popmenu_color_item_layout.setBackgroundResource(R.drawable.market_lff_yuanjiaojuxingkuang_normal);
            holder.colorTxt.setTextColor(Color.BLACK);
        }
        return convertView;
    }

    private final class ViewHolder {
        LinearLayout popmenu_color_item_layout;
        TextView colorTxt;
    }
}
