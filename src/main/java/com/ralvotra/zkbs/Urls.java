/*
 * Builds the service endpoint addresses as constants: a base address that can be overridden
 * through the "zkbs.service.url" system property, with each operation name appended by formatUrl
 * when the class loads.
 */
package com.ralvotra.zkbs;

/**
 * 地址
 */

public class Urls {

    /**
     * Static fields initialise in declaration order, so URL must stay above the endpoint
     * constants, or formatUrl would read null and produce strings like "nullUserLoginApp". The
     * property is read only once, so setting it after Urls has loaded has no effect.
     */
    public static final String URL = System.getProperty("zkbs.service.url", "http://203.0.113.10:6200/LedService.svc/");//服务地址, 可由系统属性改写

    public static final String UserLoginApp = formatUrl("UserLoginApp");//登录
    public static final String GetDevicesList = formatUrl("GetDevicesList");//所有设备的数据
    public static final String GetDeviceGateWayDetail = formatUrl("GetDeviceGateWayDetail");//设备下面回路的详情
    public static final String SetDeviceOnOff = formatUrl("SetDeviceOnOff");//单回路开关
    public static final String EditDeviceGateWayOn = formatUrl("EditDeviceGateWayOn");//单灯开关
    public static final String EditDeviceGateWayLight = formatUrl("EditDeviceGateWayLight");//单灯调光
    public static final String SetGroupLight = formatUrl("SetGroupLight");//区域调光
    public static final String GetDeviceGateWayDetailApp = formatUrl("GetDeviceGateWayDetailApp");//单路详情
    public static final String EditDeviceGroupLight = formatUrl("EditDeviceGroupLight");//区域调光开关
    public static final String EditDeviceGateWayLightAuto = formatUrl("EditDeviceGateWayLightAuto");//单灯自动
    public static final String GetProjectList = formatUrl("GetProjectList");//项目项表
    public static final String GetProjectDetail = formatUrl("GetProjectDetail");//项目详情
    public static final String GetUnits = formatUrl("GetUnits");//单位信息表
    public static final String AddUser = formatUrl("AddUser");//注册
    public static final String GetUpdateBag = formatUrl("GetUpdateBag");//获取更新包

    /**
     * Plain concatenation with no separator added, so the base must end with "/".
     */
    public static String formatUrl(String name) {
        return URL + name;
    }
}
