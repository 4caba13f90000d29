package com.alibaba.android.dingtalk.feedscore.idl.objects;

import java.util.List;

public class SNPhotoContentObject {
    public List<SNPhotoObject> photos;
}
