/*
 * Serializable track-progress node with a business code, description, status and time, all set
 * through setters only. This class defines no getters.
 */
package com.pelvomex.xiaoniuandroid.model;

import java.io.Serializable;

//轨迹进度节点
public class ScheduleInfo implements Serializable {
    private String bizCode;
    private String desc;
    private String status;
    private String time;

    public void setBizCode(String bizCode) {
        this.bizCode = bizCode;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
