package com.alibaba.android.track.fragment;

import com.alibaba.android.dingtalkbase.DingtalkBaseFragment;

/**
 * A whole page of the track screen (home or settings); the track activity shows one at a time.
 */
public abstract class BaseTrackPageFragment extends DingtalkBaseFragment {
}
