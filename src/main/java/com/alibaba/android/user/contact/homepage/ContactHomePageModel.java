package com.alibaba.android.user.contact.homepage;

import com.alibaba.android.user.model.OrgScoreDataObject;

/** One row of the contacts home list: its type picks its view, and it carries what that view shows. */
public class ContactHomePageModel {

    /** The kinds of rows; the value is the list's view type. */
    public enum ItemType {
        INVALID(-1),
        ContactTitle(0),
        Contact(1),
        Department(2),
        Header(3),
        OtherOrg(4),
        SubDepartment(5),
        OrgHomePage(6),
        CreateOrg(7),
        None(8),
        NewFriends(9),
        OrgRequest(10),
        ProjectOrg(11),
        NoOrgHeader(12),
        MyGroup(13),
        ContactHomeHeader(14);

        private final int value;

        ItemType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /** An unknown value gives INVALID. */
        public static ItemType getItemTypeFromInt(int value) {
            for (ItemType type : values()) {
                if (type.value == value) {
                    return type;
                }
            }
            return INVALID;
        }
    }

    private ItemType itemType = ItemType.INVALID;
    private Composite composite;
    private OrgScoreDataObject dingScore;
    private String title;

    public ContactHomePageModel() {
    }

    public ContactHomePageModel(ItemType itemType) {
        setItemType(itemType);
    }

    public ItemType getItemType() {
        return itemType;
    }

    public void setItemType(ItemType itemType) {
        this.itemType = itemType == null ? ItemType.INVALID : itemType;
    }

    /** The group (an organisation, ...) that the row shows, if any. */
    public Composite getComposite() {
        return composite;
    }

    public void setComposite(Composite composite) {
        this.composite = composite;
    }

    /** The organisation's index, shown on its card on the home page. */
    public OrgScoreDataObject getDingScore() {
        return dingScore;
    }

    public void setDingScore(OrgScoreDataObject dingScore) {
        this.dingScore = dingScore;
    }

    /** The row's text: its own, else its group's name. */
    public String getTitle() {
        if (title == null && composite != null) {
            return composite.getName();
        }
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
