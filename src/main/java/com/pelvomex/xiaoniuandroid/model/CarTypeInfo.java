package com.pelvomex.xiaoniuandroid.model;

import java.io.Serializable;

//车型信息
public class CarTypeInfo implements Serializable {
}
