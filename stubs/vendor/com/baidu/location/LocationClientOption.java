// Stand-in for the Baidu location SDK's client settings.
package com.baidu.location;

public class LocationClientOption {

    public enum LocationMode {
        Hight_Accuracy
    }

    boolean needAddress;
    boolean openGps;
    int scanSpan;

    /** Every enabled provider is used, which is what high accuracy asks for. */
    public void setLocationMode(LocationMode mode) {
    }

    /** Fixes keep the device's own coordinates; no other coordinate system is converted to. */
    public void setCoorType(String coorType) {
    }

    public void setIsNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }

    /** Without it the gps provider is left out. */
    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    /** The client runs in the app's own process, so there is no service to keep or kill. */
    public void setIgnoreKillProcess(boolean ignoreKillProcess) {
    }

    /** Milliseconds between fixes while the client runs; 0 gives a single fix. */
    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }
}
