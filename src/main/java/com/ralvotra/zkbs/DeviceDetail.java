/*
 * Holds one device record from the RecordDetail list of the gateway-detail response, which
 * DeviceFaultActivity parses into a list of these before reading the first one. Every reading is
 * kept as a string and passed through unchanged, with a few exceptions. The getters for the three
 * currents, the group number and the kong open and close times replace null or empty text with a
 * display placeholder. Nested group and kong entries are carried as lists, and the fault record as
 * a single ledDeviceFaultDealData1 object.
 */
package com.ralvotra.zkbs;

import android.text.TextUtils;

import java.util.List;

public class DeviceDetail {

	/**
	 * First of four brightness settings. Like every field here it is free text, with no range or
	 * format checked on set or get, so any parsing is left to callers.
	 */
	private String Brightness1;

	private String Brightness2;

	private String Brightness3;

	private String Brightness4;

	private String Time1;

	private String Time2;

	private String Time3;

	private String Time4;

	private String CurrentBrightness;

	private String Deviceenabled;

	private String Deviceenabled2;

	private String Deviceenabled4;

	private String DeviceMac;

	/**
	 * The group and kong lists are stored and returned by reference, not copied, so editing a
	 * returned list edits this record's list. Both stay null until their setters run.
	 */
	private List<groupList> GroupList;

	private List<kongList> KongList;
	// 电流
	private String CurrentElectric1;
	private String CurrentElectric2;
	private String CurrentElectric3;
	// 电压
	private String CurrentVoltage1;
	private String CurrentVoltage2;
	private String CurrentVoltage3;

	// 电抗器字段
	// 电抗器名字
	private String DeviceName;
	// 设备位置
	private String DeviceLocateAddress;

	// 功率
	private String Currentpowerfactor;

	// 故障记录参数
	private ledDeviceFaultDealData1 LedDeviceFaultDealData1;

	// 设备相位字段
	private String DevicePhaseType;

	/**
	 * Null until set. DeviceFaultActivity dereferences it directly for the fault time, type and
	 * detail.
	 */
	public ledDeviceFaultDealData1 getLedDeviceFaultDealData1() {
		return LedDeviceFaultDealData1;
	}

	public void setLedDeviceFaultDealData1(ledDeviceFaultDealData1 ledDeviceFaultDealData1) {
		LedDeviceFaultDealData1 = ledDeviceFaultDealData1;
	}

	public String getBrightness1() {
		return Brightness1;
	}

	public void setBrightness1(String brightness1) {
		Brightness1 = brightness1;
	}

	public String getBrightness2() {
		return Brightness2;
	}

	public void setBrightness2(String brightness2) {
		Brightness2 = brightness2;
	}

	public String getBrightness3() {
		return Brightness3;
	}

	public void setBrightness3(String brightness3) {
		Brightness3 = brightness3;
	}

	public String getBrightness4() {
		return Brightness4;
	}

	public void setBrightness4(String brightness4) {
		Brightness4 = brightness4;
	}

	public String getTime1() {
		return Time1;
	}

	public void setTime1(String time1) {
		Time1 = time1;
	}

	public String getTime2() {
		return Time2;
	}

	public void setTime2(String time2) {
		Time2 = time2;
	}

	public String getTime3() {
		return Time3;
	}

	public void setTime3(String time3) {
		Time3 = time3;
	}

	public String getTime4() {
		return Time4;
	}

	public void setTime4(String time4) {
		Time4 = time4;
	}

	public String getCurrentBrightness() {
		return CurrentBrightness;
	}

	public void setCurrentBrightness(String currentBrightness) {
		CurrentBrightness = currentBrightness;
	}

	public String getDeviceenabled() {
		return Deviceenabled;
	}

	public void setDeviceenabled(String deviceenabled) {
		Deviceenabled = deviceenabled;
	}

	public String getDeviceenabled2() {
		return Deviceenabled2;
	}

	public void setDeviceenabled2(String deviceenabled2) {
		Deviceenabled2 = deviceenabled2;
	}

	public String getDeviceenabled4() {
		return Deviceenabled4;
	}

	public void setDeviceenabled4(String deviceenabled4) {
		Deviceenabled4 = deviceenabled4;
	}

	public String getDeviceMac() {
		return DeviceMac;
	}

	public void setDeviceMac(String deviceMac) {
		DeviceMac = deviceMac;
	}

	public List<groupList> getGroupList() {
		return GroupList;
	}

	public void setGroupList(List<groupList> groupList) {
		GroupList = groupList;
	}

	public List<kongList> getKongList() {
		return KongList;
	}

	public void setKongList(List<kongList> kongList) {
		KongList = kongList;
	}

	/**
	 * TextUtils.isEmpty treats both null and "" as empty, so either becomes "--". For example,
	 * null yields "--" and the activity shows 电流：--A, while "1.5" is returned as is.
	 */
	public String getCurrentElectric1() {
		return TextUtils.isEmpty(CurrentElectric1) ? "--" : CurrentElectric1;
	}

	public void setCurrentElectric1(String currentElectric1) {
		CurrentElectric1 = currentElectric1;
	}

	/**
	 * Same null-or-empty to "--" substitution as the first current.
	 */
	public String getCurrentElectric2() {
		return TextUtils.isEmpty(CurrentElectric2) ? "--" : CurrentElectric2;
	}

	public void setCurrentElectric2(String currentElectric2) {
		CurrentElectric2 = currentElectric2;
	}

	/**
	 * Same null-or-empty to "--" substitution as the first current.
	 */
	public String getCurrentElectric3() {

		return TextUtils.isEmpty(CurrentElectric3) ? "--" : CurrentElectric3;
	}

	public void setCurrentElectric3(String currentElectric3) {

		CurrentElectric3 = currentElectric3;
	}

	/**
	 * Unlike the current getters, voltages are returned exactly as stored, so null or empty values
	 * reach the caller unchanged.
	 */
	public String getCurrentVoltage1() {
		return CurrentVoltage1;
	}

	public void setCurrentVoltage1(String currentVoltage1) {
		CurrentVoltage1 = currentVoltage1;
	}

	public String getCurrentVoltage2() {
		return CurrentVoltage2;
	}

	public void setCurrentVoltage2(String currentVoltage2) {
		CurrentVoltage2 = currentVoltage2;
	}

	public String getCurrentVoltage3() {
		return CurrentVoltage3;
	}

	public void setCurrentVoltage3(String currentVoltage3) {
		CurrentVoltage3 = currentVoltage3;
	}

	public String getDeviceName() {
		return DeviceName;
	}

	public void setDeviceName(String deviceName) {
		DeviceName = deviceName;
	}

	public String getDeviceLocateAddress() {
		return DeviceLocateAddress;
	}

	public void setDeviceLocateAddress(String deviceLocateAddress) {
		DeviceLocateAddress = deviceLocateAddress;
	}

	public String getCurrentpowerfactor() {
		return Currentpowerfactor;
	}

	public void setCurrentpowerfactor(String currentpowerfactor) {
		Currentpowerfactor = currentpowerfactor;
	}

	/**
	 * DeviceFaultActivity switches on this value to decide which phase rows to show. "2" and "3"
	 * reveal the B and C rows, and every other value leaves them as they are.
	 */
	public String getDevicePhaseType() {
		return DevicePhaseType;
	}

	public void setDevicePhaseType(String devicePhaseType) {
		DevicePhaseType = devicePhaseType;
	}

	/**
	 * One group entry carrying the same four brightness and time slots and current brightness as
	 * the outer record, plus a group number. Time2 to Time4 are declared after their accessors,
	 * which Java permits.
	 */
	public static class groupList {
		private String Brightness1;

		private String Brightness2;

		private String Brightness3;

		private String Brightness4;

		private String Time1;

		public String getTime2() {
			return Time2;
		}

		public void setTime2(String time2) {
			Time2 = time2;
		}

		public String getTime3() {
			return Time3;
		}

		public void setTime3(String time3) {
			Time3 = time3;
		}

		public String getTime4() {
			return Time4;
		}

		public void setTime4(String time4) {
			Time4 = time4;
		}

		private String Time2;

		private String Time3;

		private String Time4;

		private String CurrentBrightness;

		private String GroupNum;

		public String getBrightness1() {
			return Brightness1;
		}

		public void setBrightness1(String brightness1) {
			Brightness1 = brightness1;
		}

		public String getBrightness2() {
			return Brightness2;
		}

		public void setBrightness2(String brightness2) {
			Brightness2 = brightness2;
		}

		public String getBrightness3() {
			return Brightness3;
		}

		public void setBrightness3(String brightness3) {
			Brightness3 = brightness3;
		}

		public String getBrightness4() {
			return Brightness4;
		}

		public void setBrightness4(String brightness4) {
			Brightness4 = brightness4;
		}

		public String getCurrentBrightness() {
			return CurrentBrightness;
		}

		public void setCurrentBrightness(String currentBrightness) {
			CurrentBrightness = currentBrightness;
		}

		/**
		 * Returns "" instead of null, so callers can concatenate or compare without a null check.
		 * A stored "" and a missing value look the same here.
		 */
		public String getGroupNum() {
			return TextUtils.isEmpty(GroupNum) ? "" : GroupNum;
		}

		public void setGroupNum(String groupNum) {
			GroupNum = groupNum;
		}

		public String getTime1() {
			return Time1;
		}

		public void setTime1(String time1) {
			Time1 = time1;
		}
	}

	/**
	 * One kong entry with open and close times, a name, an on/off state and a brightness. Its two
	 * time getters fall back to label text when the time is missing.
	 */
	public static class kongList {
		private String DeviceCloseTime;

		private String DeviceOpenTime;

		private String KongName;

		private String Currentonoff;

		private String brightness;

		public String getCurrentonoff() {
			return Currentonoff;
		}

		public void setCurrentonoff(String currentonoff) {
			Currentonoff = currentonoff;
		}

		/**
		 * A null or empty close time yields the literal label 结束时间, so a view bound to this shows
		 * a prompt instead of a blank. By the return value alone, a caller cannot tell that label
		 * from a real time.
		 */
		public String getDeviceCloseTime() {
			return TextUtils.isEmpty(DeviceCloseTime) ? "结束时间" : DeviceCloseTime;
		}

		public void setDeviceCloseTime(String deviceCloseTime) {
			DeviceCloseTime = deviceCloseTime;
		}

		/**
		 * A null or empty open time yields the label 开启时间, with the same caveat as the close time.
		 */
		public String getDeviceOpenTime() {
			return TextUtils.isEmpty(DeviceOpenTime) ? "开启时间" : DeviceOpenTime;
		}

		public void setDeviceOpenTime(String deviceOpenTime) {
			DeviceOpenTime = deviceOpenTime;
		}

		public String getKongName() {
			return KongName;
		}

		public void setKongName(String kongName) {
			KongName = kongName;
		}

		/**
		 * The field is lower-case unlike its siblings, so the setter needs this. to avoid
		 * assigning the parameter to itself.
		 */
		public String getBrightness() {
			return brightness;
		}

		public void setBrightness(String brightness) {
			this.brightness = brightness;
		}
	}

	/**
	 * Fault record with time, type and detail as plain strings. None of its getters substitute a
	 * placeholder, so null values come back as null.
	 */
	public static class ledDeviceFaultDealData1 {
		private String FaultTime;

		private String FaultType;

		private String FaultDetail;

		public String getFaultTime() {
			return FaultTime;
		}

		public void setFaultTime(String faultTime) {
			FaultTime = faultTime;
		}

		public String getFaultType() {
			return FaultType;
		}

		public void setFaultType(String faultType) {
			FaultType = faultType;
		}

		public String getFaultDetail() {
			return FaultDetail;
		}

		public void setFaultDetail(String faultDetail) {
			FaultDetail = faultDetail;
		}
	}

}
