/*
 * Serializable card holding a news item's image, description, link, time and digest. The image is
 * given either as a drawable resource id or as a URL, depending on the constructor.
 */
package com.pelvomex.xiaoniuandroid.model;

import java.io.Serializable;

public class BaseNewsCard implements Serializable
{
	private int mDrawable;
	private String mDrawableUrl;
	private String mDescription;
	private String linkUrl;
	private String news_time;
	private String digest;

	/**
	 * Sets only the resource id, leaving mDrawableUrl null.
	 */
	public BaseNewsCard(int nTeamLogoResId, String description,
			String nLinkUrl, String nNewsTime, String nDigest)
	{
		mDrawable = nTeamLogoResId;
		mDescription = description;
		linkUrl = nLinkUrl;
		news_time = nNewsTime;
		digest = nDigest;
	}
	
	/**
	 * Sets only the URL, leaving mDrawable at 0, so a drawable of 0 marks a card built from a URL.
	 */
	public BaseNewsCard(String nTeamLogoImageUrl, String description,
			String nLinkUrl, String nNewsTime, String nDigest)
	{
		mDrawableUrl = nTeamLogoImageUrl;
		mDescription = description;
		linkUrl = nLinkUrl;
		news_time = nNewsTime;
		digest = nDigest;
	}

	public int getDrawable()
	{
		return mDrawable;
	}

	public void setDrawable(int mDrawable)
	{
		this.mDrawable = mDrawable;
	}

	public String getDescription()
	{
		return mDescription;
	}

	public void setDescription(String description)
	{
		this.mDescription = description;
	}

	public String getmDrawableUrl()
	{
		return mDrawableUrl;
	}

	public void setmDrawableUrl(String mDrawableUrl)
	{
		this.mDrawableUrl = mDrawableUrl;
	}

	public String getLinkUrl()
	{
		return linkUrl;
	}

	public void setLinkUrl(String linkUrl)
	{
		this.linkUrl = linkUrl;
	}

	public String getNews_time()
	{
		return news_time;
	}

	public void setNews_time(String news_time)
	{
		this.news_time = news_time;
	}

	public String getDigest()
	{
		return digest;
	}

	public void setDigest(String digest)
	{
		this.digest = digest;
	}

}
