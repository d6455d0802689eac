package be.dratara.framework.client.enumerators;

/**
 * Common contract for enums that expose a numeric code and a translation key.
 */
public interface TranslationEnum {

    int getValue();
    int getTranslationKey();

}
