/*
 * Stack positioner that returns the list it is given unchanged, so overlay stacks keep the
 * coordinates the recipe assigned; a single shared INSTANCE serves every caller.
 */
package com.pellavo.neilotrgtmhcompat.nei;

import codechicken.nei.PositionedStack;
import codechicken.nei.api.IStackPositioner;

import java.util.ArrayList;

public final class LotrIdentityStackPositioner implements IStackPositioner {
    public static final LotrIdentityStackPositioner INSTANCE = new LotrIdentityStackPositioner();

    private LotrIdentityStackPositioner() {
    }

    @Override
    public ArrayList<PositionedStack> positionStacks(ArrayList<PositionedStack> stacks) {
        return stacks;
    }
}
