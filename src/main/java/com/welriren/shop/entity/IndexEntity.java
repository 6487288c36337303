package com.welriren.shop.entity;

import java.util.List;

/**
 * A section of the home list: its title, type and accounts.
 */
public class IndexEntity {
	private String title;
	private int type;
	private List<AccountEntity> data;

	public String getTitle() { return title; }
	public void setTitle(String title) { this.title = title; }
	public void setType(int type) { this.type = type; }
	public List<AccountEntity> getData() { return data; }
	public void setData(List<AccountEntity> data) { this.data = data; }
}
