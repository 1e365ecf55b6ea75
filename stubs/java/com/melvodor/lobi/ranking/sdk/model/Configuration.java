// Stand-in for the ranking SDK's Configuration: keeps the client id and account base name the app
// sets at start.
package com.melvodor.lobi.ranking.sdk.model;

public final class Configuration {
	private static final Configuration CURRENT = new Configuration();
	public String clientId;
	public String accountBaseName;

	public static Configuration currentConfiguration() {
		return CURRENT;
	}

	public void setCliendId(final String clientId) {
		this.clientId = clientId;
	}

	public void setAccountBaseName(final String accountBaseName) {
		this.accountBaseName = accountBaseName;
	}
}
