package com.pelvomex.xiaoniuandroid.model;

//车辆所属车队
public class VehicleAbstractTeamInfo extends VehicleTeamInfo {
}
