package com.alibaba.android.dingtalk.userbase;

import java.util.ArrayList;
import java.util.List;

/** Keeps what a contact chooser has picked, what it must pick and what it may not pick. */
public interface IChooseControl<T> {

    boolean addChooseObject(T ou);

    /** Adds each of the list; true when any was added. */
    default boolean addChooseObject(List<T> list) {
        boolean added = false;
        if (list != null) {
            for (T object : list) {
                added |= addChooseObject(object);
            }
        }
        return added;
    }

    void clear();

    ArrayList<T> getChooseResult();

    ArrayList<T> getChooseResultHaveId();

    long[] getChooseResultIds();

    ArrayList<T> getChooseResultNoId();

    List<T> getDisableSelectResult();

    List<T> getRequestSelectResult();

    boolean isDisable(T object);

    boolean isHasSelected(T object);

    boolean isRequestSelect(T object);

    boolean onSingleChoose(T object);

    boolean removeChooseObject(T ou);

    /** Removes each of the list; true when any was removed. */
    default boolean removeChooseObject(ArrayList<T> list) {
        boolean removed = false;
        if (list != null) {
            for (T object : list) {
                removed |= removeChooseObject(object);
            }
        }
        return removed;
    }

    void setChoosedList(ArrayList<T> userList);

    void setDisChooseList(ArrayList<T> userList);

    void setRequestSelectList(List<T> userList);
}
