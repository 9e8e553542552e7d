package app.network.backoff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class RequestBackoffTest {
  @Test
  public void failuresHoldRequestsBackUntilAnAcceptedAnswer() {
    RequestBackoff backoff = new RequestBackoff();
    long now = System.currentTimeMillis();
    backoff.setNextRequestTime(503);
    backoff.setNextRequestTime(429);
    assertFalse(backoff.isRequestAllowed());
    // second retryable failure: 2^2 ms plus a random delay of up to a second
    long wait = backoff.nextRequestTime - now;
    assertTrue(String.valueOf(wait), wait >= 4 && wait <= 1100 + System.currentTimeMillis() - now);

    backoff.setNextRequestTime(400);
    assertEquals(RequestBackoff.defaultRetryDelay, backoff.nextRequestTime - System.currentTimeMillis(), 1000);
    assertFalse(backoff.isRequestAllowed());

    backoff.setNextRequestTime(404);
    assertTrue(backoff.isRequestAllowed());
  }
}
