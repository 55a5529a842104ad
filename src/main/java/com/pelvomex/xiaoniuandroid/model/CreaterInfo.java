package com.pelvomex.xiaoniuandroid.model;

//创建人信息
public class CreaterInfo extends UserAbstractInfo {
}
