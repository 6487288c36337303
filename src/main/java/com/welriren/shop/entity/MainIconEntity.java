package com.welriren.shop.entity;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

/**
 * A category icon of the home page, cached in the local database and handed to TwoClassActivity.
 */
public class MainIconEntity implements Serializable {
	@DatabaseField(id = true)
	private int id;
	@DatabaseField
	private String account_name;
	@DatabaseField
	private String icon;

	public void setId(int id) { this.id = id; }
	public String getAccount_name() { return account_name; }
	public void setAccount_name(String account_name) { this.account_name = account_name; }
	public String getIcon() { return icon; }
	public void setIcon(String icon) { this.icon = icon; }
}
