/*
 * Kinds of object a vote can be cast for; the remote service fixes PICTURE for picture votes.
 */
package de.elrovan.web.connector.voting;

public enum VotingCategory {
  EXOPLANET, ALIEN_HOME, SUN_SYSTEM, DEEP_SKY, PICTURE
}
