/*
 * Shipment status constants, each carrying the integer code used in data, with a lookup from code
 * back to constant.
 */
package com.beltara.mdp.model;

/**
 * 运单状态，20-已确认；30-已装货；40-已卸货；50-已签收；60-已回单
 */
public enum ShipmentStatusEnum {

  CONFIRMED(20),

  PICKUPED(30),

  UNLOADED(40),

  SIGNED(50),

  PODED(60);

  private final int value;

  ShipmentStatusEnum(int value) {
    this.value = value;
  }

  public int getValue() {
    return value;
  }

  /**
   * Linear scan over the constants; an unknown code such as 25 returns null.
   */
  public static ShipmentStatusEnum fromValue(int value) {
    for (ShipmentStatusEnum enm : ShipmentStatusEnum.values()) {
      if (enm.getValue() == value) {
        return enm;
      }
    }
    return null;
  }
}
