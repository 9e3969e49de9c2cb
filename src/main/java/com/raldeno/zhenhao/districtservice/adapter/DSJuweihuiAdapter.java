/*
 * Adapter that lists neighbourhood-committee notices, each showing a title, a time, a view count
 * and a description. Tapping a row opens DSJuweihuiDetailActivity with that notice's url as the
 * "url" extra. When the list is null or empty, getView returns the base adapter's empty view
 * instead of a row. Rows reuse convertView when it carries a ViewHolder under the
 * R.id.VIEWTYPE_NORMAL tag, and otherwise a new row is inflated.
 */
package com.raldeno.zhenhao.districtservice.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raldeno.zhenhao.R;
import com.raldeno.zhenhao.base.adapt.RaldenoAdapter;
import com.raldeno.zhenhao.districtservice.activity.DSJuweihuiDetailActivity;
import com.raldeno.zhenhao.districtservice.bean.JuweihuiBean;

import java.util.ArrayList;

public class DSJuweihuiAdapter extends RaldenoAdapter {

    private ArrayList<JuweihuiBean> list;
    private LayoutInflater inflater;
    private Activity activity;

    public DSJuweihuiAdapter(Activity activity, ArrayList<JuweihuiBean> lisBean) {
        super(activity);
        this.activity = activity;
        list = lisBean;
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public boolean isEmpty() {
        // A null list counts as empty, so getView then draws the empty view.
        return (list == null || (list != null && list.isEmpty()));
    }

    @Override
    public int getCount() {
        // Returns the list size when there are rows; otherwise it returns the base class's
        // VIEWTYPE_EMPTY value for the empty view's slot.
        return list.size() > 0 ? list.size() : VIEWTYPE_EMPTY;
    }

    @Override
    public JuweihuiBean getItem(int position) {
        return list != null ? list.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View v = null;
        ViewHolder vh = null;
        if (isEmpty()) {
            v = getEmptyView(parent);
        } else {
            v = convertView;
            // A recycled view without the holder tag is not reused, so a fresh row is inflated in
            // its place.
            if (v != null && v.getTag(R.id.VIEWTYPE_NORMAL) != null) {
                vh = (ViewHolder) v.getTag(R.id.VIEWTYPE_NORMAL);
            } else {
                v = inflater.inflate(R.layout.item_dsjuweihui_list, null);
                vh = new ViewHolder();
                vh.txt_title = (TextView) v.findViewById(R.id.txt_title);
                vh.txt_time = (TextView) v.findViewById(R.id.txt_time);
                vh.txt_viewcount = (TextView) v.findViewById(R.id.txt_viewcount);
                vh.txt_content = (TextView) v.findViewById(R.id.txt_content);
                v.setTag(R.id.VIEWTYPE_NORMAL, vh);
            }
            vh.txt_title.setText(list.get(position).getTitle());
            vh.txt_time.setText(list.get(position).getRcdtime());
            // The view number is wrapped in fixed text before and after it, so the row shows a
            // full phrase rather than a bare count.
            vh.txt_viewcount.setText("浏览"+list.get(position).getViewNum()+"次");
            vh.txt_content.setText(list.get(position).getDescr());
            // The click listener covers the whole row and is set again on every bind, so a
            // recycled row opens the notice it now shows.
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.putExtra("url",getItem(position).getUrl());
                    // The Intent is aimed with setClass and started from the base class's mContext
                    // rather than from the activity field.
                    intent.setClass(mContext, DSJuweihuiDetailActivity.class);
                    mContext.startActivity(intent);
                }
            });
        }
        return v;
    }

    class ViewHolder{
        TextView txt_title,txt_time,txt_viewcount,txt_content;
    }
}
