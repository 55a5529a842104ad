/*
 * A single no-argument callback; each implementer defines what it sends.
 */
package com.pelvomex.xiaoniuandroid.interfaces;

/**
 * Communitor interface
 */
public interface SendMessageCommunitor {
	
	public void sendMessage();

}
