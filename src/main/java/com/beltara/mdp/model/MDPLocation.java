/*
 * A GPS trace point mapped by Gson; Lombok gives getters for every field and equals, hashCode and
 * toString, but setters only where marked.
 */
package com.beltara.mdp.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@ToString
@EqualsAndHashCode
public class MDPLocation implements Serializable {

  @Setter
  @SerializedName("traceTime")
  private String time;
  @Setter
  @SerializedName("gpsLongitude")
  private double longitude;
  @Setter
  @SerializedName("gpsLatitude")
  private double latitude;
  //速度
  @SerializedName("speed")
  private float speed;
  //方向
  @SerializedName("direction")
  private float direction;
  /**
   * Speed, direction and location have no setter; Gson fills them from JSON through the fields.
   */
  @SerializedName("location")
  private String location;
  //时间间隔
  @Setter
  @SerializedName("interval")
  private int interval;

}
