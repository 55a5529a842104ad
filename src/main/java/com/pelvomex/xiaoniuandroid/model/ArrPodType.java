package com.pelvomex.xiaoniuandroid.model;

//回单类型（运单中的列表项）
public class ArrPodType extends PodType {
}
