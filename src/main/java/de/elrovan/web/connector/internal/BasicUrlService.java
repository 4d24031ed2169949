package de.elrovan.web.connector.internal;

import java.net.UnknownHostException;

/**
 * Builds voting endpoint URLs from a fixed hostname and port; nothing is resolved, so the declared
 * UnknownHostException is never thrown here.
 */
public final class BasicUrlService implements VotingServerUrlService {
    private final String homepageHostname;
    private final int port;

    public BasicUrlService(final String homepageHostname, final int port) {
        this.homepageHostname = homepageHostname;
        this.port = port;
    }

    @Override
    public String getLastVotingUrl() throws UnknownHostException {
        return "https://" + this.homepageHostname + ":" + this.port + "/voting/lastVoting";
    }

    @Override
    public String getIsVotingAllowedUrl() throws UnknownHostException {
        return "https://" + this.homepageHostname + ":" + this.port + "/voting/isVotingAllowed";
    }

    @Override
    public String getAddVotingUrl() throws UnknownHostException {
        return "https://" + this.homepageHostname + ":" + this.port + "/voting/addVoting";
    }

    @Override
    public String getTopVotingUrl() throws UnknownHostException {
        return "https://" + this.homepageHostname + ":" + this.port + "/voting/topVoting";
    }
}
