/*
 * Lets a plugin recognize its own messages, decide whether two may merge, and summarize a merged
 * list.
 */
package unnamed;

import com.alibaba.wukong.im.Message;

import java.util.List;

public interface CombinePlugin {
    String buildSummaryText(List<Message> p0);
    
    boolean canCombine(Message p0, Message p1);
    
    boolean isPluginMessage(Message p0);
}
