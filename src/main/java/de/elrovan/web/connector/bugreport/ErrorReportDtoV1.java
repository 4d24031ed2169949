/*
 * A mutable bean that holds a report's text and an email address, each set and read through a
 * plain getter and setter.
 */
package de.elrovan.web.connector.bugreport;

/**
 * Ein Fehlerbericht für den Server.
 */
public class ErrorReportDtoV1 {

    private String content;

    private String email;

    public String getContent() {
        return content;
    }

    public void setContent(final String content) {
        this.content = content;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(final String email) {
        this.email = email;
    }
}
