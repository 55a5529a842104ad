package com.pelvomex.xiaoniuandroid.model;

import java.io.Serializable;

//附件信息
public class FileInfo implements Serializable {
}
