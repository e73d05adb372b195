/*
 * Holds one device's detailed readings together with a result flag. Each field is a String with a
 * matching getter and setter, and no method validates, converts or combines values. The unsuffixed
 * fields and their 2 and 4 counterparts form parallel sets for on/off state, voltage and current.
 * Alongside them sit the open and close times, name, luminance, phase type, and a Success and
 * Message pair.
 */
package com.ralvotra.zkbs;

public class MarchineDetailInfo {
	/**
	 * Field names use a capitalised underscore form that differs from the accessor names. Anything
	 * that maps values by field name has to use these exact spellings, such as Device_num.
	 */
	private String Device_num;
	private String Current_on_off;
	private String Current_on_off2;
	private String Current_on_off4;
	private String Current_voltage;
	private String Current_voltage2;
	private String Current_voltage4;
	private String Current_electric;
	private String Current_electric2;
	private String Current_electric4;
	private String Device_open_time;
	private String Device_close_time;
	private String Device_name;
	private String Device_luminance;
	/**
	 * Success and Message sit beside the device data, so a single object carries both the readings
	 * and the outcome of the request.
	 */
	private String Success;
	private String Message;
	private String Device_phase_type;

	/**
	 * Declares the same empty constructor Java would otherwise supply; an instance starts with
	 * every field null and is filled through setters.
	 */
	public MarchineDetailInfo() {
		super();
	}

	public String getCurrent_electric2() {
		return Current_electric2;
	}

	/**
	 * Setters store the value as given, null included, with no parsing; numbers stay as text until
	 * a caller converts them.
	 */
	public void setCurrent_electric2(String current_electric2) {
		Current_electric2 = current_electric2;
	}

	public String getCurrent_electric4() {
		return Current_electric4;
	}

	public void setCurrent_electric4(String current_electric4) {
		Current_electric4 = current_electric4;
	}

	public String getCurrent_on_off2() {
		return Current_on_off2;
	}

	public void setCurrent_on_off2(String current_on_off2) {
		Current_on_off2 = current_on_off2;
	}

	public String getCurrent_on_off4() {
		return Current_on_off4;
	}

	public void setCurrent_on_off4(String current_on_off4) {
		Current_on_off4 = current_on_off4;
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

	public String getDevice_phase_type() {
		return Device_phase_type;
	}

	public void setDevice_phase_type(String device_phase_type) {
		Device_phase_type = device_phase_type;
	}

	public String getDevice_num() {
		return Device_num;
	}

	public void setDevice_num(String device_num) {
		Device_num = device_num;
	}

	public String getCurrent_electric() {
		return Current_electric;
	}

	public void setCurrent_electric(String current_electric) {
		Current_electric = current_electric;
	}

	public String getCurrent_on_off() {
		return Current_on_off;
	}

	public void setCurrent_on_off(String current_on_off) {
		Current_on_off = current_on_off;
	}

	public String getCurrent_voltage() {
		return Current_voltage;
	}

	public void setCurrent_voltage(String current_voltage) {
		Current_voltage = current_voltage;
	}

	public String getDevice_close_time() {
		return Device_close_time;
	}

	public void setDevice_close_time(String device_close_time) {
		Device_close_time = device_close_time;
	}

	public String getDevice_luminance() {
		return Device_luminance;
	}

	public void setDevice_luminance(String device_luminance) {
		Device_luminance = device_luminance;
	}

	public String getDevice_name() {
		return Device_name;
	}

	public void setDevice_name(String device_name) {
		Device_name = device_name;
	}

	public String getDevice_open_time() {
		return Device_open_time;
	}

	public void setDevice_open_time(String device_open_time) {
		Device_open_time = device_open_time;
	}

	public String getMessage() {
		return Message;
	}

	public void setMessage(String message) {
		Message = message;
	}

	public String getSuccess() {
		return Success;
	}

	public void setSuccess(String success) {
		Success = success;
	}

}
