/* Stand-in for the SF sign-in and payment SDK (net.sifuba.sdk.api), which no registry serves. */
package net.sifuba.sdk.api;

public class PayParams {
    private int price;
    private String orderId, roleName, ext1, ext2, roleId, serverId;

    public void setPrice(int price) { this.price = price; }
    public void setOrderId(String orderId) { this.orderId = orderId; }
    public void setRoleName(String roleName) { this.roleName = roleName; }
    public void setExt1(String ext1) { this.ext1 = ext1; }
    public void setExt2(String ext2) { this.ext2 = ext2; }
    public void setRoleId(String roleId) { this.roleId = roleId; }
    public void setServerId(String serverId) { this.serverId = serverId; }
    public String getOrderId() { return orderId; }

    @Override
    public String toString() {
        return "price=" + price + ";orderId=" + orderId + ";roleName=" + roleName + ";roleId=" + roleId
                + ";serverId=" + serverId + ";ext1=" + ext1 + ";ext2=" + ext2;
    }
}
