package unnamed;

/**
 * Back-end IDL model; every field stays null when the answer lacks it.
 */
public class BotProfileModel {
    public Long templateId;
    public String name;
    public String icon;
    public String brief;
    public String previewMediaId;
    public String dev;
    public String sourceURL;
    public Integer mobileSwitch;
    public String desc;
}
