// Stand-in for the mail SDK's ArrayListAdapter.
package com.alibaba.alimei.cmail.adapter;

public class ArrayListAdapter {
}
