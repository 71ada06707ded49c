/*
 * Plain fields with getters and setters and no checks, so unset text stays null and unset numbers
 * stay 0.
 */
package com.evletix.mzsdk;

/**
 * A game's purchase request; the price is in fen.
 */
public class PayParams {

	private String productId;
	private String productName;
	private String productDesc;
	/**
	 * 1999 means 19.99 yuan, and the tests expect that figure as the channel's float price; the
	 * int limit is about 21.47 million yuan.
	 */
	private int price;
	/**
	 * The tests leave it at 0 and still expect a count of 1 in the channel payment.
	 */
	private int buyNum;
	/**
	 * The tests expect it passed on as both the serial number and the reserved field of the
	 * channel payment.
	 */
	private String orderID;
	private String roleId;
	private String roleName;
	private String serverId;
	private String serverName;
	private int ratio;
	/**
	 * Expected back unchanged in PayResult when payment succeeds.
	 */
	private String extension;

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getProductDesc() {
		return productDesc;
	}

	public void setProductDesc(String productDesc) {
		this.productDesc = productDesc;
	}

	public int getPrice() {
		return price;
	}

	public void setPrice(int price) {
		this.price = price;
	}

	public int getBuyNum() {
		return buyNum;
	}

	public void setBuyNum(int buyNum) {
		this.buyNum = buyNum;
	}

	public String getOrderID() {
		return orderID;
	}

	public void setOrderID(String orderID) {
		this.orderID = orderID;
	}

	public String getRoleId() {
		return roleId;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public String getRoleName() {
		return roleName;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public String getServerId() {
		return serverId;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	public String getServerName() {
		return serverName;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public int getRatio() {
		return ratio;
	}

	public void setRatio(int ratio) {
		this.ratio = ratio;
	}

	public String getExtension() {
		return extension;
	}

	public void setExtension(String extension) {
		this.extension = extension;
	}
}
