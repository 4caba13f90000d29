// Stand-in for the recorder SDK's session stages.
package com.taobao.taopai.business.session;

public enum SubMission {
    RECORE,
    EDIT,
    IMPORT
}
