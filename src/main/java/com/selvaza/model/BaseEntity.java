/*
 * Carries one server reply: an integer state and an optional content string, which are 0 and null
 * until set.
 */
package com.selvaza.model;

/**
 * 服务器返回: state 1 is a good reply with its content.
 */
public class BaseEntity {

	private int state;
	private String content;

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
