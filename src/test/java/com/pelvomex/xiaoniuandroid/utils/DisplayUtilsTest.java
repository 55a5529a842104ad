/*
 * Checks that DisplayUtils.getAmountNewDesc adds cargo volumes given in cubic metres and in litres
 * and reports the sum in litres, whatever their order in the list.
 */
package com.pelvomex.xiaoniuandroid.utils;

import com.pelvomex.xiaoniuandroid.AppTestBase;
import com.pelvomex.xiaoniuandroid.model.CargoInfo;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;

/** The cargo totals the lists show. */
public class DisplayUtilsTest extends AppTestBase {

    /**
     * Builds a cargo holding only the given volume text.
     */
    private static CargoInfo cargo(String volume) {
        CargoInfo cargo = new CargoInfo();
        cargo.setVolume(1, volume);
        return cargo;
    }

    @Test
    public void volumesInCubicMetresAndLitresAreTotalledInLitres() {
        // 2m³ counts as 2000 litres, so with 500升 the total is 2500升; reversing the list shows the
        // first item's unit does not decide the result's unit.
        ArrayList<CargoInfo> cargos = new ArrayList<>(Arrays.asList(cargo("2m³"), cargo("500升")));
        assertEquals("2500升", DisplayUtils.getAmountNewDesc(cargos, 1, DisplayUtils.CARGOINFO_AMOUNT_INCLUDE_UNIT, false, null));
        Collections.reverse(cargos);
        assertEquals("2500升", DisplayUtils.getAmountNewDesc(cargos, 1, DisplayUtils.CARGOINFO_AMOUNT_INCLUDE_UNIT, false, null));
    }
}
