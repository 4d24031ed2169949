/*
 * Extends the GaiaStars row so its non-single field only holds GaiaNonSingleStar constant names;
 * the copy constructor passes the value through the same checking setter.
 */
package de.elrovan.datenbankkern.api.repos;

import de.elrovan.datamodel.api.GaiaNonSingleStar;
import de.elrovan.datenbankkern.querydsl5.GaiaStars;

public class GaiaStarsEntity extends GaiaStars {
	public GaiaStarsEntity(){ }

	public GaiaStarsEntity(GaiaStars s){
		this.setId(s.getId());
		this.setDatenid(s.getDatenid());
		this.setNonSingle(s.getNonSingle());
		this.setAstroExNoiseSig(s.getAstroExNoiseSig());
		this.setRuwe(s.getRuwe());
		this.setRvError(s.getRvError());
	}

	public void setNonSingle(GaiaNonSingleStar gaiaNonSingleStar){
		if (gaiaNonSingleStar == null){
			super.setNonSingle(GaiaNonSingleStar.UNKNOWN.name());
		}else{
			super.setNonSingle(gaiaNonSingleStar.name());
		}
	}

	/**
	 * Null becomes UNKNOWN; other text must match a constant exactly, else valueOf throws
	 * IllegalArgumentException, e.g. for "unknown".
	 */
	@Override
	public final void setNonSingle(String nonSingle){
		if (nonSingle == null){
			super.setNonSingle(GaiaNonSingleStar.UNKNOWN.name());
		}else{
			super.setNonSingle(GaiaNonSingleStar.valueOf(nonSingle).name());
		}
	}

	/**
	 * valueOf throws NullPointerException on null and IllegalArgumentException on text that is no
	 * constant name.
	 */
	public GaiaNonSingleStar getNonSingleEnum(){
		return GaiaNonSingleStar.valueOf(super.getNonSingle());
	}
}
