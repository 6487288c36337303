/*
 * Maps a cached carousel page to an ORMLite row.
 */
package com.welriren.shop.entity;

import com.j256.ormlite.field.DatabaseField;

/**
 * A carousel page, cached in the local database.
 */
public class BannerEntity {
	/**
	 * The database assigns the id on insert, so it has no setter.
	 */
	@DatabaseField(generatedId = true)
	private int id;
	@DatabaseField
	private String url;
	@DatabaseField
	private String picturl;

	public void setUrl(String url) { this.url = url; }
	public String getPicturl() { return picturl; }
	public void setPicturl(String picturl) { this.picturl = picturl; }
}
