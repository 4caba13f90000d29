package com.alibaba.android.dingtalk.userbase;

import java.util.ArrayList;
import java.util.List;

/** Keeps what a contact chooser has picked, what it must pick and what it may not pick. */
public interface IChooseControl<T> {

    boolean addChooseObject(T ou);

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

    void setChoosedList(ArrayList<T> userList);

    void setDisChooseList(ArrayList<T> userList);

    void setRequestSelectList(List<T> userList);
}
