/*
 * Models a paged response: a status code, total, page and size counters, a server time held as a
 * long, a cac_id string and a DataBean payload. DataBean holds a list of TotalSavingBean entries,
 * and each entry pairs a time with a coupon count, both longs. Every class here is a plain holder
 * with no logic, so values reach callers exactly as they were set. Fields not set read as 0 or
 * null.
 */
package com.nortarex.shoppingguide.page.index.home.bean;

import java.util.List;

public class ResponseGetCouponTimes {

    private int status;
    private DataBean data;
    private int total;
    private int page;
    private int size;
    private long server_time;
    private String cac_id;

    public int getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public int getTotal() {
        return total;
    }

    public int getPage() {
        return page;
    }

    public int getSize() {
        return size;
    }

    public long getServer_time() {
        return server_time;
    }

    public String getCac_id() {
        return cac_id;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setServer_time(long server_time) {
        this.server_time = server_time;
    }

    public void setCac_id(String cac_id) {
        this.cac_id = cac_id;
    }

    /**
     * Static nested, so it can be created without an outer ResponseGetCouponTimes instance. Its
     * total_saving list is null until set.
     */
    public static class DataBean {
        private List<TotalSavingBean> total_saving;

        public List<TotalSavingBean> getTotal_saving() {
            return total_saving;
        }

        public void setTotal_saving(List<TotalSavingBean> total_saving) {
            this.total_saving = total_saving;
        }

        /**
         * Also static. The longs leave room for values beyond the int range, and an unset entry
         * reads as 0 for both.
         */
        public static class TotalSavingBean {

            private long time;
            private long coupon_num;

            public long getTime() {
                return time;
            }

            public long getCoupon_num() {
                return coupon_num;
            }

            public void setTime(long time) {
                this.time = time;
            }

            public void setCoupon_num(long coupon_num) {
                this.coupon_num = coupon_num;
            }
        }
    }
}
