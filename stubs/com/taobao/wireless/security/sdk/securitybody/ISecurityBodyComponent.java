// Stand-in for the security guard SDK's risk-control data component.
package com.taobao.wireless.security.sdk.securitybody;

public interface ISecurityBodyComponent {
    boolean initSecurityBody(String appKey);

    String getSecurityBodyData(String timestamp, String appKey);
}
