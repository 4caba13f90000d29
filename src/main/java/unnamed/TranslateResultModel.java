package unnamed;

/** A message's translation as the back end answers it: the text, its languages, and the translation provider. */
public class TranslateResultModel {
    public String text;
    public String provider;
    public String providerUrl;
    public String rate;
    public String fromLanguage;
    public String toLanguage;
}
