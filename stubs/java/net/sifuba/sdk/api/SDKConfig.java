/* Stand-in for the SF sign-in and payment SDK (net.sifuba.sdk.api), which no registry serves. */
package net.sifuba.sdk.api;

public class SDKConfig {
    private int appId;
    private String appKey;
    private int orientation;

    public void setAppId(int appId) { this.appId = appId; }
    public void setAppKey(String appKey) { this.appKey = appKey; }
    public void setOrientation(int orientation) { this.orientation = orientation; }

    @Override
    public String toString() {
        return "appId=" + appId + ";appKey=" + appKey + ";orientation=" + orientation;
    }
}
