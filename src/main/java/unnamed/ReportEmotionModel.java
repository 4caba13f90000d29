package unnamed;

/** A report of a sticker: the message it was sent in and the MD5 of its picture. */
public class ReportEmotionModel {
    public long messageId;
    public String md5;
}
