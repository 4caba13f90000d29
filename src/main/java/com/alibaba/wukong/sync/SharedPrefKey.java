package com.alibaba.wukong.sync;

/** The keys that a channel's sync state is kept under; a manager appends its own suffix per user. */
public class SharedPrefKey {
    public String SYNC_PTS = "sync_pts_";
    public String SYNC_SEQ = "sync_seq_";
    public String SYNC_TIME = "sync_time_";
    public String SYNC_H_PTS = "sync_h_pts_";
    public String SYNC_TOOLONG2_TAG = "sync_toolong2_";
}
