/* Stand-in for the platform SDK's order. */
package com.nd.commplatform.entry;

/**
 * Holds an order's fields exactly as set; name and original price can be set but not read back.
 */
public class NdBuyInfo {

	private String serial;
	private String productId;
	private String productName;
	private float productPrice;
	private float productOrginalPrice;
	private int count;

	public void setSerial(String serial) {
		this.serial = serial;
	}

	public String getSerial() {
		return serial;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getProductId() {
		return productId;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public void setProductPrice(float productPrice) {
		this.productPrice = productPrice;
	}

	public float getProductPrice() {
		return productPrice;
	}

	public void setProductOrginalPrice(float productOrginalPrice) {
		this.productOrginalPrice = productOrginalPrice;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public int getCount() {
		return count;
	}
}
