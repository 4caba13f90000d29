/*
 * Hosts a mini app page in a MiniPageContainer and reports what becomes of it. The owner sets the
 * public widgetDataModel and widgetCallback before the view is created. onCreateView loads the
 * model's app and page into a new container and forwards success or the error code to
 * widgetCallback, or reports the card hidden when no model is set.
 */
package com.alibaba.android.search.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.search.model.MainPageWidgetDataModel;

import unnamed.MiniPageContainer;
import unnamed.MiniPageInstance;

/** The search homepage's card: a mini app page (widgetDataModel) whose load, failure or hiding reaches widgetCallback. */
public class MainPageWidgetFragment extends Fragment {
    /** What becomes of the card. */
    public interface WidgetCallback {
        void onWidgetLoaded(MiniPageContainer container, MiniPageInstance page);

        void onWidgetError(MiniPageContainer container, int err);

        void onWidgetHidden();
    }

    public MainPageWidgetDataModel widgetDataModel;
    public WidgetCallback widgetCallback;
    private MiniPageContainer container;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        container = new MiniPageContainer(getActivity());
        // With no model nothing loads, but the empty container is still returned so the fragment
        // has a view.
        if (widgetDataModel == null) {
            if (widgetCallback != null) {
                widgetCallback.onWidgetHidden();
            }
            return container;
        }
        container.load(widgetDataModel.appId, widgetDataModel.pageId, new MiniPageContainer.LoadListener() {
            @Override
            public void onLoaded(MiniPageContainer c, MiniPageInstance page) {
                // A null callback is allowed; the outcome is then simply not reported.
                if (widgetCallback != null) {
                    widgetCallback.onWidgetLoaded(c, page);
                }
            }

            @Override
            public void onError(MiniPageContainer c, int err) {
                if (widgetCallback != null) {
                    widgetCallback.onWidgetError(c, err);
                }
            }
        });
        return container;
    }

    @Override
    public void onDestroyView() {
        // A new container is made in each onCreateView, so each one is destroyed together with its
        // view.
        if (container != null) {
            container.destroy();
        }
        super.onDestroyView();
    }
}
