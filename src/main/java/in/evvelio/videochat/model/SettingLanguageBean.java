/*
 * Pairs a language code with its display name for a settings list.
 */
package in.evvelio.videochat.model;

public class SettingLanguageBean {

    public String languageCode;

    public String languageName;

}
