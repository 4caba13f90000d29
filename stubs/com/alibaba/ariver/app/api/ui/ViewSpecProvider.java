// Stand-in for the mini-app engine's ViewSpecProvider: what an app context tells the engine about the sizes of its views.
package com.alibaba.ariver.app.api.ui;

public interface ViewSpecProvider {
}
