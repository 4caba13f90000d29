package com.alibaba.android.user.contact.homepage;

import android.support.v4.app.Fragment;

/** The contacts tab of the home screen; its statistics name their page after this class. */
public class ContactHomeFragment extends Fragment {
}
