/*
 * Picks the next lane to fill: the lane with the smallest amount among those still below capacity,
 * or -1 when none is. Amounts [3,1,1] with capacities [4,1,5] give 2.
 */
package com.pellavo.neilotrgtmhcompat.nei;

import java.util.List;

final class LaneBalancer {
    private LaneBalancer() {
    }

    static int nextLane(List<Integer> laneAmounts, List<Integer> laneCapacities) {
        int selectedLane = -1;
        for (int i = 0; i < laneAmounts.size(); i++) {
            if (laneAmounts.get(i) >= laneCapacities.get(i)) {
                continue;
            }
            // The strict less-than keeps the earlier lane on a tie.
            if (selectedLane < 0 || laneAmounts.get(i) < laneAmounts.get(selectedLane)) {
                selectedLane = i;
            }
        }
        return selectedLane;
    }
}
