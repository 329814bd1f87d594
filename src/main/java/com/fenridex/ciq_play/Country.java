/*
 * Holds one picker entry, a flag drawable id and a display name, which CountryListAdapter reads
 * directly through the package-private fields.
 */
package com.fenridex.ciq_play;

/**
 * A country of the picker: its flag drawable and its name.
 */
public class Country {

    int flagId;
    String name;

    public Country(int flagId, String name) {
        this.flagId = flagId;
        this.name = name;
    }

    /**
     * The name, which the adapter's filter matches against the typed text.
     */
    @Override
    public String toString() {
        return name;
    }
}
