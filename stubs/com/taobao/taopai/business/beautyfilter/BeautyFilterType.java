// Stand-in for the recorder's tab of the beauty/filter panel: its title and the kind of effects it lists.
package com.taobao.taopai.business.beautyfilter;

public class BeautyFilterType {
    public String name;
    public String type;
}
