package com.alibaba.android.dingtalkim.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import com.alibaba.android.dingtalkim.base.model.BotModelObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The robots of a list, one row each; a robot is known by its id. Subclasses draw the rows.
 */
public abstract class RobotBaseAdapter extends BaseAdapter {
    protected final LayoutInflater inflater;
    private final List<BotModelObject> bots = new ArrayList<>();

    public RobotBaseAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    public void setBots(List<BotModelObject> list) {
        bots.clear();
        if (list != null) {
            bots.addAll(list);
        }
        notifyDataSetChanged();
    }

    public BotModelObject getBot(int position) {
        return position >= 0 && position < bots.size() ? bots.get(position) : null;
    }

    public int getBotCount() {
        return bots.size();
    }

    public void addBot(BotModelObject bot) {
        bots.add(bot);
        notifyDataSetChanged();
    }

    /** Replaces the robot with the same id; false when the list has none. */
    public boolean updateBot(BotModelObject bot) {
        int index = indexOf(bot);
        if (index < 0) {
            return false;
        }
        bots.set(index, bot);
        notifyDataSetChanged();
        return true;
    }

    /** Removes the robot with the same id; false when the list has none. */
    public boolean removeBot(BotModelObject bot) {
        int index = indexOf(bot);
        if (index < 0) {
            return false;
        }
        bots.remove(index);
        notifyDataSetChanged();
        return true;
    }

    private int indexOf(BotModelObject bot) {
        for (int i = 0; i < bots.size(); i++) {
            if (bots.get(i).botId == bot.botId) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getCount() {
        return bots.size();
    }

    @Override
    public Object getItem(int position) {
        return getBot(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
