/*
 * Carries one organization's feature switches as int fields, each mapped by @JSONField to a JSON
 * key, so fastjson can fill an instance from a config payload, and Serializable lets standard Java
 * serialization write it out. A field keeps its initial value when the payload lacks its key, so
 * the ENABLE and DISABLE defaults act as fallbacks. The nested Setting object holds home page
 * entry switches that start at -1, a value that matches none of the three constants. setting
 * itself stays null until a payload or setSetting supplies it. Every setter is a plain assignment
 * with no range check.
 */
package com.alibaba.android.dingtalkbase.config;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class RealmConfig implements Serializable {

    /**
     * Off state. Seven of the 25 int switches in this class default to it: the work-tab switch,
     * the cooperation-chat switch and the five watermark switches.
     */
    public static final int DISABLE = 0;

    /**
     * On state. The other 18 int switches, mostly member permissions, default to it, so a payload
     * must send 0 to turn one off.
     */
    public static final int ENABLE = 1;

    /**
     * Third state next to on and off. No default in this class uses it, so a field holds 2 only
     * after a payload or a setter supplies it.
     */
    public static final int WARNING = 2;

    /**
     * member can add other member join group
     */
    @JSONField(name = "emp_invite_emp_add_org")
    public int canAddOtherMemberJoinGroup = ENABLE;

    /**
     * member can create group
     */
    @JSONField(name = "create_contacts")
    public int canCreateGroup = ENABLE;

    /**
     * member can transfer file in encryption chat
     */
    @JSONField(name = "encryption_file_transfer")
    public int encryptionFileCanTransfer = ENABLE;

    /**
     * show work tab when the app is launched
     */
    @JSONField(name = "default_show_work_tab")
    public int launchAppShowWorkTab = DISABLE;

    /**
     * member can show mobile contact
     */
    @JSONField(name = "show_mobile_contact")
    public int canShowMobileContact = ENABLE;

    /**
     * member can share file
     */
    @JSONField(name = "file_share")
    public int canShareFile = ENABLE;

    /**
     * member can recommond friend to other
     */
    @JSONField(name = "recommond_friend")
    public int canRecommondFriend = ENABLE;

    /**
     * default create coorperation chat or not
     */
    @JSONField(name = "work_conversation")
    public int isDefaultCreateCooChat = DISABLE;

    /**
     * member can add friends
     */
    @JSONField(name = "add_friend")
    public int canAddFriend = ENABLE;

    /**
     * member can paste content to chat box
     */
    @JSONField(name = "chat_paste")
    public int canChatPaste = ENABLE;

    /**
     * support inner chat water mark or not
     */
    @JSONField(name = "show_enterprise_chat_water_mark")
    public int isShowInnerChatWaterMark = DISABLE;

    /**
     * support normal chat water mark or not
     */
    @JSONField(name = "show_normal_chat_water_mark")
    public int isShowNormalChatWaterMark = DISABLE;

    /**
     * support single chat water mark or not
     */
    @JSONField(name = "show_single_chat_water_mark")
    public int isShowSingleChatWaterMark = DISABLE;

    /**
     * support contact detail water mark or not
     */
    @JSONField(name = "contact_water_mark")
    public int isShowContactWaterMark = DISABLE;

    /**
     * if realm support file water mark
     */
    @JSONField(name = "file_water_mark")
    public int isRealmShowFileWaterMark = DISABLE;

    /**
     * can save chat image
     */
    @JSONField(name = "save_image_to_ablum")
    public int canSaveImage = ENABLE;

    /**
     * can transfer message or not
     */
    @JSONField(name = "message_forward")
    public int canTransferMsg = ENABLE;

    /**
     * can transfer file or not
     */
    @JSONField(name = "file_transfer")
    public int canTransferFile = ENABLE;

    /**
     * can download file or not
     */
    @JSONField(name = "file_download")
    public int canDownloadFile = ENABLE;

    /**
     * can transfer favorite or not
     */
    @JSONField(name = "favorite_transfer")
    public int canTransferFavorite = ENABLE;

    /**
     * if support orgpage or not
     */
    @JSONField(name = "show_org_home_page")
    public int isSupportHomePage = ENABLE;

    /**
     * if support external contacts or not
     */
    @JSONField(name = "external_contacts")
    public int isSupportExternalContact = ENABLE;

    /**
     * if support exit org or not
     */
    @JSONField(name = "show_exit_org")
    public int showExitGroup = ENABLE;

    /**
     * if support secret chat or not
     */
    @JSONField(name = "secret_chat")
    public int isSupportSecretChat = ENABLE;

    /**
     * if show call manager page in setting or not
     */
    @JSONField(name = "call_manage")
    public int isShowTeleManagerPage = ENABLE;

    /**
     * home page entry configure
     */
    @JSONField(name = "entry_setting")
    public Setting setting;

    /**
     * Unlike the other keys, this key is camelCase and the field is a String with no initializer,
     * so it stays null when the payload omits customSearch.
     */
    @JSONField(name = "customSearch")
    public String customSearch;

    /**
     * home page entry configure
     */
    public static class Setting implements Serializable {

        /**
         * configure entry smart device is show or not
         */
        @JSONField(name = "smart_device")
        public int entrySmartDevice = -1;

        /**
         * Like every Setting field, this starts at -1 rather than at ENABLE or DISABLE, so -1
         * marks an entry that the payload did not set.
         */
        @JSONField(name = "home_square")
        public int entryHomeSquare = -1;

        /**
         * The JSON key community maps straight to entryCommunity, and its unset default is -1 like
         * the rest.
         */
        @JSONField(name = "community")
        public int entryCommunity = -1;

        /**
         * The key ding_index feeds entryDingIndex, and -1 stays until the payload supplies a
         * value.
         */
        @JSONField(name = "ding_index")
        public int entryDingIndex = -1;

        /**
         * configure promotion is show or not
         */
        @JSONField(name = "promotion")
        public int entryPromotion = -1;

        /**
         * configure my services is show or not
         */
        @JSONField(name = "my_service")
        public int entryMyService = -1;

        /**
         * configure invitations is show or not
         */
        @JSONField(name = "invitation")
        public int entryInvitation = -1;

        /**
         * The JSON key study_center and the field name entryLearningCenter differ, so match
         * payload keys against the annotation, not against the field.
         */
        @JSONField(name = "study_center")
        public int entryLearningCenter = -1;

        /**
         * The key medal maps to entryMedal, and a missing key leaves -1.
         */
        @JSONField(name = "medal")
        public int entryMedal = -1;

        /**
         * The key e_app maps to entryEapp.
         */
        @JSONField(name = "e_app")
        public int entryEapp = -1;

        /**
         * The key recruitment maps to entryRecruitment, and the default is -1 when absent.
         */
        @JSONField(name = "recruitment")
        public int entryRecruitment = -1;

        /**
         * The key goal maps to entryGoal, and the default is -1 when absent.
         */
        @JSONField(name = "goal")
        public int entryGoal = -1;

        /**
         * The key mobile_card feeds entryDingCard, another case where key and field name differ.
         */
        @JSONField(name = "mobile_card")
        public int entryDingCard = -1;

        /**
         * Stores any int as given, including -1 or values outside DISABLE, ENABLE and WARNING. The
         * other Setting setters behave the same way.
         */
        public void setEntryDingCard(int entryDingCard) {
            this.entryDingCard = entryDingCard;
        }

        public void setEntryGoal(int entryGoal) {
            this.entryGoal = entryGoal;
        }

        public void setEntryEapp(int entryEapp) {
            this.entryEapp = entryEapp;
        }

        public void setEntryLearningCenter(int entryLearningCenter) {
            this.entryLearningCenter = entryLearningCenter;
        }

        public void setEntryMedal(int entryMedal) {
            this.entryMedal = entryMedal;
        }

        public void setEntryRecruitment(int entryRecruitment) {
            this.entryRecruitment = entryRecruitment;
        }

        public void setEntrySmartDevice(int entrySmartDevice) {
            this.entrySmartDevice = entrySmartDevice;
        }

        public void setEntryHomeSquare(int entryHomeSquare) {
            this.entryHomeSquare = entryHomeSquare;
        }

        public void setEntryCommunity(int entryCommunity) {
            this.entryCommunity = entryCommunity;
        }

        public void setEntryDingIndex(int entryDingIndex) {
            this.entryDingIndex = entryDingIndex;
        }

        public void setEntryPromotion(int entryPromotion) {
            this.entryPromotion = entryPromotion;
        }

        public void setEntryMyService(int entryMyService) {
            this.entryMyService = entryMyService;
        }

        public void setEntryInvitation(int entryInvitation) {
            this.entryInvitation = entryInvitation;
        }
    }

    /**
     * Stores the caller's reference, so later changes to that Setting object show through here.
     * Passing null leaves the outer config with no entry settings at all, rather than entries at
     * -1.
     */
    public void setSetting(Setting entry_setting) {
        this.setting = entry_setting;
    }

    public void setIsShowTeleManagerPage(int isShowTeleManagerPage) {
        this.isShowTeleManagerPage = isShowTeleManagerPage;
    }

    public void setIsSupportExternalContact(int isSupportExternalContact) {
        this.isSupportExternalContact = isSupportExternalContact;
    }

    /**
     * The parameter name is snake_case, but it is assigned to the same field that the JSON key
     * secret_chat fills.
     */
    public void setIsSupportSecretChat(int is_support_secret_chat) {
        this.isSupportSecretChat = is_support_secret_chat;
    }

    public void setShowExitGroup(int show_exit_group) {
        this.showExitGroup = show_exit_group;
    }

    /**
     * Accepts null, which restores the same state as a payload without customSearch.
     */
    public void setCustomSearch(String customSearch) {
        this.customSearch = customSearch;
    }

    public void setCanTransferFavorite(int canTransferFavorite) {
        this.canTransferFavorite = canTransferFavorite;
    }

    public void setIsSupportHomePage(int isSupportHomePage) {
        this.isSupportHomePage = isSupportHomePage;
    }

    public void setCanAddFriend(int canAddFriend) {
        this.canAddFriend = canAddFriend;
    }

    public void setCanChatPaste(int canChatPaste) {
        this.canChatPaste = canChatPaste;
    }

    public void setCanDownloadFile(int canDownloadFile) {
        this.canDownloadFile = canDownloadFile;
    }

    public void setCanSaveImage(int canSaveImage) {
        this.canSaveImage = canSaveImage;
    }

    public void setCanTransferFile(int canTransferFile) {
        this.canTransferFile = canTransferFile;
    }

    public void setCanTransferMsg(int canTransferMsg) {
        this.canTransferMsg = canTransferMsg;
    }

    /**
     * This setter targets the file watermark switch, whose default is DISABLE, so a stored 0 and a
     * never-set field look the same.
     */
    public void setIsRealmShowFileWaterMark(int isRealmShowFileWaterMark) {
        this.isRealmShowFileWaterMark = isRealmShowFileWaterMark;
    }

    public void setIsShowContactWaterMark(int isShowContactWaterMark) {
        this.isShowContactWaterMark = isShowContactWaterMark;
    }

    public void setIsShowInnerChatWaterMark(int isShowInnerChatWaterMark) {
        this.isShowInnerChatWaterMark = isShowInnerChatWaterMark;
    }

    public void setIsShowNormalChatWaterMark(int isShowNormalChatWaterMark) {
        this.isShowNormalChatWaterMark = isShowNormalChatWaterMark;
    }

    public void setIsShowSingleChatWaterMark(int isShowSingleChatWaterMark) {
        this.isShowSingleChatWaterMark = isShowSingleChatWaterMark;
    }

    public void setIsDefaultCreateCooChat(int isDefaultCreateCooChat) {
        this.isDefaultCreateCooChat = isDefaultCreateCooChat;
    }

    public void setCanRecommondFriend(int canRecommondFriend) {
        this.canRecommondFriend = canRecommondFriend;
    }

    public void setCanShareFile(int canShareFile) {
        this.canShareFile = canShareFile;
    }

    /**
     * Assigns the switch read from the JSON key emp_invite_emp_add_org. The key name differs from
     * the field, as with several switches here.
     */
    public void setCanAddOtherMemberJoinGroup(int canAddOtherMemberJoinGroup) {
        this.canAddOtherMemberJoinGroup = canAddOtherMemberJoinGroup;
    }

    public void setCanCreateGroup(int canCreateGroup) {
        this.canCreateGroup = canCreateGroup;
    }

    public void setEncryptionFileCanTransfer(int encryptionFileCanTransfer) {
        this.encryptionFileCanTransfer = encryptionFileCanTransfer;
    }

    public void setLaunchAppShowWorkTab(int launchAppShowWorkTab) {
        this.launchAppShowWorkTab = launchAppShowWorkTab;
    }

    public void setCanShowMobileContact(int canShowMobileContact) {
        this.canShowMobileContact = canShowMobileContact;
    }
}
