/*
 * Kind of body per comparison row, chosen by the repository from object-type ids.
 */
package de.elrovan.simulationen.diameter;

public enum ObjectType {
	MOON,
	PLANET,
	BROWN_DWARF;
}
