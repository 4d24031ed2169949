package de.elrovan.errorlogger.api;

/**
 * Stufen, ab denen ein Logger schreibt.
 */
public enum LogLevel {
    /**
     * Declaration order fixes ordinal() and compareTo(), so a new level must be inserted by rank.
     */
    ALL, DEBUG, INFO, OFF
}
