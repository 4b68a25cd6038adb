/*
 * Checks that a config added under the ValletoScaIoDaliMm gateway gains link slots on both sides
 * and follows the gateway's terminal, that a config under a plain folder is refused with a printed
 * error, and that the status read job (mask 1) fills each device's status, level, lamp state and
 * ballast state from its ballast or marks the device when no ballast answers.
 */
package com.valleto.scadali;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.valleto.scadali.network.BScaDaliDevice;
import com.valleto.scadali.network.BScaDaliMarkerEnum;

/** R1 (the config joins its gateway) and R3 (read status and level). */
class ConfigJoinAndStatusTest
{
  @Test
  void configJoinsItsGatewayAndIsRefusedElsewhere()
  {
    // Built line by line rather than with withBus, so the terminal is set before the config joins;
    // the config reads 5 at once and 6 after the gateway changes.
    TestStation st = new TestStation(
      "add Gw valletoScaIo:ValletoScaIoDaliMm",
      "set Gw terminal 5",
      "add Gw/Dali valletoScaDali:ScaDaliConfig",
      "add F baja:Folder",
      "add F/Dali valletoScaDali:ScaDaliConfig");
    BScaDaliConfig config = st.get("Gw/Dali");
    assertNotNull(config.getSlot("linkA"));
    assertNotNull(config.getSlot("linkTerm"));
    assertNotNull(st.console.resolve("Gw").getSlot("linkT"));
    assertEquals(5, config.getTerminal());
    st.run("set Gw terminal 6");
    assertEquals(6, config.getTerminal());
    // The refusal shows up as console output rather than an exception, so the printed text is
    // searched.
    assertTrue(st.output().contains("error: Illegal parent baja:Folder"), st.output());
  }

  @Test
  void readStatusJobReadsEachBallastAndMarksTheMissingOne()
  {
    // The "fail" and "gearfail" flags give ballasts that report a failure; Lit is switched off
    // first, and Gone at 12 has no ballast.
    TestStation st = TestStation.withBus("3 1A2B3C 6", "7 0F0E0D 6 fail", "8 080808 6 gearfail")
      .device("Lit", 3).device("Failed", 7).device("Gone", 12).device("Gear", 8)
      .run("invoke Gw/Dali/Lit setOff")
      .job("invoke Gw/Dali startCommJob mask=1 deviceNames=Lit;Failed;Gone;Gear;");
    BScaDaliDevice lit = st.get("Gw/Dali/Lit");
    BScaDaliDevice failed = st.get("Gw/Dali/Failed");
    BScaDaliDevice gone = st.get("Gw/Dali/Gone");
    assertEquals(0x00, lit.getDaliStatus());
    assertEquals(0, lit.getDaliLevel());
    assertEquals("Off", lit.getLampState());
    assertEquals("Ok", lit.getBallastState());
    // Status 0x82 with level 254 gives lamp state "Error" but ballast state "Ok", while the
    // gearfail ballast gives ballast state "Error".
    assertEquals(0x82, failed.getDaliStatus());
    assertEquals(254, failed.getDaliLevel());
    assertEquals("Error", failed.getLampState());
    assertEquals("Ok", failed.getBallastState());
    assertEquals("Error", ((BScaDaliDevice)st.get("Gw/Dali/Gear")).getBallastState());
    // With no answer, status and level stay 0xFF and the device is marked PossiblyDefect.
    assertEquals(0xFF, gone.getDaliStatus());
    assertEquals(0xFF, gone.getDaliLevel());
    assertEquals(BScaDaliMarkerEnum.PossiblyDefect, gone.getMarked());
    assertEquals("?", gone.getLampState());

    // refreshStatus reads one device again as a job, so the new level 254 and "On" are in place
    // once it ends.
    st.run("invoke Gw/Dali/Lit setMaximum").job("invoke Gw/Dali/Lit refreshStatus");
    assertEquals(254, lit.getDaliLevel());
    assertEquals("On", lit.getLampState());
  }
}
