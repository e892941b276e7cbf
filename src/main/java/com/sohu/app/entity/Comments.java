package com.sohu.app.entity;

/**
 * One comment on a video: its text and the commenter's nickname.
 */
public class Comments {
	public String content;
	public String nickname;
}
