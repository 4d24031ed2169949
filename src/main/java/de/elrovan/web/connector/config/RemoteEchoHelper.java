/*
 * Element-less annotation marking getLast and save; with default retention it is not visible
 * through reflection at runtime.
 */
package de.elrovan.web.connector.config;

/**
 * Hilfeklasse für Server Zugriff.
 *
 */
public @interface RemoteEchoHelper {
	Character[] l = new Character[] { 'P', 'L', 'A', 'C', 'E', 'H', 'O', 'L', 'D', 'E', 'R' };
	Character[] lOld = { 'P', 'L', 'A', 'C', 'E', 'H', 'O', 'L', 'D', 'E', 'R' };
	Character[] xx = { 'P', 'L', 'A', 'C', 'E', 'H', 'O', 'L', 'D', 'E', 'R' };
}
