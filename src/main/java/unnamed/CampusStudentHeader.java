/*
 * Session-list header for campus students: it shows a fixed prompt with the recruitment icon and,
 * on tap, opens the student recruitment page in the common web view. Unlike the recruiter header
 * it makes no permission lookup. The target address depends only on whether the contact
 * environment is pre-release.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalkim.session.header.Header;
import com.alibaba.dingtalk.runtimebase.LightAppRuntimeReverseInterface;

public final class CampusStudentHeader extends SessionHeaderBase implements View.OnClickListener {

    private TextView titleView;

    @Override
    protected final int getLayoutId() {
        return R.layout.im_layout_session_recruitment;
    }

    @Override
    final void initView() {
        this.titleView = (TextView) this.headerView.findViewById(R.id.tv_title);
        this.titleView.setText(R.string.dt_im_recruitment_student_complete_resume);
        IconFontDrawable drawable = new IconFontDrawable(this.context.getString(R.string.icon_new_recruit_fill),
                ResourceUtils.getColor(R.color.im_recruitment_tips_color));
        int iconLength = AppUtils.dp2px(this.context, 12.0F);
        drawable.setBounds(0, 0, iconLength, iconLength);
        this.titleView.setCompoundDrawables(drawable, null, null, null);
        // The whole row is clickable, and onClick needs no data from the view.
        this.headerView.setOnClickListener(this);
    }

    /**
     * Empty because nothing shown here changes after initView.
     */
    @Override
    public final void refresh() {

    }

    @Override
    public final Header getHeader() {
        return Header.CAMPUS_STUDENT;
    }

    @Override
    public final void onClick(View v) {
        String url;
        // Env type alone picks the address. Pre-release and production open different pages, and
        // no corpId or other user data is added.
        if (ContactInterface.getInstance().getEnvType() == ContactInterface.ENV_PRE) {
            // 预发
            url = "https://pre-recruiment.example/recruiment/mobile/index/?showmenu=false&dd_progress=false&dd_share=false&isStu=true#/studentSquare";
        } else {
            // 线上
            url = "https://recruiment.example/recruiment/mobile/index?showmenu=false&dd_progress=true&dd_share=false&isStu=true&_wml_code=mt_2018072610101%7C%7C0%7C%7C%7C%7C%7C%7C&_wml_path=pages/stu-main-page/index.js&dd_version=4.5.4.1&fromWeex=#/mainRoom";
        }

        // The web view reads the address from the "url" bundle key, as in the recruiter header.
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        LightAppRuntimeReverseInterface.getInterfaceImpl().navToCommonWebView(this.context, bundle);
    }
}
