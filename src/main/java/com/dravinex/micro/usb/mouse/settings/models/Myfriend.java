/*
 * Plain data holder for one friend, serialized whole, including the verdict fields.
 */
package com.dravinex.micro.usb.mouse.settings.models;

import java.io.Serializable;

/**
 * One friend. Names and active are stored; violence, bomb and kill are a scan's random verdict
 * and are not.
 */
public class Myfriend implements Serializable {

	// 0 until the friend is stored
	long id = 0L;
	public String firstname;
	public String lastname;
	public boolean active;

	private String violence, bomb, kill;

	public long getId() {
		return id;
	}

	public String fullName() {
		// A null name prints as "null", so first name "A" with a null last name gives "A null".
		return firstname + " " + lastname;
	}

	public String getViolence() {
		return violence;
	}

	public void setViolence(String violence) {
		this.violence = violence;
	}

	public String getBomb() {
		return bomb;
	}

	public void setBomb(String bomb) {
		this.bomb = bomb;
	}

	public String getKill() {
		return kill;
	}

	public void setKill(String kill) {
		this.kill = kill;
	}
}
