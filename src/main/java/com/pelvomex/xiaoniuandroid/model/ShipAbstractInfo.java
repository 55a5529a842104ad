package com.pelvomex.xiaoniuandroid.model;

import java.io.Serializable;

//船舶抽象信息
public class ShipAbstractInfo implements Serializable {
}
