/*
 * A position report mapped by Gson, with Lombok @Data generating accessors, equals, hashCode and
 * toString.
 */
package com.beltara.mdp.model;

import com.google.gson.annotations.SerializedName;

import lombok.Data;

@Data
public class Location {

  @SerializedName("baiduLongitude")
  private double baiduLongitude;
  @SerializedName("baiduLatitude")
  private double baiduLatitude;
  @SerializedName("location")
  private String location;
  /**
   * The JSON key operationTime is bound to the field time, so the getter is getTime.
   */
  @SerializedName("operationTime")
  private String time;
  //海拔
  @SerializedName("altitude")
  private double altitude;
  //速度
  @SerializedName("speed")
  private float speed;
  //方向
  @SerializedName("direction")
  private float direction;
  //时间间隔
  @SerializedName("interval")
  private int interval;

}
