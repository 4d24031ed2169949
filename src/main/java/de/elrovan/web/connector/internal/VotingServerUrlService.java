/*
 * Lists the four voting URLs a client needs; BasicUrlService derives each one from host and port,
 * and any method may declare UnknownHostException.
 */
package de.elrovan.web.connector.internal;

import java.net.UnknownHostException;

public interface VotingServerUrlService {
    String getLastVotingUrl() throws UnknownHostException;

    String getIsVotingAllowedUrl() throws UnknownHostException;

    String getAddVotingUrl() throws UnknownHostException;

    String getTopVotingUrl() throws UnknownHostException;
}
