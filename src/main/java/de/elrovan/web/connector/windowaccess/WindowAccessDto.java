/*
 * Immutable holder of one window id. The constructor takes a primitive int, so the boxed field is
 * never null, and toString prints that id.
 */
package de.elrovan.web.connector.windowaccess;

/**
 * Meldet den Aufruf eines Fensters.
 */
public class WindowAccessDto {

    private final Integer windowId;

    public WindowAccessDto(final int windowId) {
        this.windowId = windowId;
    }

    public Integer getWindowId() {
        return windowId;
    }

    @Override
    public String toString() {
        return "WindowAccessDto [windowId=" + windowId + "]";
    }
}
