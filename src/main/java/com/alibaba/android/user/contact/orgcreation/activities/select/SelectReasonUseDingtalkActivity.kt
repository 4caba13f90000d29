/*
 * Shows reason options from ReasonRepository as a divided vertical list and hands the tapped
 * option back to the calling screen. onCreate attaches the click handler before it starts the
 * load. It then shows a loading dialog and fills the adapter when data arrives. On failure it
 * shows the error and logs. Picking a row sets result code 10001, puts the option under
 * intent_key_option_result_object, and finishes the activity.
 */
package com.alibaba.android.user.contact.orgcreation.activities.select

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.widget.LinearLayout
import com.alibaba.android.user.UserBaseActivity
import com.alibaba.android.user.model.register.CommonOptionObject
import unnamed.AppUtils
import unnamed.AsyncCallback
import unnamed.ContactLogger
import unnamed.R
import unnamed.ReasonAdapter
import unnamed.ReasonRepository

class SelectReasonUseDingtalkActivity : UserBaseActivity() {
    private var recyclerView: RecyclerView? = null
    /**
     * Created with the activity so the click handler can be attached before any options exist.
     */
    private val adapter = ReasonAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_reason_use_dingtalk)
        setTitle(R.string.dt_set_profile_select_reason_title)

        recyclerView = findViewById<RecyclerView>(R.id.rcv_select_reason_use_dingtalk)
        recyclerView?.layoutManager = LinearLayoutManager(recyclerView?.context)
        recyclerView?.adapter = adapter

        val divider = DividerItemDecoration(this, LinearLayout.VERTICAL)
        divider.setDrawable(resources.getDrawable(R.drawable.divider_normal_vertical_list))
        recyclerView?.addItemDecoration(divider)

        // Any row tap ends the page, so at most one option is returned per visit.
        adapter.onItemClick = { _ , data ->
            val intent = Intent()
            intent.putExtra("intent_key_option_result_object", data)
            setResult(10001, intent)
            finish()
        }

        // onDataReceived and onException both dismiss the dialog, so a finished load or a failure
        // closes it. onProgress leaves it open.
        showLoadingDialog()
        ReasonRepository.getReasonOptions(object : AsyncCallback<CommonOptionObject> {
            override fun onDataReceived(options: CommonOptionObject?) {
                dismissLoadingDialog()
                // A null result leaves the list empty and shows no error.
                options?.apply {
                    adapter.setOptions(this)
                    // Redraws the whole list after the options are replaced.
                    adapter.notifyDataSetChanged()
                }
            }

            override fun onException(code: String?, reason: String?) {
                dismissLoadingDialog()
                AppUtils.showError(code, reason)
                ContactLogger.log("SelectReasonUseDingtalkActivity", "")
            }

            // Partial progress is ignored; only the final result fills the list.
            override fun onProgress(data: CommonOptionObject?, progress: Int) = Unit
        })

    }

    /**
     * Page identifiers returned to the base activity.
     */
    override fun getPageSpmCnt(): String = "a2o5v.84290703"

    override fun getPageName(): String = "BasicData_Purpose"

    companion object
}
