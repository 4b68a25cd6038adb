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
    assertTrue(st.output().contains("error: Illegal parent baja:Folder"), st.output());
  }

  @Test
  void readStatusJobReadsEachBallastAndMarksTheMissingOne()
  {
    TestStation st = new TestStation(
      "add Gw valletoScaIo:ValletoScaIoDaliMm",
      "ballast Gw 3 1A2B3C 6",
      "ballast Gw 7 0F0E0D 6 fail",
      "add Gw/Dali valletoScaDali:ScaDaliConfig",
      "add Gw/Dali/Lit valletoScaDali:ScaDaliDevice", "set Gw/Dali/Lit shortAddress 3",
      "add Gw/Dali/Failed valletoScaDali:ScaDaliDevice", "set Gw/Dali/Failed shortAddress 7",
      "add Gw/Dali/Gone valletoScaDali:ScaDaliDevice", "set Gw/Dali/Gone shortAddress 12",
      "invoke Gw/Dali/Lit setOff",
      "watch Gw/Dali commReqResult",
      "invoke Gw/Dali startCommJob mask=1 deviceNames=Lit;Failed;Gone;");
    st.waitForOutput("commReqResult: \"\"");
    BScaDaliDevice lit = st.get("Gw/Dali/Lit");
    BScaDaliDevice failed = st.get("Gw/Dali/Failed");
    BScaDaliDevice gone = st.get("Gw/Dali/Gone");
    assertEquals(0x00, lit.getDaliStatus());
    assertEquals(0, lit.getDaliLevel());
    assertEquals("Off", lit.getLampState());
    assertEquals("Ok", lit.getBallastState());
    assertEquals(0x82, failed.getDaliStatus());
    assertEquals(254, failed.getDaliLevel());
    assertEquals("Error", failed.getLampState());
    assertEquals(0xFF, gone.getDaliStatus());
    assertEquals(0xFF, gone.getDaliLevel());
    assertEquals(BScaDaliMarkerEnum.PossiblyDefect, gone.getMarked());
    assertEquals("?", gone.getLampState());

    st.run("invoke Gw/Dali/Lit setMaximum", "invoke Gw/Dali/Lit refreshStatus");
    TestStation.waitFor(() -> lit.getDaliLevel() == 254);
    assertEquals("On", lit.getLampState());
  }
}
