/*
 * Answers every IChooseControl call with a neutral value. Adding, removing and single choosing
 * report false, and the state checks report false. Result getters build a new empty list or array
 * on each call, while setters and clear keep nothing. A subclass overrides only the calls its
 * screen needs, and the rest keep these answers.
 */
package com.alibaba.android.dingtalk.userbase;

import java.util.ArrayList;
import java.util.List;

/**
 * A choose control that keeps nothing of its own: each answer is "no" or empty until a subclass
 * overrides it with the state of the screen that hands it on.
 */
public abstract class ChooseControlAdapter implements IChooseControl<Object> {

    @Override
    public boolean addChooseObject(Object object) {
        return false;
    }

    @Override
    public void clear() {
    }

    /**
     * A new list on each call, so a caller that fills the returned list changes nothing held here.
     */
    @Override
    public ArrayList getChooseResult() {
        return new ArrayList<>();
    }

    @Override
    public ArrayList<Object> getChooseResultHaveId() {
        return new ArrayList<>();
    }

    /**
     * A zero-length array, never null, so callers can loop over it without a check.
     */
    @Override
    public long[] getChooseResultIds() {
        return new long[0];
    }

    @Override
    public ArrayList<Object> getChooseResultNoId() {
        return new ArrayList<>();
    }

    @Override
    public List<Object> getDisableSelectResult() {
        return new ArrayList<>();
    }

    @Override
    public List<Object> getRequestSelectResult() {
        return new ArrayList<>();
    }

    @Override
    public boolean isDisable(Object object) {
        return false;
    }

    @Override
    public boolean isHasSelected(Object object) {
        return false;
    }

    @Override
    public boolean isRequestSelect(Object object) {
        return false;
    }

    @Override
    public boolean onSingleChoose(Object object) {
        return false;
    }

    @Override
    public boolean removeChooseObject(Object object) {
        return false;
    }

    @Override
    public void setChoosedList(ArrayList<Object> list) {
    }

    @Override
    public void setDisChooseList(ArrayList<Object> list) {
    }

    @Override
    public void setRequestSelectList(List<Object> list) {
    }
}
