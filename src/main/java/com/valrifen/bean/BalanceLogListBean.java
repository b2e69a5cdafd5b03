package com.valrifen.bean;

import java.util.List;

/**
 * One page of the balance journal with the balances shown above it.
 */
public class BalanceLogListBean {
    public String totalBalance;
    public String unclaimedBalance;
    public String balance;
    public int isShowCash;
    private List<BalanceLogRowBean> list;

    public List<BalanceLogRowBean> getList() {
        return list;
    }
}
