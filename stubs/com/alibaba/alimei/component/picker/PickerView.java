// Stand-in for the mail SDK's PickerView.
package com.alibaba.alimei.component.picker;

public class PickerView {
}
