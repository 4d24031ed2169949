/*
 * Exposes four strings built with the base-class helpers: two from character arrays held in
 * fields, one from feuer and one from the annotation's static array through getLegendText.
 * Creating an instance installs the same global HTTPS defaults as any AbstractRestClient.
 */
package de.elrovan.web.connector.internal;

public final class RestHelperFactory extends AbstractRestClient {
	private final char[] otherChars = new char[]{'o', 't', 'h', 'e', 'r'};
	private final char[] anyChars = new char[]{'a', 'n', 'y'};

	public RestHelperFactory(final char[] sslProvider) {
		super(sslProvider);
	}

	public String getA() {
		return arrayToString(this.otherChars);
	}

	public String getB() {
		return arrayToString(feuer());
	}

	public String getC() {
		return arrayToString(this.anyChars);
	}

	public String getGetter() {
		return arrayToString(getLegendText());
	}
}
