package com.nortarex.shoppingguide.page.index.home.bean;

/**
 * 描    述：首页模块 - data bean
 */
public class HomePageModulesDataBean {
}
