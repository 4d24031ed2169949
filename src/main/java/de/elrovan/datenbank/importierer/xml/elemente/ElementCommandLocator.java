/*
 * Keys every ElementCommand found by ServiceLoader by its element name, for lookup per tag.
 */
package de.elrovan.datenbank.importierer.xml.elemente;

import java.util.HashMap;
import java.util.Map;
import java.util.ServiceLoader;

/**
 * Sammelt alle per ServiceLoader registrierten ElementCommands nach ihrem Elementnamen.
 */
public final class ElementCommandLocator {

  private final Map<String, ElementCommand> commands = new HashMap<>(30);

  public ElementCommandLocator(final boolean ladeServices) {
    for (final ElementCommand command : ServiceLoader.load(ElementCommand.class)) {
      // With a duplicate name the later command replaces the earlier one.
      commands.put(command.getElementName(), command);
    }
  }

  public ElementCommand getCommandForElementName(String elementName) {
    // Returns null for a name that no command registered.
    return commands.get(elementName);
  }
}
