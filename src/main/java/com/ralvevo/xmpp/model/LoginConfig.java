/*
 * A mutable settings bean holding the chat server address (host, port and service name), the login
 * credentials and four flags, with one getter and setter per field. XmppConnectionManager.init
 * reads the three server fields. LoginTask reads the user name and password and sets online. No
 * value is checked.
 */
package com.ralvevo.xmpp.model;

/**
 * The saved login and the chat server it goes to.
 */
public class LoginConfig {
	private String xmppHost;
	/**
	 * Boxed, so it is null until it is set. init passes it where an int is needed, and a null port
	 * then throws NullPointerException on unboxing.
	 */
	private Integer xmppPort;
	private String xmppServiceName;
	private String username;
	private String password;
	private String token;
	private String u_username;
	private String phone;
	/**
	 * Starts true, as remember does, while autoLogin and online start false.
	 */
	private boolean firstStart = true;
	private boolean autoLogin;
	/**
	 * Set by LoginTask from the login result. When IMChatService stops, it writes false to a
	 * preference named online.
	 */
	private boolean online;
	private boolean remember = true;

	public String getXmppHost() {
		return xmppHost;
	}

	public void setXmppHost(String xmppHost) {
		this.xmppHost = xmppHost;
	}

	public Integer getXmppPort() {
		return xmppPort;
	}

	public void setXmppPort(Integer xmppPort) {
		this.xmppPort = xmppPort;
	}

	public String getXmppServiceName() {
		return xmppServiceName;
	}

	public void setXmppServiceName(String xmppServiceName) {
		this.xmppServiceName = xmppServiceName;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getU_username() {
		return u_username;
	}

	public void setU_username(String u_username) {
		this.u_username = u_username;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public boolean isFirstStart() {
		return firstStart;
	}

	public void setFirstStart(boolean firstStart) {
		this.firstStart = firstStart;
	}

	public boolean isAutoLogin() {
		return autoLogin;
	}

	public void setAutoLogin(boolean autoLogin) {
		this.autoLogin = autoLogin;
	}

	public boolean isOnline() {
		return online;
	}

	public void setOnline(boolean online) {
		this.online = online;
	}

	public boolean isRemember() {
		return remember;
	}

	public void setRemember(boolean remember) {
		this.remember = remember;
	}
}
