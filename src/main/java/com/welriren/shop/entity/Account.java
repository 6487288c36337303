/*
 * Maps the logged-in account to one row of its ORMLite table. Its fields are reached through the
 * accessors, and MineFragment reads its name and balance.
 */
package com.welriren.shop.entity;

import com.j256.ormlite.field.DatabaseField;

/**
 * The logged-in account, kept in the local database.
 */
public class Account {
	/**
	 * The id is the primary key and is not generated, so the caller sets it before insert;
	 * inserting a second row with the same id fails.
	 */
	@DatabaseField(id = true)
	private int id;
	@DatabaseField
	private String name;
	@DatabaseField
	private int level;
	@DatabaseField
	private String img_url;
	@DatabaseField
	private String remark;
	/**
	 * Balance is kept as text and shown as is.
	 */
	@DatabaseField
	private String balance;
	@DatabaseField
	private String bondmoney;
	@DatabaseField
	private String zfb_account;
	@DatabaseField
	private String onlycode;

	public void setId(int id) { this.id = id; }
	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public void setLevel(int level) { this.level = level; }
	public void setImg_url(String img_url) { this.img_url = img_url; }
	public void setRemark(String remark) { this.remark = remark; }
	public String getBalance() { return balance; }
	public void setBalance(String balance) { this.balance = balance; }
	public void setBondmoney(String bondmoney) { this.bondmoney = bondmoney; }
	public void setZfb_account(String zfb_account) { this.zfb_account = zfb_account; }
	public void setOnlycode(String onlycode) { this.onlycode = onlycode; }
}
