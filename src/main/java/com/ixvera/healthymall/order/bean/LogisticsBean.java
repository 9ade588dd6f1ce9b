/*
 * Holds a parcel's tracking data as parsed from a response: carrier logo and name, tracking code
 * and the list of steps. ProRequest's Gson matches JSON keys to field names, so the capitalised
 * names must stay as they are. A getter returns null when its key was absent.
 */
package com.ixvera.healthymall.order.bean;

import java.util.List;

public class LogisticsBean {
    private String logo;
    private String name;
    private String LogisticCode;
    private List<Trace> Traces;

    public String getLogo() {
        return logo;
    }

    public String getName() {
        return name;
    }

    public String getLogisticCode() {
        return LogisticCode;
    }

    public List<Trace> getTraces() {
        return Traces;
    }

    public static class Trace {
        private String AcceptTime;
        private String AcceptStation;

        public String getAcceptTime() {
            return AcceptTime;
        }

        public String getAcceptStation() {
            return AcceptStation;
        }
    }
}
