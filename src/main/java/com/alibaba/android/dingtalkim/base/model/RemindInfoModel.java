/*
 * Holds reminder card data mapped from JSON by Gson, where users and actions arrive as JSON
 * strings and are parsed lazily into User and Action lists. getUsers and getActionList parse on
 * first call and cache the list in the public fields. After a non-null list is cached, later
 * changes to the raw strings are not picked up.
 */
package com.alibaba.android.dingtalkim.base.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import unnamed.JsonUtils;

public class RemindInfoModel implements Serializable {
  private static final long serialVersionUID = 1L;
  @SerializedName("version")
  public int version;
  @SerializedName("expireTime")
  public long expireTime;
  @SerializedName("date")
  public long date;
  @SerializedName("decoration")
  public String decoration;
  @SerializedName("desc")
  public String desc;
  @SerializedName("content")
  public String content;      // 卡片内容
  @SerializedName("title")
  public String title;        // 卡片标题
  @SerializedName("expiredDesc")
  public String expiredDesc;  // 卡片过期文案
  @SerializedName("advaceDesc")
  public String advanceDesc;  // 提前提醒文案
  @SerializedName("type")
  public int type;
  @SerializedName("users")
  public String users;
  @SerializedName("actions")
  public String actions;

  public List<User> userList;
  public List<Action> actionList;

  public List<User> getUsers() {
    // Returns null without parsing when users is null or empty. A null result from parseList
    // leaves the cache unset, so the next call parses again.
    if (this.userList == null && !TextUtils.isEmpty(users)) {
      userList = JsonUtils.parseList(users, User.class);
    }
    return userList;
  }

  public List<Action> getActionList() {
    // Same lazy rule as getUsers, applied to the actions string.
    if (this.actionList == null && !TextUtils.isEmpty(actions)) {
      actionList = JsonUtils.parseList(actions, Action.class);
    }
    return actionList;
  }

  @Override
  public String toString() {
    // Leaves out type, title, content, advanceDesc, expireTime and both parsed lists.
    return "RemindInfoModel{" +
        "version=" + version +
        ", date=" + date +
        ", decoration='" + decoration + '\'' +
        ", desc='" + desc + '\'' +
        ", expiredDesc='" + expiredDesc + '\'' +
        ", users=" + users +
        ", actions=" + actions +
        '}';
  }

  public static class User implements Serializable {
    private static final long serialVersionUID = 1L;
    @SerializedName("uid")
    public long uid;
    @SerializedName("name")
    public String name;
    @SerializedName("avatar")
    public String avatar;
  }

  public static class Action implements Serializable {
    private static final long serialVersionUID = 1L;
    @SerializedName("title")
    public String title;
    @SerializedName("type")
    public int type;
    @SerializedName("url")
    public String url;
    @SerializedName("topicId")
    public int topicId;
    @SerializedName("mediaId")
    public String mediaId;
  }
}
