/*
 * Lists the products of an order (MyProduct) with name, formatted cash and quantity, and falls
 * back to the base adapter's empty view when there are none. Rows cache their holder under the
 * R.id.VIEWTYPE_NORMAL tag key, and only views carrying that holder are reused as product rows.
 */
package com.raldeno.zhenhao.my.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raldeno.zhenhao.base.util.CommonUtil;
import com.raldeno.zhenhao.R;
import com.raldeno.zhenhao.base.adapt.RaldenoAdapter;
import com.raldeno.zhenhao.my.bean.MyProduct;

import java.util.ArrayList;

public class MyProductAdapter extends RaldenoAdapter {
    private Context mContext; //运行上下文

    private LayoutInflater inflater;//视图容器

    private ArrayList<MyProduct> list;

    /**
     * Sets no list or inflater. With a null list isEmpty is true, so getView returns the empty
     * view before the inflater is needed.
     */
    public MyProductAdapter(Context tContext) {
        super(tContext);
        mContext = tContext;
    }
    public MyProductAdapter(Context tContext,ArrayList<MyProduct> hkcomment) {
        super(tContext);
        this.list=hkcomment;
        this.mContext=tContext;
        inflater=LayoutInflater.from(mContext);
    }
    @Override
    public int getCount() {
        // With no products the count is the base class's VIEWTYPE_EMPTY instead of the list size,
        // and getView serves those rows with the empty view.
        return (list !=null&&list.size()>0) ? list.size() : VIEWTYPE_EMPTY;
    }

    @Override
    public MyProduct getItem(int position) {
        // No null check: inside this class it is only called from getView after isEmpty has ruled
        // out a null or empty list.
        return list.get(position);
    }

    @Override
    public boolean isEmpty() {
        return list == null || (list != null && list.isEmpty());
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (isEmpty()) {
            View emptyView = getEmptyView(parent);
            return emptyView;
        }

        ViewHolder holder = null;
        // A convert view without a holder under this key is not reused; a new row is inflated
        // instead.
        if (convertView == null || convertView.getTag(R.id.VIEWTYPE_NORMAL) == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.common_item_mdorder_list, null);
            holder.txt_name=(TextView) convertView.findViewById(R.id.txt_name);
            holder.txt_money=(TextView) convertView.findViewById(R.id.txt_money);
            holder.txt_count=(TextView) convertView.findViewById(R.id.txt_count);
            convertView.setTag(R.id.VIEWTYPE_NORMAL, holder);
        } else {
            holder = (ViewHolder) convertView.getTag(R.id.VIEWTYPE_NORMAL);
        }
        holder.txt_name.setText(getItem(position).getUname());

        holder.txt_money.setText(CommonUtil.formatMoneyString(getItem(position).getCash()));
        // The quantity is prefixed with "X", so 3 shows as "X3".
        holder.txt_count.setText("X"+getItem(position).getQuantity());
        return convertView;
    }


    private class ViewHolder {
        TextView txt_name,txt_money,txt_count;
    }
}
