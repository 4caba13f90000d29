// Stand-in for the mini-app engine's running app (com.alibaba.ariver): the parameters it was started with.
package com.alibaba.ariver.app.api;

import android.os.Bundle;

public interface App {

    String getAppId();

    Bundle getStartParams();
}
