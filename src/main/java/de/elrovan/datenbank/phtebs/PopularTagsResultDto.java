/*
 * Mutable holder for a page of popular tag results: a list of tagged items, each with an id and
 * usage count, plus paging meta with the current page, the page count and the next page; every
 * field is public and also reachable through getters and setters.
 */
package de.elrovan.datenbank.phtebs;

import java.util.ArrayList;
import java.util.List;

public class PopularTagsResultDto {
	public Meta meta;
	/**
	 * Starts as an empty list rather than null until setPopular replaces it.
	 */
	public List<TagPopular> popular = new ArrayList<>();

	/**
	 * Non-static inner classes need an enclosing PopularTagsResultDto instance to be created.
	 */
	public class TagPopular {
		public long taggable_id;
		public int usages;

		public long getTaggable_id() {
			return taggable_id;
		}

		public void setTaggable_id(long taggable_id) {
			this.taggable_id = taggable_id;
		}

		public int getUsages() {
			return usages;
		}

		public void setUsages(int usages) {
			this.usages = usages;
		}

	}

	public class Meta {
		public MetaPopular popular;

		public MetaPopular getPopular() {
			return popular;
		}

		public void setPopular(MetaPopular popular) {
			this.popular = popular;
		}

	}

	public class MetaPopular {
		public int page;
		public int page_count;
		public int next_page;

		public int getPage() {
			return page;
		}

		public void setPage(int page) {
			this.page = page;
		}

		public int getPage_count() {
			return page_count;
		}

		public void setPage_count(int page_count) {
			this.page_count = page_count;
		}

		public int getNext_page() {
			return next_page;
		}

		public void setNext_page(int next_page) {
			this.next_page = next_page;
		}

	}

	public Meta getMeta() {
		return meta;
	}

	public void setMeta(Meta meta) {
		this.meta = meta;
	}

	public List<TagPopular> getPopular() {
		return popular;
	}

	public void setPopular(List<TagPopular> popular) {
		this.popular = popular;
	}

}
