// Stand-in for Baidu location's LocationClientOption: LocationClient acts on the scan span (ms between fixes;
// under 1000 means one fix) and openGps (the GPS provider is used only when true). The other options are
// taken and have no effect in the stand-in (mode, coordinate type, notify, address, simulated GPS, process).
package com.baidu.location;

public class LocationClientOption {
    public enum LocationMode { Hight_Accuracy, Battery_Saving }

    int scanSpan;
    boolean openGps;

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setLocationMode(LocationMode mode) {
    }

    public void setCoorType(String coorType) {
    }

    public void setLocationNotify(boolean locationNotify) {
    }

    public void setIgnoreKillProcess(boolean ignoreKillProcess) {
    }

    public void setEnableSimulateGps(boolean enableSimulateGps) {
    }

    public void setIsNeedAddress(boolean isNeedAddress) {
    }
}
