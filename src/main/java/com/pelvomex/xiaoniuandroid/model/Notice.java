/*
 * Tracks notice data for three kinds of item: stored id lists for quotations, orders and dispatch
 * notes, plus separate counters for new items and messages. Each list setter replaces the list's
 * contents with the given ids and sets the matching count to the list size. The matching notice
 * getter then reports 1 if a given id is in that list and 0 otherwise. The TYPE_ constants give
 * the codes 1 to 3 for quotation, order and message.
 */
package com.pelvomex.xiaoniuandroid.model;

import java.io.Serializable;
import java.util.ArrayList;

public class Notice implements Serializable {

    public static final int TYPE_QUOTATION = 1;

    public static final int TYPE_ORDER = 2;

    public static final int TYPE_MESSAGE = 3;

    /**
     * The three id lists are created when the object is built and are never reassigned, so the
     * setters and notice getters use them without a null check.
     */
    private ArrayList<String> arrQuotations = new ArrayList<>();

    private ArrayList<String> arrOrders = new ArrayList<>();

    private ArrayList<String> arrDispatchs = new ArrayList<>();
    /**
     * 报价数量
     */
    private int quotationCount;

    /**
     * 订单数量
     */
    private int orderCount;
    /**
     * 配货单数量
     */
    private int dispatchCount;

    /**
     * 新报价数量
     */
    private int quotationNewCount;

    /**
     * 新订单数量
     */
    private int orderformNewCount;

    /**
     * 未执行配货单数量
     */
    private int dispatchListNewCount;

    /**
     * 消息条数
     */
    private int messageCount;

    public int getQuotationNewCount() {
        return quotationNewCount;
    }

    public void setQuotationNewCount(int quotationNewCount) {
        this.quotationNewCount = quotationNewCount;
    }

    public int getQuotationCount() {
        return quotationCount;
    }

    public int getOrderformNewCount() {
        return orderformNewCount;
    }

    public void setOrderformNewCount(int orderformNewCount) {
        this.orderformNewCount = orderformNewCount;
    }

    public int getDispatchListNewCount() {
        return dispatchListNewCount;
    }

    public void setDispatchListNewCount(int dispatchListNewCount) {
        this.dispatchListNewCount = dispatchListNewCount;
    }

    /**
     * Null is ignored, keeping the previous ids and count. Otherwise the stored ids are cleared,
     * the given ones are copied in order with duplicates kept, and quotationCount becomes the new
     * size. For example, passing ["a","b","a"] gives a count of 3.
     */
    public void setQuotationCount(ArrayList<String> arrquotation) {
        if (arrquotation != null) {
            arrQuotations.removeAll(arrQuotations);
            arrQuotations.addAll(arrquotation);
            quotationCount = arrQuotations.size();
        }
    }

    /**
     * Returns 1 when the id is among the stored quotation ids and 0 otherwise, including when the
     * list is empty. For example, with ids ["q1","q2"], "q2" gives 1 and "q9" gives 0.
     */
    public int getQuotationNotice(String getQuotationId) {
        int quotationNotice = 0;
        if (arrQuotations != null && arrQuotations.size() > 0) {
            for (int i = 0; i < arrQuotations.size(); i++) {
                String qoutaString = arrQuotations.get(i);
                if (arrQuotations.contains(getQuotationId)) {
                    quotationNotice = 1;
                }
            }
        }
        return quotationNotice;
    }

    public int getOrderCount() {
        return orderCount;
    }

    /**
     * Follows the same replace rule as the quotation setter: null leaves the orders untouched, and
     * otherwise orderCount becomes the size of the new list.
     */
    public void setOrderCount(ArrayList<String> arrOrder) {
        if (arrOrder != null) {
            arrOrders.removeAll(arrOrders);
            arrOrders.addAll(arrOrder);
            orderCount = arrOrders.size();
        }
    }

    /**
     * Returns 1 if the order id is stored and 0 if it is not; an empty list always gives 0.
     */
    public int getOrderNotice(String getOrderID) {
        int orderNotice = 0;
        for (int i = 0; i < arrOrders.size(); i++) {
            String orderString = arrOrders.get(i);
            if (arrOrders.contains(getOrderID)) {
                orderNotice = 1;
            }
        }
        return orderNotice;
    }

    public int getDispatchCount() {
        return dispatchCount;
    }

    /**
     * Replaces the dispatch ids unless the argument is null, then sets dispatchCount to their
     * number.
     */
    public void setDispatchCount(ArrayList<String> arrDispatch) {
        if (arrDispatch != null) {
            arrDispatchs.removeAll(arrDispatchs);
            arrDispatchs.addAll(arrDispatch);
            dispatchCount = arrDispatchs.size();
        }
    }

    /**
     * Returns 1 if the dispatch id is stored and 0 if it is not.
     */
    public int getDispatchNotice(String getDispatchID) {
        int dispatchNotice = 0;
        for (int i = 0; i < arrDispatchs.size(); i++) {
            String dispatchString = arrDispatchs.get(i);
            if (arrDispatchs.contains(getDispatchID)) {
                dispatchNotice = 1;
            }
        }
        return dispatchNotice;
    }

    public int getMessageCount() {
        return messageCount;
    }

    /**
     * The message count is set directly and is not linked to any of the id lists.
     */
    public void setMessageCount(int messageCount) {
        this.messageCount = messageCount;
    }
}
