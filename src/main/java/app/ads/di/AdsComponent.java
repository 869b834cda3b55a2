/*
 * Exposes the ad pattern gate and time gate from the dependency graph.
 */
package app.ads.di;

import app.ads.AdsPatternGate;
import app.ads.AdsTimeGate;

public interface AdsComponent {
    AdsPatternGate getPatternGate();

    AdsTimeGate getTimeGate();
}
