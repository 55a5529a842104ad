package com.beltara.mdp.model;

import com.google.gson.annotations.SerializedName;

import lombok.Data;

/**
 * 货物信息
 */
@Data
public class Goods {

    /**
     * 行号
     */
    @SerializedName("itemNo")
    private int itemNo;
    /**
     * 货物名称
     */
    @SerializedName("goodsName")
    private String goodsName;
    /**
     * 货物数量
     */
    @SerializedName("quantity")
    private int quantity;
    /**
     * 实收数量
     */
    @SerializedName("receivedQuantity")
    private int receivedQuantity;
    /**
     * 损坏数量
     */
    @SerializedName("damageQuantity")
    private int damageQuantity;
    /**
     * 丢失数量
     */
    @SerializedName("lostQuantity")
    private int lostQuantity;
    /**
     * 单位
     */
    @SerializedName("unit")
    private String unit;
}
