// Stand-in for the member SDK's Environment: the server environment the SDK works against.
package com.ali.user.open.core;

public enum Environment {
    ONLINE, PRE, TEST
}
