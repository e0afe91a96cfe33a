/*
 * Wraps a locale id for list display, where toString gives the language name written in that same
 * language, such as Deutsch for de.
 */
package net.selnevel.gowrap.support;

import java.util.Locale;

public class LocaleDescriptor {

    private final String id;

    public LocaleDescriptor(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    @Override
    public String toString() {
        Locale locale = new Locale(id);
        return locale.getDisplayName(locale);
    }

}
