/*
 * Adapter for the unpaid monthly fee rows. Each Cost carries a selected string, "1" or "0", which
 * the user toggles by tapping either the tick or the row. Every toggle sums all ticked amounts
 * again with BigDecimal and writes the result into the TextView given by setMoneyView, so
 * setMoneyView must be called before the first tap. getPayMonth joins the ticked rows' codes with
 * commas, and the activity sends that string together with the shown total when the user pays.
 */
package com.raldeno.zhenhao.districtservice.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raldeno.zhenhao.R;
import com.raldeno.zhenhao.base.adapt.RaldenoAdapter;
import com.raldeno.zhenhao.districtservice.bean.Cost;

import java.math.BigDecimal;
import java.util.ArrayList;

public class DSCostAdapter extends RaldenoAdapter {

    private ArrayList<Cost> list;
    private LayoutInflater inflater;
    private Activity activity;
    private TextView txt_money;
    private static final int INSELECTED = 0;
    private static final int SELECTED = 1;
    private int SELECT = INSELECTED;
    /**
     * The shown total, summed again as exact decimals from the ticked rows on each tap, so that
     * float noise does not build up over the taps.
     */
    private float fCash = 0;


    public DSCostAdapter(Activity activity, ArrayList<Cost> lisBean) {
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
    public Cost getItem(int position) {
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
                v = inflater.inflate(R.layout.item_dscash_list, null);
                vh = new ViewHolder();
                vh.txt_cash = (TextView) v.findViewById(R.id.txt_cash);
                vh.txt_month = (TextView) v.findViewById(R.id.txt_month);
                vh.img_logo = (ImageView) v.findViewById(R.id.img_logo);
                vh.rly_cost = (RelativeLayout) v.findViewById(R.id.rly_cost);
                v.setTag(R.id.VIEWTYPE_NORMAL, vh);
            }
            // The tick image follows this month's own state, as a reused row may show another's.
            vh.img_logo.setBackgroundResource(getItem(position).getSelected().equals("1")
                    ? R.drawable.xz_gray : R.drawable.xz_gray_nomal);
            vh.txt_cash.setText(String.valueOf(getItem(position).getCash()));
            vh.txt_month.setText(getItem(position).getCostDate());
            // The tick and the whole row both pass the row's current state to setSelected, so a
            // tap anywhere on the row toggles it; the listeners are set again on every bind, so
            // they follow the current position.
            vh.img_logo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSelected(getItem(position).getSelected(), position, v);
                }
            });
            vh.rly_cost.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSelected(getItem(position).getSelected(), position, v);
                }
            });
        }
        return v;
    }

    /**
     * The activity passes in its total view here; setSelected writes into it on every toggle.
     */
    public void setMoneyView(TextView txt_money) {
        this.txt_money = txt_money;
    }

    // Toggles the item between selected ("1") and unselected ("0") and updates the running total
    private void setSelected(String selected, int position, View v) {
        // When v is the tick itself, findViewById returns v because the ids match; when v is the
        // row layout, it finds the tick inside the row.
        ImageView img_logo = (ImageView) v.findViewById(R.id.img_logo);
        if (selected.equals("1")) {
            getItem(position).setSelected("0");
            // This running change to fCash is replaced a few lines below by a full sum over all
            // ticked rows.
            fCash -= getItem(position).getCash();
            img_logo.setBackgroundResource(R.drawable.xz_gray_nomal);
        } else {
            getItem(position).setSelected("1");
            img_logo.setBackgroundResource(R.drawable.xz_gray);
            fCash += getItem(position).getCash();
        }
        BigDecimal total = BigDecimal.ZERO;
        for (Cost c : list) {
            if (c.getSelected().equals("1")) {
                // Each amount goes through String.valueOf first, so a float 0.1 enters as "0.1"
                // rather than as its binary expansion. For example, ticking 120.5 and 80.3 sums to
                // exactly 200.8.
                total = total.add(new BigDecimal(String.valueOf(c.getCash())));
            }
        }
        // The exact sum goes back to float only for display, so the view shows the float's
        // shortest string, such as "200.8".
        fCash = total.floatValue();
        txt_money.setText(String.valueOf(fCash));
    }

    /**
     * Builds the ticked rows' codes in list order with a comma after each, then drops the last
     * comma; ticked codes A and C give "A,C", and with nothing ticked it returns "".
     */
    public String getPayMonth(){
        String sMonth = "";
        for(int i = 0; i < list.size(); i++){
            if(getItem(i).getSelected().equals("1")){
                sMonth += getItem(i).getUcode() +",";
            }
        }
        if(sMonth.length() > 1){
            sMonth = sMonth.substring(0,sMonth.length()-1);
        }
        return sMonth;
    }

    class ViewHolder {
        TextView txt_cash, txt_month;
        ImageView img_logo;
        RelativeLayout rly_cost;
    }
}
