/*
 * Lets the user pick one of three management scopes, coded 1, 2 and 3 for the all-department,
 * current-department and choose-department cells, and hands the pick back to the caller. onCreate
 * reads the preselected code from the launching intent and marks that cell. onClick maps a tapped
 * cell to its code and, only when the code differs from the current one, marks it, returns it with
 * result -1 (RESULT_OK) and closes the page. updateSelection is the one place that writes
 * selectedType and the cell icons, so the stored choice and the display stay in step.
 */
package com.alibaba.android.user.contact.managersetting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alibaba.android.dingtalkbase.uidic.cells.C1T1TextCell;
import com.alibaba.android.user.UserBaseActivity;

import com.alibaba.android.rimet.R;
import unnamed.IntentUtils;

/**
 * 选择管理员管理范围的页面
 */
public class SelectRoleScopeActivity extends UserBaseActivity implements View.OnClickListener {

    /**
     * Current scope code, 1 to 3, or -1 when nothing is chosen.
     */
    private int selectedType;

    private C1T1TextCell allDeptCell;

    private C1T1TextCell currentDeptCell;

    private C1T1TextCell chooseDeptCell;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_role_scope);

        if (this.mActionBar != null) {
            this.mActionBar.setTitle(this.getString(R.string.dt_contact_subManager_scope));
        }

        // The same extra key is used for the reply in onClick; -1 is passed as the fallback when
        // the caller sent nothing, which leaves no cell marked.
        selectedType = IntentUtils.getIntExtra(this.getIntent(), "intent_key_choosen_type", -1);

        allDeptCell = (C1T1TextCell) findViewById(R.id.cell_all_dept);
        currentDeptCell = (C1T1TextCell) findViewById(R.id.cell_current_dept);
        chooseDeptCell = (C1T1TextCell) findViewById(R.id.cell_choose_dept);

        // 根据第一次选择的情况初始化界面
        updateSelection(selectedType);
    }

    @Override
    public void onClick(View v) {
        // Views other than the three cells keep -1; when a cell is already selected, this counts
        // as a change and unmarks every cell before finishing.
        int chooseType = -1;

        int id = v.getId();
        if (id == R.id.cell_all_dept) {
            chooseType = 1;
        } else if (id == R.id.cell_current_dept) {
            chooseType = 2;
        } else if (id == R.id.cell_choose_dept) {
            chooseType = 3;
        }

        // Tapping the already-marked cell leaves the page open and sets no result; for example,
        // opened with 2, tapping the current-department cell does nothing, while tapping the
        // all-department cell returns 1.
        if (selectedType != chooseType) {
            // 选择发生变化时才进行处理
            updateSelection(chooseType);

            Intent chooseIntent = new Intent();
            // selectedType was just set to chooseType by updateSelection, so this carries the new
            // code.
            chooseIntent.putExtra("intent_key_choosen_type", selectedType);
            setResult(-1, chooseIntent);

            finish();
        }
        // 如果没有变化什么都不做
    }

    private void updateSelection(int chooseType) {
        selectedType = chooseType;

        switch (chooseType) {
            case 1:
                allDeptCell.setRightIcon(R.drawable.ding_all_confirmed_icon, null, null);
                currentDeptCell.setRightIcon(-1, null, null);
                chooseDeptCell.setRightIcon(-1, null, null);
                break;
            case 2:
                allDeptCell.setRightIcon(-1, null, null);
                currentDeptCell.setRightIcon(R.drawable.ding_all_confirmed_icon, null, null);
                chooseDeptCell.setRightIcon(-1, null, null);
                break;
            case 3:
                allDeptCell.setRightIcon(-1, null, null);
                currentDeptCell.setRightIcon(-1, null, null);
                chooseDeptCell.setRightIcon(R.drawable.ding_all_confirmed_icon, null, null);
                break;
            // Any code outside 1 to 3 gives all three cells the same icon argument, so no cell
            // shows the confirmed icon.
            default:
                // unknown type
                allDeptCell.setRightIcon(-1, null, null);
                currentDeptCell.setRightIcon(-1, null, null);
                chooseDeptCell.setRightIcon(-1, null, null);
                break;
        }
    }
}
