package com.alibaba.android.user.contact.homepage;

/** One page of the contacts home (the user's org, or the other orgs), as its list shows it. */
public class ContactHomePageModel {
}
