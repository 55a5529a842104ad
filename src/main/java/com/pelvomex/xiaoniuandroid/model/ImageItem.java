/*
 * Public-field record of an image's id, thumbnail path, full path and a selected flag that starts
 * false.
 */
package com.pelvomex.xiaoniuandroid.model;

import java.io.Serializable;

/**
 * 影像数据类
 * 
 */
public class ImageItem  implements Serializable {
	public String imageId;
	public String thumbnailPath;
	public String imagePath;
	public boolean isSelected = false;
}
