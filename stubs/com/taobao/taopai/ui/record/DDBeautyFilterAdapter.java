// Stand-in for the recorder's filter panel pages: one page per tab, listing "none" and the filter manager's
// filters; choosing one sets or clears the "type_filter" effect.
package com.taobao.taopai.ui.record;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taobao.taopai.business.beautyfilter.BeautyFilterType;
import com.taobao.taopai.business.beautyfilter.FilterManager;
import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.container.edit.mediaeditor.EffectEditor;

import java.util.ArrayList;
import java.util.List;

public class DDBeautyFilterAdapter extends PagerAdapter {
    public static final String EFFECT_TYPE = "type_filter";

    private final EffectEditor effectEditor;
    private final FilterManager filterManager;
    private final TaopaiParams params;
    private final List<BeautyFilterType> types = new ArrayList<BeautyFilterType>();

    public DDBeautyFilterAdapter(EffectEditor effectEditor, FilterManager filterManager, TaopaiParams params) {
        this.effectEditor = effectEditor;
        this.filterManager = filterManager;
        this.params = params;
    }

    public void setTypes(List<BeautyFilterType> types) {
        this.types.clear();
        if (types != null) {
            this.types.addAll(types);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return types.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return types.get(position).name;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LinearLayout page = new LinearLayout(container.getContext());
        page.setOrientation(LinearLayout.HORIZONTAL);
        page.addView(item(page, "none", null));
        if (filterManager != null) {
            for (String f : filterManager.getFilters()) {
                page.addView(item(page, f, f));
            }
        }
        container.addView(page);
        return page;
    }

    private View item(ViewGroup parent, String label, final String filter) {
        TextView tv = new TextView(parent.getContext());
        tv.setText(label);
        tv.setPadding(16, 16, 16, 16);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (filter == null) {
                    effectEditor.clearEffect(EFFECT_TYPE);
                } else {
                    EffectEditor.Effect e = new EffectEditor.Effect();
                    e.type = EFFECT_TYPE;
                    e.data = filter;
                    effectEditor.addEffect(e);
                }
            }
        });
        return tv;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
