/*
 * Presents a post tag as a suggestion whose text is the tag name wrapped in "#" marks, drawn in
 * the common blue color, with the tag object itself returned as its tag.
 */
package unnamed;

import com.alibaba.android.dingtalk.feedscore.idl.objects.SNPostTagObject;
import com.pnf.dex2jar1;

public final class TagSuggestionItem implements SuggestionItem {
    private SNPostTagObject tagObject;

    public TagSuggestionItem(SNPostTagObject tagObject){
        this.tagObject = tagObject;
    }

    @Override
    public CharSequence getText2() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        // tagObject must be non-null here; a null name renders as "#null#" through string
        // concatenation.
        return "#" + tagObject.name + "#";
    }

    @Override
    public int getColor() {
        return ResourceUtils.getColor(R.color.common_color_blue);
    }

    @Override
    public Object getTag() {
        return this.tagObject;
    }

}
