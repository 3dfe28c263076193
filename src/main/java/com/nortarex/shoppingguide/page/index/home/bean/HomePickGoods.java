/*
 * Pairs a saving amount, held as a long, with a list of NormGoodsBean goods. The list stays null
 * until setList runs, and it is kept by reference.
 */
package com.nortarex.shoppingguide.page.index.home.bean;

import com.nortarex.shoppingguide.model.NormGoodsBean;

import java.util.List;

public class HomePickGoods {
    private long saving;
    private List<NormGoodsBean> list;

    public List<NormGoodsBean> getList() {
        return list;
    }

    public long getSaving() {
        return saving;
    }

    public void setList(List<NormGoodsBean> list) {
        this.list = list;
    }

    public void setSaving(long saving) {
        this.saving = saving;
    }
}
