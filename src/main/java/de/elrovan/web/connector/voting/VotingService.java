/*
 * Voting operations shared by a network-free implementation and a remote one: fetch the latest or
 * top ten votes, check permission and add votes.
 */
package de.elrovan.web.connector.voting;

import java.util.List;

public interface VotingService {
  VotingDtoV1 getLast();
  
  boolean isVotingAllowed(VotingCategory category, String username);
  
  boolean addNewVoting(final String objektname, final VotingCategory votingCategory, final String username);
  
  boolean addNewPictureVoting(final String pictureName, final String objektname, final String username);
  
  List<VotingDtoV1> getTop10(final VotingCategory category);
}
