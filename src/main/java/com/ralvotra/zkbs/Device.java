/*
 * Data holder for one device: name, number, address, gateway MAC, unit, status, rated power,
 * brightness and phase type. It also carries a list of per-phase records, each with a rated
 * current, a rated voltage and a phase name. Every member is a plain getter or setter that stores
 * or returns the value as given. The only exceptions are the two rated getters in the nested
 * class, which turn null or empty into "".
 */
package com.ralvotra.zkbs;

import android.text.TextUtils;

import java.util.List;

public class Device {
    /**
     * All values are kept as strings exactly as set; nothing here parses numbers or checks units.
     */
    private String Brightness1;
    private String DevicePhaseType;
    private String DeviceratedPower;
    private String DeviceStatus;
    private String DevicesAddress;
    private String GatewayMac;
    private String DevicesNum;
    private String DevicesName;
    private String UnitsName;
    /**
     * The getter and setter pass the list reference straight through, so changes made to a
     * returned list also change this device.
     */
    private List<devicePhaseDataList> DevicePhaseDataList;

    public List<devicePhaseDataList> getDevicePhaseDataList() {
        return DevicePhaseDataList;
    }

    public void setDevicePhaseDataList(List<devicePhaseDataList> devicePhaseDataList) {
        DevicePhaseDataList = devicePhaseDataList;
    }

    public String getBrightness1() {
        return Brightness1;
    }

    public void setBrightness1(String brightness1) {
        Brightness1 = brightness1;
    }

    public String getDevicePhaseType() {
        return DevicePhaseType;
    }

    public void setDevicePhaseType(String devicePhaseType) {
        DevicePhaseType = devicePhaseType;
    }

    public String getDeviceratedPower() {
        return DeviceratedPower;
    }

    public void setDeviceratedPower(String deviceratedPower) {
        DeviceratedPower = deviceratedPower;
    }

    public String getDeviceStatus() {
        return DeviceStatus;
    }

    public void setDeviceStatus(String deviceStatus) {
        DeviceStatus = deviceStatus;
    }

    public String getDevicesAddress() {
        return DevicesAddress;
    }

    public void setDevicesAddress(String devicesAddress) {
        DevicesAddress = devicesAddress;
    }

    public String getGatewayMac() {
        return GatewayMac;
    }

    public void setGatewayMac(String gatewayMac) {
        GatewayMac = gatewayMac;
    }

    public String getDevicesNum() {
        return DevicesNum;
    }

    public void setDevicesNum(String devicesNum) {
        DevicesNum = devicesNum;
    }

    public String getDevicesName() {
        return DevicesName;
    }

    public void setDevicesName(String devicesName) {
        DevicesName = devicesName;
    }

    public String getUnitsName() {
        return UnitsName;
    }

    public void setUnitsName(String unitsName) {
        UnitsName = unitsName;
    }

    /**
     * Static nested class, so per-phase records can be created without an enclosing Device
     * instance.
     */
    public static class devicePhaseDataList {
        private String Deviceratedcurrent;
        private String Deviceratedvoltage;
        private String XiangName;

        public String getDeviceratedcurrent() {
            // Null or empty becomes "", so callers can display or concatenate the value without a
            // null check; the setter still stores null.
            return TextUtils.isEmpty(Deviceratedcurrent) ? "" : Deviceratedcurrent;
        }

        public void setDeviceratedcurrent(String deviceratedcurrent) {
            Deviceratedcurrent = deviceratedcurrent;
        }

        public String getDeviceratedvoltage() {
            // Same null-to-empty rule as the rated current getter.
            return TextUtils.isEmpty(Deviceratedvoltage) ? "" : Deviceratedvoltage;
        }

        public void setDeviceratedvoltage(String deviceratedvoltage) {
            Deviceratedvoltage = deviceratedvoltage;
        }

        public String getXiangName() {
            // Unlike the two rated getters, this returns null unchanged.
            return XiangName;
        }

        public void setXiangName(String xiangName) {
            XiangName = xiangName;
        }
    }
}
