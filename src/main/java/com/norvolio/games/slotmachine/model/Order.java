package com.norvolio.games.slotmachine.model;

import java.util.ArrayList;

/**
 * Carries an order's code, name, description and goods through plain accessors. Nothing is set at
 * construction, so each getter returns null until its setter runs.
 */
public class Order {
    private String orderCode;
    private String orderDesc;
    private String orderName;
    private ArrayList<Good> goodsList;

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public String getOrderDesc() {
        return orderDesc;
    }

    public void setOrderDesc(String orderDesc) {
        this.orderDesc = orderDesc;
    }

    public String getOrderName() {
        return orderName;
    }

    public void setOrderName(String orderName) {
        this.orderName = orderName;
    }

    public ArrayList<Good> getGoodsList() {
        return goodsList;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show through getGoodsList.
     */
    public void setGoodsList(ArrayList<Good> goodsList) {
        this.goodsList = goodsList;
    }
}
