/*
 * Only string constants: each value equals its field name, and the class cannot be instantiated.
 * The keys are in character-code order, with upper-case names before lower-case ones.
 */
package unnamed;

/**
 * The keys of the app's promotion slots (banners, red dots, tips), by which a screen registers,
 * updates, hides and unregisters a slot. Each key is the slot's name.
 */
public final class AdCodes {
    /**
     * These are compile-time constants, so callers carry the literal itself; a changed value
     * reaches them only when they are compiled again.
     */
    public static final String CONTACT_BANNER = "CONTACT_BANNER";
    public static final String HOME_FLOAT = "HOME_FLOAT";
    public static final String HOME_TOP = "HOME_TOP";
    public static final String MINE_BANNER = "MINE_BANNER";
    public static final String ORG_ENTRY = "ORG_ENTRY";
    public static final String SCAN_RED_DOT = "SCAN_RED_DOT";
    public static final String SESSION_BANNER = "SESSION_BANNER";
    public static final String WORK_METHOD = "WORK_METHOD";
    public static final String WORK_TAB = "WORK_TAB";
    public static final String WORK_TAB_BANNER = "WORK_TAB_BANNER";
    public static final String accountChange = "accountChange";
    /**
     * The numbered keys sort as text, not as numbers: adCode7 comes after adCode64 and before
     * adCode70.
     */
    public static final String adCode3 = "adCode3";
    public static final String adCode31 = "adCode31";
    public static final String adCode33 = "adCode33";
    public static final String adCode36 = "adCode36";
    public static final String adCode40 = "adCode40";
    public static final String adCode50 = "adCode50";
    public static final String adCode51 = "adCode51";
    public static final String adCode53 = "adCode53";
    public static final String adCode54 = "adCode54";
    public static final String adCode57 = "adCode57";
    public static final String adCode58 = "adCode58";
    public static final String adCode60 = "adCode60";
    public static final String adCode62 = "adCode62";
    public static final String adCode63 = "adCode63";
    public static final String adCode64 = "adCode64";
    public static final String adCode7 = "adCode7";
    public static final String adCode70 = "adCode70";
    public static final String adCode71 = "adCode71";
    public static final String adCode72 = "adCode72";
    /**
     * adCode73 is also AdPositionIds.projectOrgSpace, so its value is that position's id as well.
     */
    public static final String adCode73 = "adCode73";
    public static final String adCode77 = "adCode77";
    public static final String externalListTip = "externalListTip";
    public static final String recommendInfo = "recommendInfo";

    /**
     * Private, so the keys are reached only through the class.
     */
    private AdCodes() {
    }
}
