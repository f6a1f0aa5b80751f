/*
 * Plain data holder for one saved translation: the source and target language details, both texts,
 * a type and a date string.
 */
package app.translate;

// A row of tbl_translate.
public class HistoryItem {

    public long id;
    public String sourceCountryCode, sourceLangCode, sourceLangName, sourceText;
    public String targetCountryCode, targetLangCode, targetLangName, targetText;
    public int translatedType;
    public String translatedDate;
}
