/*
 * Holds one device's record as a tree of plain mutable objects. The DeviceInfo root has six
 * section fields, and each section is a static nested class of String properties. Some sections
 * nest further objects or a list. Nothing is parsed, checked or computed: each getter returns the
 * stored reference and each setter overwrites it, null included. Sections stay null until set, so
 * callers must null-check before walking down. Returned nested objects and lists are the live
 * instances, so changing one changes the record.
 */
package com.ralvotra.zkbs;

import java.util.List;

/**
 * Has only the implicit no-argument constructor, so a fresh instance has all six sections null
 * until each setter is called.
 */
public class DeviceInfo {
    /**
     * Field names are capitalised while the nested type names start lowercase, the reverse of
     * usual Java naming. Here the field DeviceBasic has type deviceBasic, so the two must not be
     * confused when editing.
     */
    private deviceBasic DeviceBasic;  //设备基本档案
    private deviceGeography DeviceGeography;  //物理参数
    private deviceLocate DeviceLocate; //位置
    private deviceService DeviceService; //网络服务
    private deviceground  Deviceground; //联系信息
    /**
     * Holds gateway and setting values, kept apart from the physical parameters in
     * DeviceGeography.
     */
    private deviceRemarkData DeviceRemarkData;

    public deviceBasic getDeviceBasic() {
        return DeviceBasic;
    }

    /**
     * The parameter deviceBasic has the same spelling as the type deviceBasic. Java keeps variable
     * and type names apart, so this compiles, and the assignment needs no this. because the field
     * is spelled DeviceBasic.
     */
    public void setDeviceBasic(deviceBasic deviceBasic) {
        DeviceBasic = deviceBasic;
    }

    /**
     * DeviceInfo.deviceGeography is the same type as the unqualified deviceGeography used by the
     * field. The qualified and unqualified forms across these accessors mean the same types.
     */
    public DeviceInfo.deviceGeography getDeviceGeography() {
        return DeviceGeography;
    }

    public void setDeviceGeography(DeviceInfo.deviceGeography deviceGeography) {
        DeviceGeography = deviceGeography;
    }

    public DeviceInfo.deviceLocate getDeviceLocate() {
        return DeviceLocate;
    }

    public void setDeviceLocate(DeviceInfo.deviceLocate deviceLocate) {
        DeviceLocate = deviceLocate;
    }

    public DeviceInfo.deviceService getDeviceService() {
        return DeviceService;
    }

    public void setDeviceService(DeviceInfo.deviceService deviceService) {
        DeviceService = deviceService;
    }

    public DeviceInfo.deviceground getDeviceground() {
        return Deviceground;
    }

    public void setDeviceground(DeviceInfo.deviceground deviceground) {
        Deviceground = deviceground;
    }

    public DeviceInfo.deviceRemarkData getDeviceRemarkData() {
        return DeviceRemarkData;
    }

    public void setDeviceRemarkData(DeviceInfo.deviceRemarkData deviceRemarkData) {
        DeviceRemarkData = deviceRemarkData;
    }


    /**
     * Numeric ratings are kept as Strings, so units and number format are whatever the caller
     * stored. Comparing them, for example "220" against "1000", would be lexical unless parsed
     * first.
     */
    public static class deviceGeography{ //物理参数
        private String DeviceratedPower; //额定功率
        private String DevicePhoneNum; //卡号
        /**
         * May be null, empty or of any length, since nothing ties its size to DevicePhaseType in
         * deviceBasic.
         */
        private List<devicePhaseDataList> DevicePhaseDataList; //各相额定参数

        /**
         * One entry holds the rated voltage and current for a single phase, named by XiangName. It
         * is nested inside deviceGeography and is reached as deviceGeography.devicePhaseDataList.
         */
        public static class devicePhaseDataList{  //详细的额定参数
            private String Deviceratedvoltage; //额定电压V
            private String Deviceratedcurrent; //额定电流
            private String XiangName; // 设备相数

            public String getDeviceratedvoltage() {
                return Deviceratedvoltage;
            }

            public void setDeviceratedvoltage(String deviceratedvoltage) {
                Deviceratedvoltage = deviceratedvoltage;
            }

            public String getDeviceratedcurrent() {
                return Deviceratedcurrent;
            }

            public void setDeviceratedcurrent(String deviceratedcurrent) {
                Deviceratedcurrent = deviceratedcurrent;
            }

            public String getXiangName() {
                return XiangName;
            }

            public void setXiangName(String xiangName) {
                XiangName = xiangName;
            }
        }

        public String getDeviceratedPower() {
            return DeviceratedPower;
        }

        public void setDeviceratedPower(String deviceratedPower) {
            DeviceratedPower = deviceratedPower;
        }

        public String getDevicePhoneNum() {
            return DevicePhoneNum;
        }

        public void setDevicePhoneNum(String devicePhoneNum) {
            DevicePhoneNum = devicePhoneNum;
        }

        public List<devicePhaseDataList> getDevicePhaseDataList() {
            return DevicePhaseDataList;
        }

        /**
         * Stores the caller's list itself, not a copy, so later adds or removes on that list show
         * up here.
         */
        public void setDevicePhaseDataList(List<devicePhaseDataList> devicePhaseDataList) {
            DevicePhaseDataList = devicePhaseDataList;
        }
    }

    /**
     * Every value here is a free-form String. The opening-type fields are not restricted to a
     * fixed set of codes by this class.
     */
    public static class deviceRemarkData{  //设备描述
        private String DeviceGatewayVersion; //网关版本
        private String initialVoltage; //设定电压
        private String initialElectric; //设定电流
        private String ACspecifications; //CA变比
        private String factoryOpentype; //原厂开合闸类型
        private String unitOpentype; // 单机开合闸模式

        public String getDeviceGatewayVersion() {
            return DeviceGatewayVersion;
        }

        public void setDeviceGatewayVersion(String deviceGatewayVersion) {
            DeviceGatewayVersion = deviceGatewayVersion;
        }

        public String getInitialVoltage() {
            return initialVoltage;
        }

        public void setInitialVoltage(String initialVoltage) {
            this.initialVoltage = initialVoltage;
        }

        public String getInitialElectric() {
            return initialElectric;
        }

        public void setInitialElectric(String initialElectric) {
            this.initialElectric = initialElectric;
        }

        public String getACspecifications() {
            return ACspecifications;
        }

        /**
         * The parameter shares the field's name, so this. is required here. Without it the
         * assignment would only set the parameter.
         */
        public void setACspecifications(String ACspecifications) {
            this.ACspecifications = ACspecifications;
        }

        public String getFactoryOpentype() {
            return factoryOpentype;
        }

        public void setFactoryOpentype(String factoryOpentype) {
            this.factoryOpentype = factoryOpentype;
        }

        public String getUnitOpentype() {
            return unitOpentype;
        }

        public void setUnitOpentype(String unitOpentype) {
            this.unitOpentype = unitOpentype;
        }
    }

    /**
     * Carries a single address String with no format check, so IPv4, IPv6 or an empty value are
     * all accepted.
     */
    public static class deviceService{ //网络服务
        private String DeviceIP;

        public String getDeviceIP() {
            return DeviceIP;
        }

        public void setDeviceIP(String deviceIP) {
            DeviceIP = deviceIP;
        }
    }

    /**
     * The address and the coordinates are independent Strings. Setting one never updates the
     * other.
     */
    public static class deviceLocate{  //设备位置
        private String DeviceLocateAddress;  //安装地址:
        /**
         * Latitude and longitude share one String. Any split into two numbers is left to the
         * reader of the value.
         */
        private String DeviceLocateGeography;  //经纬度

        public String getDeviceLocateAddress() {
            return DeviceLocateAddress;
        }

        public void setDeviceLocateAddress(String deviceLocateAddress) {
            DeviceLocateAddress = deviceLocateAddress;
        }

        public String getDeviceLocateGeography() {
            return DeviceLocateGeography;
        }

        public void setDeviceLocateGeography(String deviceLocateGeography) {
            DeviceLocateGeography = deviceLocateGeography;
        }
    }

    /**
     * Dates are Strings, not date types. Ordering them only works if every writer uses a sortable
     * layout such as year-month-day.
     */
    public static class deviceground{ //联系信息
        private String DeviceProduceDate; //生产日期:
        private String DeviceanzhuangDate; //安装日期:
        private String DeviceanzhibaoDate; //质保日期:
        /**
         * deviceAZData and deviceurgentData have identical fields but are distinct types, so one
         * cannot be assigned where the other is expected.
         */
        private deviceAZData DeviceAZData; //安装人信息
        private deviceurgentData  DeviceurgentData; //紧急联系

        public String getDeviceProduceDate() {
            return DeviceProduceDate;
        }

        public void setDeviceProduceDate(String deviceProduceDate) {
            DeviceProduceDate = deviceProduceDate;
        }

        public String getDeviceanzhuangDate() {
            return DeviceanzhuangDate;
        }

        public void setDeviceanzhuangDate(String deviceanzhuangDate) {
            DeviceanzhuangDate = deviceanzhuangDate;
        }

        public String getDeviceanzhibaoDate() {
            return DeviceanzhibaoDate;
        }

        public void setDeviceanzhibaoDate(String deviceanzhibaoDate) {
            DeviceanzhibaoDate = deviceanzhibaoDate;
        }

        public deviceAZData getDeviceAZData() {
            return DeviceAZData;
        }

        public void setDeviceAZData(deviceAZData deviceAZData) {
            DeviceAZData = deviceAZData;
        }

        public deviceurgentData getDeviceurgentData() {
            return DeviceurgentData;
        }

        public void setDeviceurgentData(deviceurgentData deviceurgentData) {
            DeviceurgentData = deviceurgentData;
        }

        /**
         * Holds one installer's name and telephone. It is nested inside deviceground.
         */
        public static class deviceAZData{  //安装人
            private String Name; //姓名
            private String Telephone; //电话

            public String getName() {
                return Name;
            }

            public void setName(String name) {
                Name = name;
            }

            public String getTelephone() {
                return Telephone;
            }

            public void setTelephone(String telephone) {
                Telephone = telephone;
            }
        }

        /**
         * Duplicates deviceAZData field for field. A change to one contact shape has to be
         * repeated in the other by hand.
         */
        public static class deviceurgentData{  //紧急联系人
            private String Name; //姓名
            private String Telephone; //电话

            public String getName() {
                return Name;
            }

            public void setName(String name) {
                Name = name;
            }

            public String getTelephone() {
                return Telephone;
            }

            public void setTelephone(String telephone) {
                Telephone = telephone;
            }
        }
    }

    /**
     * Identifies the device and its owning unit. DeviceMac is a plain String with no format check.
     */
    public static class deviceBasic{  //设备基本档案
        private String DeviceMac; //设备MAC
        private String UnitName; //所属单位:
        private String DeviceName; //设备名称
        /**
         * Stored separately from the phase list in deviceGeography, so the two can disagree. For
         * example, a value naming three phases can sit beside a list of one entry.
         */
        private String DevicePhaseType; //设备相数
        private String DeviceVendors; //设备品牌:
        /**
         * Despite the list prefix in its type name, this points to a single object with three
         * fixed slots.
         */
        private listDeviceEnabled ListDeviceEnabled;//设备可用设备BR数

        public String getDeviceMac() {
            return DeviceMac;
        }

        public void setDeviceMac(String deviceMac) {
            DeviceMac = deviceMac;
        }

        public String getUnitName() {
            return UnitName;
        }

        public void setUnitName(String unitName) {
            UnitName = unitName;
        }

        public String getDeviceName() {
            return DeviceName;
        }

        public void setDeviceName(String deviceName) {
            DeviceName = deviceName;
        }

        public String getDevicePhaseType() {
            return DevicePhaseType;
        }

        public void setDevicePhaseType(String devicePhaseType) {
            DevicePhaseType = devicePhaseType;
        }

        public String getDeviceVendors() {
            return DeviceVendors;
        }

        public void setDeviceVendors(String deviceVendors) {
            DeviceVendors = deviceVendors;
        }

        /**
         * Exactly three named slots rather than a collection. Supporting a fourth value means
         * adding a new field and accessor pair.
         */
        public static class listDeviceEnabled{
            private String DeviceEnabled1;
            private String DeviceEnabled2;
            private String DeviceEnabled3;

            public String getDeviceEnabled1() {
                return DeviceEnabled1;
            }

            public void setDeviceEnabled1(String deviceEnabled1) {
                DeviceEnabled1 = deviceEnabled1;
            }

            public String getDeviceEnabled2() {
                return DeviceEnabled2;
            }

            public void setDeviceEnabled2(String deviceEnabled2) {
                DeviceEnabled2 = deviceEnabled2;
            }

            public String getDeviceEnabled3() {
                return DeviceEnabled3;
            }

            public void setDeviceEnabled3(String deviceEnabled3) {
                DeviceEnabled3 = deviceEnabled3;
            }
        }

        /**
         * Returns the nested object itself, so setting a slot on the result changes this record
         * directly.
         */
        public deviceBasic.listDeviceEnabled getListDeviceEnabled() {
            return ListDeviceEnabled;
        }

        /**
         * Accepts null, which leaves the record with no enabled-slot data at all.
         */
        public void setListDeviceEnabled(deviceBasic.listDeviceEnabled listDeviceEnabled) {
            ListDeviceEnabled = listDeviceEnabled;
        }
    }
}
