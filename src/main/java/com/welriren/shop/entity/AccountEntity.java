/*
 * Holds one account for sale as parsed from the index reply; it has no database mapping.
 * IndexListAdapter reads its name, type name, price and picture URL, while the other fields only
 * have setters.
 */
package com.welriren.shop.entity;

/**
 * A game account for sale, as the index list shows it.
 */
public class AccountEntity {
	private int id;
	private String account_name;
	private int user_info_id;
	private String show_id;
	/**
	 * Price is text, shown with a yen sign in front.
	 */
	private String price;
	private String remark;
	private String typename;
	private String pic;

	public void setId(int id) { this.id = id; }
	public String getAccount_name() { return account_name; }
	public void setAccount_name(String account_name) { this.account_name = account_name; }
	public void setUser_info_id(int user_info_id) { this.user_info_id = user_info_id; }
	public void setShow_id(String show_id) { this.show_id = show_id; }
	public String getPrice() { return price; }
	public void setPrice(String price) { this.price = price; }
	public void setRemark(String remark) { this.remark = remark; }
	public String getTypename() { return typename; }
	public void setTypename(String typename) { this.typename = typename; }
	public String getPic() { return pic; }
	public void setPic(String pic) { this.pic = pic; }
}
