/*
 * Checked exception that WindowAccessRestClient.save throws when a window-access record cannot be
 * sent.
 */
package de.elrovan.web.connector.windowaccess;

public class WindowAccessRestException extends Exception { // NOSONAR

}
