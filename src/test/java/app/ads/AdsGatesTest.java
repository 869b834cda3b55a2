/*
 * Checks the two ad gates on their own: the time gate lets one ad through and then blocks until
 * its interval has passed, and the pattern gate answers from its pattern, one character per call.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.log.EventLog;
import org.junit.Test;

public class AdsGatesTest {
    private final EventLog log = new EventLog("test");

    @Test
    public void timeGateAllowsFirstThenWaitsForTheInterval() throws Exception {
        AdsTimeGate gate = new AdsTimeGate(log);
        gate.setIntervalMs(200);
        assertTrue(gate.canShowAd());
        assertFalse(gate.canShowAd());
        // 250 ms is longer than the 200 ms interval, leaving margin for a slow test machine.
        Thread.sleep(250);
        assertTrue(gate.canShowAd());
        assertFalse(gate.canShowAd());
    }

    @Test
    public void timeGateWithZeroIntervalAlwaysAllows() {
        AdsTimeGate gate = new AdsTimeGate(log);
        gate.setIntervalSeconds(0);
        assertTrue(gate.canShowAd());
        assertTrue(gate.canShowAd());
    }

    @Test
    public void patternGateFollowsThePatternAndRepeatsIt() {
        AdsPatternGate gate = new AdsPatternGate(log);
        gate.setPattern("110");
        StringBuilder seen = new StringBuilder();
        for (int i = 0; i < 6; i++) {
            seen.append(gate.canShowAd() ? '1' : '0');
        }
        assertEquals("110110", seen.toString());
        // After reset the pattern starts again at its first character, a 1.
        gate.reset();
        assertTrue(gate.canShowAd());
    }
}
