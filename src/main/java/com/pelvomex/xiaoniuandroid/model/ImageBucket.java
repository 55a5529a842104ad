/*
 * Public fields group ImageItem entries under a name; count is not tied to the list size.
 */
package com.pelvomex.xiaoniuandroid.model;

import java.util.List;

/**
 * 影像文件夹
 *
 */
public class ImageBucket {
	public int count = 0;
	public String bucketName;
	public List<ImageItem> imageList;
}
