package de.elrovan.konfigurator.impl;

public final class HauptkonfigurationKonstanten {
    /**
     * Keys as written in elrovan.conf; changing one makes existing files unreadable for that
     * setting.
     */
    protected static final String VERSION = "version";
    protected static final String ZULETZT_AKTUALISIERT = "zulaktu";
    protected static final String SPRACHE = "sprache";

    private HauptkonfigurationKonstanten() {
    }
}
