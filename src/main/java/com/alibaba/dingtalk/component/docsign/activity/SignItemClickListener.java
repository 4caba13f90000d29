/*
 * Handles taps in the signature list dialog by reading the tapped DocSignModel's page number and
 * moving the document to that page. A null item is ignored.
 */
package com.alibaba.dingtalk.component.docsign.activity;

import android.view.View;
import android.widget.AdapterView;

import com.alibaba.dingtalk.component.docsign.model.DocSignModel;

import unnamed.DocSignLogger;
import unnamed.AppStringUtils;

final class SignItemClickListener implements AdapterView.OnItemClickListener {
    final DocSignActivity activity;

    SignItemClickListener(DocSignActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        DocSignModel signModel = (DocSignModel) parent.getItemAtPosition(position);
        if (signModel != null) {
            try {
                // Page numbers are strings, so "3" becomes goToPage(3). A non-numeric value
                // throws, and the catch below only logs the message.
                int pageNo = Integer.parseInt(signModel.getPageNo());
                this.activity.goToPage(pageNo);
            } catch (Exception e) {
                DocSignLogger.log(DocSignActivity.logTag, AppStringUtils.join(new String[]{"signList onItemClick exp: ", e.getMessage()}));
            }

        }
    }
}
