/*
 * Holds its own copy of the rows in goodsList and the selection in checked; setData replaces both,
 * so no selection survives a new list. checkMode only decides whether the boxes show. check and
 * the boxes' clicks edit the set, and every bulk change rebinds the rows.
 */
package com.nortarex.shoppingguide.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dataoke.shoppingguide.app440419.R;
import com.nortarex.shoppingguide.model.NormGoodsBean;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * A goods list: each item shows its placeholder image, title, price and coupon. In check mode
 * each item shows a check box too.
 */
public class GoodsListAdapter extends RecyclerView.Adapter<GoodsListAdapter.Holder> {

    private final List<NormGoodsBean> goodsList = new ArrayList<>();
    /**
     * Insertion-ordered, so getChecked yields goods in the order they were checked; membership
     * follows NormGoodsBean's equals and hashCode.
     */
    private final Set<NormGoodsBean> checked = new LinkedHashSet<>();
    private boolean checkMode;

    public void setData(List<NormGoodsBean> list) {
        goodsList.clear();
        checked.clear();
        goodsList.addAll(list);
        notifyDataSetChanged();
    }

    public List<NormGoodsBean> getData() {
        return goodsList;
    }

    /**
     * Shows or hides the items' check boxes; leaving check mode unchecks them all.
     */
    public void setCheckMode(boolean checkMode) {
        this.checkMode = checkMode;
        // Clears the selection whenever the mode is set, on entering as well as on leaving.
        check(false, false);
    }

    /**
     * Checks or unchecks every item, or only the expired ones.
     */
    public void check(boolean expiredOnly, boolean check) {
        for (NormGoodsBean goods : goodsList) {
            // With expiredOnly true only expired goods change, so check(true, false) unchecks the
            // expired ones and keeps valid ones checked.
            if (!expiredOnly || goods.isExpired()) {
                if (check) {
                    checked.add(goods);
                } else {
                    checked.remove(goods);
                }
            }
        }
        notifyDataSetChanged();
    }

    public Set<NormGoodsBean> getChecked() {
        return checked;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_goods, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        final NormGoodsBean goods = goodsList.get(position);
        holder.checkBox.setVisibility(checkMode ? View.VISIBLE : View.GONE);
        // The box is set from the set before its listener is attached, and a click listener is
        // used rather than a checked-change one, so rebinding a recycled holder never edits the
        // selection.
        holder.checkBox.setChecked(checked.contains(goods));
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holder.checkBox.isChecked()) {
                    checked.add(goods);
                } else {
                    checked.remove(goods);
                }
            }
        });
        holder.title.setText(goods.getTitle());
        // Locale.CHINA fixes a dot as the decimal point; 19.9 shows ¥19.9 and 20 shows ¥20.0.
        holder.price.setText(String.format(Locale.CHINA, "¥%.1f", goods.getPrice()));
        // Expired goods show 已失效 in place of the coupon; %.0f rounds, so a coupon of 4.5 shows
        // 券5元.
        holder.coupon.setText(goods.isExpired() ? "已失效" : String.format(Locale.CHINA, "券%.0f元", goods.getCoupon()));
    }

    @Override
    public int getItemCount() {
        return goodsList.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final CheckBox checkBox;
        final TextView title;
        final TextView price;
        final TextView coupon;

        Holder(View itemView) {
            super(itemView);
            // Views are looked up once per holder and reused on every bind.
            checkBox = (CheckBox) itemView.findViewById(R.id.checkbox_goods);
            title = (TextView) itemView.findViewById(R.id.tv_goods_title);
            price = (TextView) itemView.findViewById(R.id.tv_goods_price);
            coupon = (TextView) itemView.findViewById(R.id.tv_goods_coupon);
        }
    }
}
