/*
 * Groups module entries into eight fixed lists, one per uppercase category field, plus a separate
 * card count. Each Modules entry holds a code, a module, a name, an int value and an ImagUrl with
 * a default and a selected image address. The class has only accessors, so all filling and reading
 * happen in callers.
 */
package com.synelio.contract.bean;

import java.util.List;

public class BusinessModuleBean {
	private List<Modules> CUSTOMER;
	private List<Modules> CUSTOMER_AND_RESOURCE;
	private List<Modules> HAVE_RESOURCE_FACTORS;
	private List<Modules> INDUSTRY;
	private List<Modules> NEED_RESOURCE_FACTORS;
	private List<Modules> PROVIDER;
	private List<Modules> PROVIDER_AND_RESOURCE_FACTORS;
	private List<Modules> RESOURCE;
	/**
	 * Kept as a long on its own; nothing here derives it from the list sizes.
	 */
	private long cardCount;

	public List<Modules> getCUSTOMER() {
		return CUSTOMER;
	}

	public void setCUSTOMER(List<Modules> CUSTOMER) {
		this.CUSTOMER = CUSTOMER;
	}

	public List<Modules> getCUSTOMER_AND_RESOURCE() {
		return CUSTOMER_AND_RESOURCE;
	}

	public void setCUSTOMER_AND_RESOURCE(List<Modules> CUSTOMER_AND_RESOURCE) {
		this.CUSTOMER_AND_RESOURCE = CUSTOMER_AND_RESOURCE;
	}

	public List<Modules> getHAVE_RESOURCE_FACTORS() {
		return HAVE_RESOURCE_FACTORS;
	}

	public void setHAVE_RESOURCE_FACTORS(List<Modules> HAVE_RESOURCE_FACTORS) {
		this.HAVE_RESOURCE_FACTORS = HAVE_RESOURCE_FACTORS;
	}

	public List<Modules> getINDUSTRY() {
		return INDUSTRY;
	}

	public void setINDUSTRY(List<Modules> INDUSTRY) {
		this.INDUSTRY = INDUSTRY;
	}

	public List<Modules> getNEED_RESOURCE_FACTORS() {
		return NEED_RESOURCE_FACTORS;
	}

	public void setNEED_RESOURCE_FACTORS(List<Modules> NEED_RESOURCE_FACTORS) {
		this.NEED_RESOURCE_FACTORS = NEED_RESOURCE_FACTORS;
	}

	public List<Modules> getPROVIDER() {
		return PROVIDER;
	}

	public void setPROVIDER(List<Modules> PROVIDER) {
		this.PROVIDER = PROVIDER;
	}

	public List<Modules> getPROVIDER_AND_RESOURCE_FACTORS() {
		return PROVIDER_AND_RESOURCE_FACTORS;
	}

	public void setPROVIDER_AND_RESOURCE_FACTORS(List<Modules> PROVIDER_AND_RESOURCE_FACTORS) {
		this.PROVIDER_AND_RESOURCE_FACTORS = PROVIDER_AND_RESOURCE_FACTORS;
	}

	public List<Modules> getRESOURCE() {
		return RESOURCE;
	}

	public void setRESOURCE(List<Modules> RESOURCE) {
		this.RESOURCE = RESOURCE;
	}

	public long getCardCount() {
		return cardCount;
	}

	public void setCardCount(long cardCount) {
		this.cardCount = cardCount;
	}

	/**
	 * Modules is a non-static inner class, so code that creates one with new needs an enclosing
	 * BusinessModuleBean instance, written as outer.new Modules().
	 */
	public class Modules{
		private String code;
		private ImagUrl imageUrl;
		private String module;
		private String name;
		/**
		 * Defaults to 0 when never set.
		 */
		private int value;

		public String getCode() {
			return code;
		}

		public void setCode(String code) {
			this.code = code;
		}

		public ImagUrl getImageUrl() {
			return imageUrl;
		}

		public void setImageUrl(ImagUrl imageUrl) {
			this.imageUrl = imageUrl;
		}

		public String getModule() {
			return module;
		}

		public void setModule(String module) {
			this.module = module;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public int getValue() {
			return value;
		}

		public void setValue(int value) {
			this.value = value;
		}

		/**
		 * ImagUrl is likewise non-static inside Modules, so creating one needs a Modules instance.
		 */
		public class ImagUrl {

			/**
			 * The default and selected addresses are independent strings, and either may be null
			 * when unset.
			 */
			private String defaultUrl;
			private String selectedUrl;

			public String getSelectedUrl() {
				return selectedUrl;
			}

			public void setSelectedUrl(String selectedUrl) {
				this.selectedUrl = selectedUrl;
			}

			public String getDefaultUrl() {
				return defaultUrl;
			}

			public void setDefaultUrl(String defaultUrl) {
				this.defaultUrl = defaultUrl;
			}
		}

	}
}
