package app.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.time.Instant;

import org.junit.Test;

public class TwilightCalculatorTest {
  final TwilightCalculator calculator = new TwilightCalculator();

  int stateAt(String utc, double latitude, double longitude) {
    calculator.calculateTwilight(Instant.parse(utc).toEpochMilli(), latitude, longitude);
    return calculator.state;
  }

  static void assertNear(String expectedUtc, long actualMillis) {
    long off = Math.abs(Instant.parse(expectedUtc).toEpochMilli() - actualMillis);
    assertTrue(Instant.ofEpochMilli(actualMillis) + " vs " + expectedUtc, off < 10 * 60_000);
  }

  @Test
  public void dayLastsFromCivilDawnToCivilDusk() {
    // Warsaw, midsummer: civil dawn about 01:24 UTC, civil dusk about 19:51 UTC
    assertEquals(0, stateAt("2024-06-21T12:00:00Z", 52.23, 21.01));
    assertNear("2024-06-21T01:24:00Z", calculator.sunriseMillis);
    assertNear("2024-06-21T19:51:00Z", calculator.sunsetMillis);
    assertEquals(1, stateAt("2024-06-21T23:00:00Z", 52.23, 21.01));
    // equator at the March equinox: twilight about 05:43 and 18:31 UTC
    assertEquals(1, stateAt("2024-03-20T05:30:00Z", 0, 0));
    assertNear("2024-03-20T05:43:00Z", calculator.sunriseMillis);
    assertNear("2024-03-20T18:31:00Z", calculator.sunsetMillis);
    // Svalbard: midnight sun in June, polar night in December, no twilight times
    assertEquals(0, stateAt("2024-06-21T23:00:00Z", 78.22, 15.65));
    assertEquals(-1, calculator.sunriseMillis);
    assertEquals(1, stateAt("2024-12-21T12:00:00Z", 78.22, 15.65));
    assertEquals(-1, calculator.sunsetMillis);
  }
}
