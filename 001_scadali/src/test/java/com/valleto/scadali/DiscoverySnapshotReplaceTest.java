/*
 * Runs discovery, snapshot steps and device replacement on the config against simulated ballasts.
 * Discovery gives unaddressed ballasts a free short address and publishes progress and then a
 * final table in the answer slot. snapshotStep publishes raw bus data in commReqResult.
 * Replacement pairs a device marked PossiblyDefect with a NewReplacement device of the same device
 * name, moves the old device onto the new ballast, and on a second call writes its settings there.
 */
package com.valleto.scadali;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.util.List;

import org.junit.jupiter.api.Test;

import com.valleto.scadali.network.BScaDaliDevice;
import com.valleto.scadali.network.BScaDaliMarkerEnum;

/** R13 discovery, R14 snapshot and R15 device replacement on the config. */
class DiscoverySnapshotReplaceTest
{
  @Test
  void discoveryAddressesTheNewBallastsAndReportsEveryShortAddress()
  {
    // "-" as the short address gives an unaddressed ballast; progress answers start with "07", so
    // the wait ends at the final table.
    TestStation st = TestStation.withBus("1 1A2B3C 6", "- 0A0B0C 1").run("watch Gw/Dali answer", "invoke Gw/Dali startDiscover");
    BScaDaliConfig config = st.get("Gw/Dali");
    TestStation.waitFor(() -> !config.getAnswer().startsWith("07"));
    assertEquals(List.of("\"07000000|0\"", "\"07000000|0\"", "\"07000001|0\"", "\"07000002|0\"", "\"07000002|0\""),
      st.events("Gw/Dali.answer").subList(0, 5));
    // The new ballast gets address 0, the free one below the ballast already at 1.
    assertEquals(0, st.ballast(1).shortAddress);
    // The table is "00000002", then 64 random addresses of six hex digits in short address order
    // (0a0b0c at 0, 1a2b3c at 1, ffffff for empty ones), then a 16-digit tail and "|0".
    StringBuilder result = new StringBuilder("00000002" + "0a0b0c" + "1a2b3c");
    for (int a = 2; a < 64; a++) result.append("ffffff");
    result.append("c000000000000000|0");
    assertEquals(result.toString(), config.getAnswer());
  }

  @Test
  void discoveryRunsAfterAStoppedJob()
  {
    // A stopCommJob with no job running does not keep discovery from starting and reaching
    // "07000001|0".
    TestStation st = TestStation.withBus("1 1A2B3C 6").run("invoke Gw/Dali stopCommJob", "invoke Gw/Dali startDiscover");
    BScaDaliConfig config = st.get("Gw/Dali");
    TestStation.waitFor(() -> config.getAnswer().equals("07000001|0"));
  }

  @Test
  void snapshotStepsReportStatusesThenOneAddressEach()
  {
    // Ballast 9 is set to level 123 first; the gateway's linkT is removed before the last step.
    TestStation st = TestStation.withBus("0 112233 6", "3 1A2B3C 6", "9 445566 6").run(
      "invoke Gw/Dali fireDaliCommand target=Address9 command=DirectControl value=123",
      "invoke Gw/Dali snapshotStep 1", "invoke Gw/Dali snapshotStep 2", "invoke Gw/Dali snapshotStep 18",
      "invoke Gw/Dali snapshotStep 73", "remove Gw/linkT", "invoke Gw/Dali snapshotStep 9");
    // The third reply holds ballast 9's random address 445566 lowest byte first (66, 55, 44) and
    // its level 0x7b = 123; after the link is gone, the step reports " ".
    assertEquals(List.of(
      "\"0000008403000000030000000000008403000000030000000300000003000000|1\"",
      "\"0300000000000004030000000300000003000000030000000300000003000000|1\"",
      "\"000000660000005500000044000000000000007b|0\"",
      "\" \""), st.events("Gw/Dali.commReqResult"));
  }

  @Test
  void replacementMovesTheOldDeviceOntoTheNewBallast()
  {
    // Old and New share the device name Hall, and only New carries the random address BBBBBB of
    // the one ballast on the bus.
    TestStation st = TestStation.withBus("1 BBBBBB 6")
      .device("Old", 5).run("set Gw/Dali/Old deviceName Hall", "set Gw/Dali/Old randomAddress AAAAAA",
        "set Gw/Dali/Old marked PossiblyDefect", "set Gw/Dali/Old minimum 30", "set Gw/Dali/Old group4 true",
        "set Gw/Dali/Old scene2 99")
      .device("New", 1).run("set Gw/Dali/New deviceName Hall", "set Gw/Dali/New randomAddress BBBBBB",
        "set Gw/Dali/New marked NewReplacement");
    BScaDaliConfig config = st.get("Gw/Dali");
    BScaDaliDevice old = st.get("Gw/Dali/Old");
    // checkDeviceReplace lists the planned change and marks Old's hint without moving anything.
    assertEquals(List.of("Old: Random Address -> BBBBBB, Short Address -> 5"), List.of(config.checkDeviceReplace()));
    assertEquals("Replacement source for 'New'", old.getHint());

    // The first call removes New, gives Old the new random address and keeps its short address 5
    // on the ballast, but does not yet write its settings.
    st.job("invoke Gw/Dali startReplacement true");
    assertEquals(1, config.getDeviceCount());
    assertEquals(List.of("BBBBBB", 5, BScaDaliMarkerEnum.Replace), List.of(old.getRandomAddress(), old.getShortAddress(), old.getMarked()));
    assertEquals(5, st.ballast(0).shortAddress);
    assertFalse(st.ballast(0).minLevel == 30);

    // The second call writes Old's minimum, group 4 (mask 16) and scene 2 into the ballast and
    // marks Old Changed.
    st.job("invoke Gw/Dali startReplacement false");
    assertEquals(List.of(30, 1 << 4, 99), List.of(st.ballast(0).minLevel, st.ballast(0).groups, st.ballast(0).scenes[2]));
    assertEquals(BScaDaliMarkerEnum.Changed, old.getMarked());
  }

  @Test
  void replacementWithoutPairsOrDuringAJobLeavesTheDevices()
  {
    // Other is marked NewReplacement with a name no PossiblyDefect device shares; with it present
    // the replacement leaves all three devices and Old's random address.
    TestStation st = TestStation.withBus("1 BBBBBB 6")
      .device("Old", 5).run("set Gw/Dali/Old deviceName Hall", "set Gw/Dali/Old marked PossiblyDefect")
      .device("New", 1).run("set Gw/Dali/New deviceName Hall", "set Gw/Dali/New randomAddress BBBBBB",
        "set Gw/Dali/New marked NewReplacement")
      .device("Other", 2).run("set Gw/Dali/Other deviceName Kitchen", "set Gw/Dali/Other marked NewReplacement",
        "invoke Gw/Dali startReplacement true");
    BScaDaliConfig config = st.get("Gw/Dali");
    BScaDaliDevice old = st.get("Gw/Dali/Old");
    assertEquals(List.of(3, "FFFFFF"), List.of(config.getDeviceCount(), old.getRandomAddress()));

    // With Other gone, a running wire check refuses the replacement, so both devices stay; the
    // wire check is stopped at the end.
    st.run("remove Gw/Dali/Other", "invoke Gw/Dali startWireCheck", "invoke Gw/Dali startReplacement true");
    assertEquals(List.of(2, "FFFFFF"), List.of(config.getDeviceCount(), old.getRandomAddress()));
    st.job("invoke Gw/Dali stopWireCheck");
  }
}
