/*
 * A news card that extends BaseNewsCard with an ordered list of child cards, so one card can group
 * others. Both constructors pass their fields to the base class and start with an empty child
 * list.
 */
package com.pelvomex.xiaoniuandroid.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NewsCard extends BaseNewsCard implements Serializable {
	private List<BaseNewsCard> mSubCards;

	public NewsCard(int i, String title, String digest, String imgurl,
			String url) {
		super(i, title, digest, imgurl, url);
		mSubCards = new ArrayList<BaseNewsCard>();
	}

	public NewsCard(String title, String digest, String imgurl,
			String detailurl, String content) {
		super(title, digest, imgurl, detailurl, content);
		mSubCards = new ArrayList<BaseNewsCard>();
	}

	/**
	 * Appends to the end, keeping insertion order; the ArrayList accepts duplicates and null.
	 */
	public void AppendCard(BaseNewsCard card) {
		mSubCards.add(card);
	}

	/**
	 * Returns the live list, so changes made through it change this card.
	 */
	public List<BaseNewsCard> getSubCards() {
		return mSubCards;
	}
}
