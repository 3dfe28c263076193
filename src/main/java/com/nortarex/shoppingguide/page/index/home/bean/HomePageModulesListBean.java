/*
 * Groups one home-page module: its name, a type string, its layout settings in a
 * HomePageModulesInfoBean and a list of HomePageModulesDataBean items. There is no constructor, so
 * every field stays null until its setter runs.
 */
package com.nortarex.shoppingguide.page.index.home.bean;

import java.util.List;

/**
 * 描    述：首页模块 - list bean
 */

public class HomePageModulesListBean {

    private HomePageModulesInfoBean module_info;
    private String module_name;
    private String module_type;
    private List<HomePageModulesDataBean> module_data;

    public List<HomePageModulesDataBean> getModule_data() {
        return module_data;
    }

    public HomePageModulesInfoBean getModule_info() {
        return module_info;
    }

    public String getModule_name() {
        return module_name;
    }

    public String getModule_type() {
        return module_type;
    }

    /**
     * Keeps the caller's list by reference, so later changes to that list show through
     * getModule_data.
     */
    public void setModule_data(List<HomePageModulesDataBean> module_data) {
        this.module_data = module_data;
    }

    public void setModule_info(HomePageModulesInfoBean module_info) {
        this.module_info = module_info;
    }

    public void setModule_name(String module_name) {
        this.module_name = module_name;
    }

    public void setModule_type(String module_type) {
        this.module_type = module_type;
    }
}
