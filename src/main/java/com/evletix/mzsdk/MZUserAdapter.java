package com.evletix.mzsdk;

/**
 * The user jobs that a channel plug-in offers a game.
 */
public abstract class MZUserAdapter {

	public abstract boolean isSupportMethod(String method);

	public abstract void login();

	public abstract void logout();

	public abstract void submitExtraData(UserExtraData extraData);

	public abstract void exit();

	public abstract void switchLogin();
}
