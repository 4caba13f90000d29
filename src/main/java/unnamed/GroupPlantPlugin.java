/*
 * Combine plugin for robot markdown-icon messages that carry a groupId extension plus name and
 * groupMarkdown entries in their content extension. Two such messages may merge only when their
 * groupId values are equal. buildSummaryText joins up to three distinct names with a
 * locale-dependent separator and adds the first message's groupMarkdown text, picking a string
 * resource by how many distinct names it collected.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.doraemon.performance.DDStringBuilder;
import com.alibaba.doraemon.performance.DDStringBuilderProxy;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageContent;
import com.pnf.dex2jar4;

import java.util.HashSet;
import java.util.List;

public final class GroupPlantPlugin implements CombinePlugin {
    @Override
    public final boolean isPluginMessage(final Message message) {
        dex2jar4.b(dex2jar4.a() ? 1 : 0);
        boolean b = false;
        if (message != null && message.messageContent() != null && message.messageContent() instanceof MessageContent.RobotMarkdownIconContent) {
            final MessageContent.RobotMarkdownIconContent content = (MessageContent.RobotMarkdownIconContent) message.messageContent();
            // All these keys are required because getUserName, getGroupMarkdown and canCombine
            // read them without further checks.
            if (content.extension() != null && !TextUtils.isEmpty(message.extension("groupId")) && content.extension().containsKey("name") && content.extension().containsKey("groupMarkdown")) {
                b = true;
            }
        }
        return b;
    }
    
    @Override
    public final boolean canCombine(final Message message, final Message message2) {
        dex2jar4.b(dex2jar4.a() ? 1 : 0);
        if (this.isPluginMessage(message) && this.isPluginMessage(message2)) {
            // TextUtils.equals treats two nulls as equal, but isPluginMessage has already required
            // a non-empty groupId on both messages.
            return TextUtils.equals(message.extension("groupId"), message2.extension("groupId"));
        }
        return false;
    }
    
    @Override
    public final String buildSummaryText(final List<Message> list) {
        dex2jar4.b(dex2jar4.a() ? 1 : 0);
        String separator;
        if (list != null && !list.isEmpty()) {
            final Message message = list.get(0);
            // Chinese and traditional Chinese locales get their own one-character separator; all
            // others use a comma and a space.
            if (AppUtils.isChineseLocale() || AppUtils.isTraditionalChineseLocale()) {
                separator = "\u3001";
            }
            else {
                separator = ", ";
            }
            final DDStringBuilder names = DDStringBuilderProxy.getDDStringBuilder();
            final HashSet<String> set = new HashSet<String>();
            for (final Message item : list) {
                final String name = getUserName(item);
                // Repeated names are skipped, so a person appearing in several messages is listed
                // once.
                if (set.contains(name)) {
                    continue;
                }
                set.add(getUserName(item));
                names.append(name).append(separator);
                // Stops after the third distinct name: for messages from A, B, A, C, D the names
                // are A, B, C and the loop ends before D.
                if (set.size() < 3) {
                    continue;
                }
                break;
            }
            // Drops the trailing separator; the list is non-empty here, so at least one name and
            // separator were appended.
            names.setLength(names.length() - separator.length());
            switch (set.size()) {
                default: {
                    if (set.size() > 3) {
                        return AppContextHolder.getInstance().getContext().getString(R.string.dt_common_names_count_things, new Object[] { names, String.valueOf(set.size()), getGroupMarkdown(message) });
                    }
                    return null;
                }
                // One distinct name: the group markdown text is appended directly after it, with
                // no resource format.
                case 1: {
                    return names.append(getGroupMarkdown(message)).toString();
                }
                // Two or three names are formatted with dt_common_names_things together with the
                // markdown text, while the count-bearing resource in the default branch applies
                // only when more than three names were collected.
                case 2:
                case 3: {
                    return AppContextHolder.getInstance().getContext().getString(R.string.dt_common_names_things, new Object[] { names, getGroupMarkdown(message) });
                }
            }
        }
        else {
            // A null or empty list leaves separator null, which is what the method returns.
            separator = null;
        }
        return separator;
    }
    
    private static String getUserName(final Message message) {
        return ((MessageContent.RobotMarkdownIconContent)message.messageContent()).extension().get("name");
    }
    
    private static String getGroupMarkdown(final Message message) {
        return ((MessageContent.RobotMarkdownIconContent)message.messageContent()).extension().get("groupMarkdown");
    }
}
