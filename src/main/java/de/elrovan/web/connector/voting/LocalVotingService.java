/*
 * Answers the voting interface without any network use. getLast always builds a fixed entry dated
 * at the moment of the call, and every user may vote. Both add methods report failure, and the top
 * ten list is always empty.
 */
package de.elrovan.web.connector.voting;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class LocalVotingService implements VotingService {
	
	@Override
	public VotingDtoV1 getLast() {
		final VotingDtoV1 result =  new VotingDtoV1();
		result.setCategory(VotingCategory.ALIEN_HOME);
		// Only this timestamp differs between two getLast results.
		result.setCreated(new Date());
		result.setObjectName("GJ 851 b");
		result.setUsername("sterngucker@Titania");
		return result;
	}

	@Override
	public boolean isVotingAllowed(VotingCategory category, String username) {
		return true;
	}

	@Override
	public boolean addNewVoting(String objektname, VotingCategory votingCategory, String username) {
		return false;
	}

  @Override
  public boolean addNewPictureVoting(String pictureName, String objektname, String username) {
    return false;
  }
  
  @Override
  public List<VotingDtoV1> getTop10(VotingCategory category) {
    return new ArrayList<>();
  }
}
