/*
 * Merges system messages into one combined entry of combine type 1212, leaving the
 * message-specific decisions to registered CombinePlugin instances keyed by name. isCombinable
 * accepts a message if any plugin claims it; canCombine finds the first plugin accepting a pair
 * and tags both messages with that plugin's key in their memory cache. createCombinedModel must
 * run after canCombine, since it reads that tag to attach the plugin to the model as extra.
 * canAppend and getSummaryText then work through the attached plugin.
 */
package unnamed;

import com.alibaba.android.dingtalkim.base.model.MsgDisplayType;
import com.alibaba.wukong.im.Message;
import com.pnf.dex2jar4;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class CombinedMsgManager extends MsgCombiner
{

    /**
     * Static and shared; the constructor registers the GroupPlant plugin here, so the map is
     * filled once the singleton is created.
     */
    private static Map<String, CombinePlugin> plugins = new HashMap<String, CombinePlugin>();

    static final class SingletonHolder
    {

        /**
         * Created on first access to SingletonHolder, so class loading gives lazy, thread-safe
         * initialization without locks.
         */
        static CombinedMsgManager instance = new CombinedMsgManager((byte)0);

    }

    static final class GroupPlantCombinedModel extends CombinedMsgModel
    {

        public GroupPlantCombinedModel(Message message, Message message2)
        {
            // Both messages start the model; 1212 matches the combine type given to the superclass
            // and checked by getSummaryText, and the row is shown as combined system markdown.
            super(100, message, message2, 1212);
            displayType = MsgDisplayType.CombinedSystemMarkdown;
        }
    }


    private CombinedMsgManager()
    {
        super(1212);
        // Registering under GroupPlant makes that string the key canCombine stores in each
        // message's Plugin cache entry.
        plugins.put("GroupPlant", new GroupPlantPlugin());
    }

    CombinedMsgManager(byte byte0)
    {
        this();
    }

    @Override
    public final boolean isCombinable(Message message)
    {
        dex2jar4.b(dex2jar4.a() ? 1 : 0);
        // Messages with recallStatus 1, a non-system creator or a content type other than 1202 are
        // rejected before any plugin is asked.
        if(message != null && message.recallStatus() != 1 && message.creatorType() == Message.CreatorType.SYSTEM && message.messageContent().type() == 1202)
        {
            CombinePlugin plugin;
            for(Iterator iterator = plugins.values().iterator(); iterator.hasNext();)
            {
                plugin = (CombinePlugin)iterator.next();
                if(plugin.isPluginMessage(message))
                {
                    return true;
                }
            }

            return false;
        } else
        {
            return false;
        }
    }

    @Override
    public final boolean canCombine(Message combined, Message toBeCombined)
    {
        dex2jar4.b(dex2jar4.a() ? 1 : 0);
        // Plugins are tried in HashMap order and the first that accepts the pair wins; with no
        // match the loop ends and false is returned.
        Iterator iterator = plugins.entrySet().iterator();
        java.util.Map.Entry entry;
        CombinePlugin plugin;
        do
        {
            if(!iterator.hasNext())
            {
                return false;
            }
            entry = (java.util.Map.Entry)iterator.next();
            plugin = (CombinePlugin)entry.getValue();
        } while(!plugin.canCombine(combined, toBeCombined));
        // The winning plugin's key is stored on both messages so createCombinedModel can later
        // find the same plugin.
        combined.putMemoryCache("Plugin", (String)entry.getKey());
        toBeCombined.putMemoryCache("Plugin", (String)entry.getKey());
        return true;
    }

    @Override
    public final CombinedMsgModel createCombinedModel(Message first, Message second)
    {
        dex2jar4.b(dex2jar4.a() ? 1 : 0);
        // Always builds a GroupPlantCombinedModel; if the Plugin tag names no registered plugin,
        // extra is null and canAppend and getSummaryText then return false and null.
        CombinedMsgModel model = new GroupPlantCombinedModel(first, second);
        model.extra = plugins.get(first.getMemoryCache("Plugin"));
        return model;
    }

    @Override
    public final boolean canAppend(CombinedMsgModel combinedModel, Message toBeCombined)
    {
        dex2jar4.b(dex2jar4.a() ? 1 : 0);
        // Appending needs both the superclass check and the attached plugin accepting the model's
        // base message with the new one; a missing base message or plugin gives false.
        if(super.canAppend(combinedModel, toBeCombined))
        {
            Message baseMessage = combinedModel.getBaseMessage();
            if(baseMessage != null)
            {
                CombinePlugin plugin = (CombinePlugin)combinedModel.extra;
                if(plugin != null)
                {
                    return plugin.canCombine(baseMessage, toBeCombined);
                }
            }
        }
        return false;
    }

    public static String getSummaryText(Message message)
    {
        CombinedMsgModel model = CombinedMsgRegistry.getCombinedModel(message);
        // Only models of combine type 1212 with a plugin attached produce text; any other message
        // yields null.
        if(model != null && model.getCombineType() == 1212)
        {
            CombinePlugin plugin = (CombinePlugin)model.extra;
            if(plugin != null)
            {
                return plugin.buildSummaryText(model.getMessages());
            }
        }
        return null;
    }

    public static CombinedMsgManager getInstance()
    {
        return SingletonHolder.instance;
    }
}
