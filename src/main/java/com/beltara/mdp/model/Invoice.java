/*
 * One invoice record that Gson maps to and from JSON by the serialized names; Lombok @Data
 * supplies accessors, equals, hashCode and toString.
 */
package com.beltara.mdp.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import lombok.Data;

@Data
public class Invoice implements Serializable {

  @SerializedName("invoiceReceiverName")
  private String invoiceReceiverName;
  @SerializedName("taxRate")
  private double taxRate;
  /**
   * Stored as given; nothing here checks it against the other amounts.
   */
  @SerializedName("taxAmount")
  private double taxAmount;
  @SerializedName("totalAmount")
  private double totalAmount;
  @SerializedName("totalAmountIncludeTax")
  private double totalAmountIncludeTax;
  @SerializedName("driverInvoiceCode")
  private String driverInvoiceCode;
  @SerializedName("enterpriseCode")
  private String enterpriseCode;
  @SerializedName("statusCode")
  private int statusCode;

}
