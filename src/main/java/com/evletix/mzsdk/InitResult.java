/*
 * Carries one flag, fixed at construction, saying whether init succeeded.
 */
package com.evletix.mzsdk;

public class InitResult {

	private boolean success;

	public InitResult(boolean success) {
		this.success = success;
	}

	public boolean isSuccess() {
		return success;
	}
}
