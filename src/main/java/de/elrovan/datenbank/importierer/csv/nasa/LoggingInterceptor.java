/*
 * Logs outgoing HTTP requests and their responses at debug level for a Spring RestTemplate.
 * Method, URI, headers and body are logged before the call is executed; afterwards the status is
 * logged, and when debug is on the response body is read fully, logged, and swapped for an
 * in-memory copy so the caller can still read it.
 */
package de.elrovan.datenbank.importierer.csv.nasa;

import de.elrovan.errorlogger.api.ILogging;
import de.elrovan.errorlogger.api.LoggingFactory;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.util.stream.Collectors;

import org.springframework.http.HttpRequest;
import org.springframework.http.client.ClientHttpRequestExecution;
import org.springframework.http.client.ClientHttpRequestInterceptor;
import org.springframework.http.client.ClientHttpResponse;
import org.springframework.util.StreamUtils;

public class LoggingInterceptor implements ClientHttpRequestInterceptor {

  private final ILogging logger = LoggingFactory.getLoggerForClass(getClass());

  @Override
  public ClientHttpResponse intercept(final HttpRequest request, final byte[] body,
      final ClientHttpRequestExecution execution) throws IOException {
    logger.debug(request.getMethod().toString() + " " + request.getURI().toString());
    logger.debug("request header: " + request.getHeaders());
    logger.debug("Request body:");
    // The request body is decoded as UTF-8 for the log only; the bytes passed on to execution are
    // unchanged.
    logger.debug(new String(body, StandardCharsets.UTF_8));
    ClientHttpResponse response = execution.execute(request, body);
    logger.debug("response status: " + response.getStatusCode());
    // Reading the body consumes the stream, so the response is only read when debug logging is
    // active; the body is then buffered and handed back to the caller.
    if (logger.isDebugEnabled()) {
      byte[] bytes = StreamUtils.copyToByteArray(response.getBody());
      InputStreamReader isr = new InputStreamReader(new ByteArrayInputStream(bytes), StandardCharsets.UTF_8);
      // Lines are rejoined with "\n" for the log text only; the buffered bytes handed back keep
      // their original line endings.
      String text = new BufferedReader(isr).lines().collect(Collectors.joining("\n"));
      logger.debug("Response body:");
      logger.debug(text);
      response = bufferedResponse(response, bytes);
    }
    return response;
  }

  /**
   * Wraps the response in a dynamic proxy: getBody returns a new stream over the copied bytes on
   * every call, so the body can be read more than once, and every other method, including
   * getStatusCode and close, is forwarded to the real response.
   */
  private static ClientHttpResponse bufferedResponse(final ClientHttpResponse response, final byte[] bytes) {
    return (ClientHttpResponse) Proxy.newProxyInstance(ClientHttpResponse.class.getClassLoader(),
        new Class<?>[] {ClientHttpResponse.class}, (proxy, method, args) -> {
          if ("getBody".equals(method.getName())) {
            return new ByteArrayInputStream(bytes);
          }
          try {
            return method.invoke(response, args);
          } catch (InvocationTargetException e) {
            // Unwraps the reflective wrapper so callers see the exception the real response threw
            // rather than InvocationTargetException.
            throw e.getCause();
          }
        });
  }

}
