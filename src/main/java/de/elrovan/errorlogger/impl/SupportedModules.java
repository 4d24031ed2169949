/*
 * Annotation type that declares two required String elements, log4j and printstream, with default
 * class-file retention.
 */
package de.elrovan.errorlogger.impl;

public @interface SupportedModules {

	public String log4j();
	public String printstream();
}
