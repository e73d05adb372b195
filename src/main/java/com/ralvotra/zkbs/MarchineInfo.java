/*
 * Holds a device summary: MAC, name, status, user type, and voltage and current each in an
 * unsuffixed, 2 and 4 variant. Every field is a String behind a getter and setter that store and
 * return values unchanged.
 */
package com.ralvotra.zkbs;

public class MarchineInfo {
	private String Device_mac;
	private String Device_name;
	private String Current_voltage;
	private String Current_electric;
	/**
	 * Status is kept as text, so callers compare it as a string rather than as a number.
	 */
	private String Status;
	private String User_type;
	private String Current_voltage2;
	private String Current_voltage4;
	private String Current_electric2;
	private String Current_electric4;


	public String getUser_type() {
		return User_type;
	}

	public void setUser_type(String user_type) {
		User_type = user_type;
	}

	public String getCurrent_voltage() {
		return Current_voltage;
	}

	public void setCurrent_voltage(String current_voltage) {
		Current_voltage = current_voltage;
	}

	/**
	 * Takes no arguments and sets nothing, so every field starts null until a setter runs.
	 */
	public MarchineInfo() {
		super();
	}

	public String getStatus() {
		return Status;
	}

	public void setStatus(String status) {
		Status = status;
	}

	public String getCurrent_electric() {
		return Current_electric;
	}

	public void setCurrent_electric(String current_electric) {
		Current_electric = current_electric;
	}

	public String getDevice_mac() {
		return Device_mac;
	}

	public void setDevice_mac(String device_mac) {
		Device_mac = device_mac;
	}

	public String getDevice_name() {
		return Device_name;
	}

	public void setDevice_name(String device_name) {
		Device_name = device_name;
	}

	public String getCurrent_electric2() {
		return Current_electric2;
	}

	public void setCurrent_electric2(String current_electric2) {
		Current_electric2 = current_electric2;
	}

	public String getCurrent_electric4() {
		return Current_electric4;
	}

	public void setCurrent_electric4(String current_electric4) {
		Current_electric4 = current_electric4;
	}

	public String getCurrent_voltage2() {
		return Current_voltage2;
	}

	public void setCurrent_voltage2(String current_voltage2) {
		Current_voltage2 = current_voltage2;
	}

	public String getCurrent_voltage4() {
		return Current_voltage4;
	}

	public void setCurrent_voltage4(String current_voltage4) {
		Current_voltage4 = current_voltage4;
	}

}
