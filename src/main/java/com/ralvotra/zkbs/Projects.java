/*
 * Holds one project as parsed from the project-detail reply. It keeps the project's type, its name
 * and a list of parameter entries. Each entry has a sort value, brightness, start time and close
 * time, all held as strings.
 */
package com.ralvotra.zkbs;

import java.util.List;

/**
 * 项目实体类
 */
public class Projects {

    private String Type;
    private String Projectname;
    /**
     * Both project adapters read only the first entry of this list, so it must be non-null and
     * non-empty for any project they display.
     */
    private List<projectParameterList> ProjectParameterList;

    public String getProjectname() {
        return Projectname;
    }

    public void setProjectname(String projectname) {
        Projectname = projectname;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    public List<projectParameterList> getProjectParameterList() {
        return ProjectParameterList;
    }

    public void setProjectParameterList(List<projectParameterList> projectParameterList) {
        ProjectParameterList = projectParameterList;
    }

    public static class projectParameterList
    {
        private String Sort;
        /**
         * The dimming list shows this value with "%" appended. The on/off list shows CloseTime
         * from the same entry instead.
         */
        private String Brightness;
        private String Time;
        private String CloseTime;

        public String getBrightness() {
            return Brightness;
        }

        public void setBrightness(String brightness) {
            Brightness = brightness;
        }

        public String getCloseTime() {
            return CloseTime;
        }

        public void setCloseTime(String closeTime) {
            CloseTime = closeTime;
        }

        public String getSort() {
            return Sort;
        }

        public void setSort(String sort) {
            Sort = sort;
        }

        public String getTime() {
            return Time;
        }

        public void setTime(String time) {
            Time = time;
        }
    }
}
