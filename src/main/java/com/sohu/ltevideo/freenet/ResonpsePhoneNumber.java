/*
 * Bean holding the phone-number response fields mob and flowwarn, which are package-private with
 * getters and setters.
 */
package com.sohu.ltevideo.freenet;

public class ResonpsePhoneNumber {

	String mob;
	String flowwarn;
	public String getFlowwarn() {
		return flowwarn;
	}
	public String getMob() {
		return mob;
	}
	public void setFlowwarn(String flowwarn) {
		this.flowwarn = flowwarn;
	}
	public void setMob(String mob) {
		this.mob = mob;
	}

}
