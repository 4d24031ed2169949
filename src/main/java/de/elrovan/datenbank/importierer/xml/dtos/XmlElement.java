/*
 * Tree node for a parsed XML element with a fixed name, text built up from fragments, and an
 * attribute map and child list created only on first use.
 */
package de.elrovan.datenbank.importierer.xml.dtos;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class XmlElement {

    private final String name;
    private String value;
    private Map<String, String> attributes;
    private List<XmlElement> children;

    /**
     * Value starts empty so appendValue can concatenate at once; leaf elements without attributes
     * never allocate collections.
     */
    public XmlElement(final String name) {
        this.value = "";
        this.attributes = null;
        this.children = null;
        this.name = name;
    }

    public String getName() {
        return this.name;
    }

    public String getValue() {
        // The raw text is kept as appended and trimmed only when read, so whitespace between
        // fragments inside the text survives.
        return this.value.trim();
    }

    public void appendValue(final String value) {
        this.value += value;
    }

    public String getAttributeValue(final String attribute) {
        return (this.attributes == null) ? null : this.attributes.get(attribute);
    }

    public void addAttribute(final String name, final String value) {
        if (this.attributes == null) {
            this.attributes = new HashMap<>();
        }
        // A repeated attribute name overwrites the earlier value.
        this.attributes.put(name, value);
    }

    public List<XmlElement> getChildren() {
        // With no children it returns an immutable empty list, so adding to the result then throws
        // UnsupportedOperationException.
        return (this.children == null) ? List.of() : this.children;
    }

    public void addChild(final XmlElement element) {
        if (this.children == null) {
            this.children = new ArrayList<>();
        }
        this.children.add(element);
    }
}
