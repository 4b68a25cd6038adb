/*
 * Drives the DALI config and its devices through the station console against simulated ballasts on
 * the gateway bus, then checks both the ballast memory fields and the device slots. Each case
 * builds a TestStation with withBus and device, where a ballast spec gives short address, random
 * address and type, and a device is placed at a short address. Config jobs start with
 * startCommJob, whose mask bits pick the steps: 4 reads properties, 8 writes them, 16 and 32 read
 * and write groups, 64 and 128 read and write scenes, 256 reads the random address and 512 writes
 * the short address. They run through job(), which waits for the next empty commReqResult event
 * that marks a job's end. Plain commands go through run(), and the asserts that follow them expect
 * the effect already in place.
 */
package com.valleto.scadali;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import com.valleto.scadali.network.BScaDaliDevice;
import com.valleto.scadali.network.BScaDaliEmergencyExt;
import com.valleto.scadali.network.BScaDaliMarkerEnum;
import com.valleto.scadali.network.BScaDaliTypeEnum;

import gateway.Ballast;

/** The config's bus jobs R2, R4 to R12, R16 and R18, run in the console against ballasts. */
class ConfigBusJobsTest
{
  @Test
  void commandsChangeTheLevelOfTheAddressedBallasts()
  {
    // Ballast 0 sits at short address 3 with device A, and ballast 1 sits at 4 with no device;
    // both are type 6.
    TestStation st = TestStation.withBus("3 000003 6", "4 000004 6").device("A", 3).run(
      "invoke Gw/Dali fireDaliCommand target=Address3 command=DirectControl value=100",
      "invoke Gw/Dali fireDaliCommand target=Address4 command=StepDown");
    assertEquals(100, st.ballast(0).level);
    // StepDown leaves ballast 1 at 253, while ballast 0 keeps the 100 it was given.
    assertEquals(253, st.ballast(1).level);
    // Setting bit 2 (value 4) puts ballast 1 in group 2 only, so the Group2 command reaches it and
    // leaves ballast 0 at 100.
    st.ballast(1).groups = 1 << 2;
    st.run("invoke Gw/Dali fireDaliCommand target=Group2 command=DirectControl value=50");
    assertEquals(100, st.ballast(0).level);
    assertEquals(50, st.ballast(1).level);
    st.run("invoke Gw/Dali fireDaliCommand target=Broadcast command=Off");
    // Broadcast reaches both ballasts, and this one assert checks that their levels add up to
    // zero.
    assertEquals(0, st.ballast(0).level + st.ballast(1).level);

    // Device actions reach only A's ballast: from 254 setDown gives 245, and from 1 setUp gives
    // 10, a step of 9 each way.
    st.run("invoke Gw/Dali/A setMaximum");
    assertEquals(254, st.ballast(0).level);
    st.run("invoke Gw/Dali/A setDown");
    assertEquals(245, st.ballast(0).level);
    st.run("invoke Gw/Dali/A setMinimum");
    assertEquals(1, st.ballast(0).level);
    st.run("invoke Gw/Dali/A setUp");
    assertEquals(10, st.ballast(0).level);
    st.run("invoke Gw/Dali/A setOff");
    assertEquals(0, st.ballast(0).level);

    // The linked ScaDaliCommand sends its fires through the config's fireDaliCommand; with target
    // Group2 only ballast 1 reacts, and fireOn and fireOff give 254 and 0.
    st.run("add Gw/Cmd valletoScaDali:ScaDaliCommand", "link Gw/Cmd fireDaliCommand Gw/Dali fireDaliCommand",
      "set Gw/Cmd target Group2", "invoke Gw/Cmd fireOn");
    assertEquals(254, st.ballast(1).level);
    st.run("invoke Gw/Cmd fireOff");
    assertEquals(0, st.ballast(1).level);
    // fireValue takes the command and value slots set just before, here DirectControl with 77.
    st.run("set Gw/Cmd command DirectControl", "set Gw/Cmd value 77", "invoke Gw/Cmd fireValue");
    assertEquals(77, st.ballast(1).level);
    // Scene 3 is written straight into the ballast memory, so GotoScene3 makes ballast 1 take 33.
    st.ballast(1).scenes[3] = 33;
    st.run("set Gw/Cmd command GotoScene3", "invoke Gw/Cmd fire");
    assertEquals(33, st.ballast(1).level);
    // Ballast 0 is outside group 2, so it keeps the 0 from setOff.
    assertEquals(0, st.ballast(0).level);
  }

  @Test
  void readPropertiesTakesTheBallastMemoryAndAddsTheEmergencyExtension()
  {
    // Type 6 is read as LedLamp and type 1 as EmergencyLamp, as the asserts below expect.
    TestStation st = TestStation.withBus("3 000003 6", "5 000005 1").device("A", 3).device("E", 5);
    Ballast b = st.ballast(0);
    // Each field gets a distinct value, so the ordered list compare shows that every slot came
    // from its own memory field.
    b.physicalMinimum = 40; b.minLevel = 50; b.maxLevel = 200; b.powerOnLevel = 150;
    b.systemFailureLevel = 100; b.fadeTime = 9; b.fadeRate = 4;
    st.job("invoke Gw/Dali startCommJob mask=4 deviceNames=A;E;");
    BScaDaliDevice a = st.get("Gw/Dali/A");
    assertEquals(BScaDaliTypeEnum.LedLamp, a.getDaliType());
    assertEquals(List.of(40, 50, 200, 150, 100, 9, 4), List.of(a.getPhysicalMinimum(), a.getMinimum(),
      a.getMaximum(), a.getPowerOn(), a.getSystemFailure(), a.getFadeTime(), a.getFadeRate()));
    // Only the emergency device gains an EmergencyExtension child; the LED device gets none.
    assertEquals(0, a.getChildComponents().length);
    BScaDaliDevice e = st.get("Gw/Dali/E");
    assertEquals(BScaDaliTypeEnum.EmergencyLamp, e.getDaliType());
    assertTrue(st.get("Gw/Dali/E/EmergencyExtension") instanceof BScaDaliEmergencyExt);
  }

  @Test
  void writePropertiesStoresThemInTheBallast()
  {
    // The set lines fill the device slots, and the mask 8 job carries them into the ballast.
    TestStation st = TestStation.withBus("3 000003 6").device("A", 3).run(
      "set Gw/Dali/A minimum 20", "set Gw/Dali/A maximum 200", "set Gw/Dali/A powerOn 150",
      "set Gw/Dali/A systemFailure 100", "set Gw/Dali/A fadeRate 4", "set Gw/Dali/A fadeTime 9")
      .job("invoke Gw/Dali startCommJob mask=8 deviceNames=A;");
    Ballast b = st.ballast(0);
    assertEquals(List.of(20, 200, 150, 100, 4, 9),
      List.of(b.minLevel, b.maxLevel, b.powerOnLevel, b.systemFailureLevel, b.fadeRate, b.fadeTime));
    // The ballast level also ends at 200, the new maximum.
    assertEquals(200, b.level);
  }

  @Test
  void groupsAreWrittenAndReadBack()
  {
    // group1 and group9 become bits 1 and 9 of the ballast mask: 2 + 512 = 514.
    TestStation st = TestStation.withBus("3 000003 6").device("A", 3)
      .run("set Gw/Dali/A group1 true", "set Gw/Dali/A group9 true")
      .job("invoke Gw/Dali startCommJob mask=32 deviceNames=A;");
    assertEquals(1 << 1 | 1 << 9, st.ballast(0).groups);
    // The ballast mask now holds groups 0 and 15 (1 + 32768), and the mask 16 read replaces the
    // slots, so group1 and group9 read back false.
    st.ballast(0).groups = 1 << 0 | 1 << 15;
    st.job("invoke Gw/Dali startCommJob mask=16 deviceNames=A;");
    BScaDaliDevice a = st.get("Gw/Dali/A");
    assertEquals(List.of(true, false, false, true),
      List.of(a.getGroup0(), a.getGroup1(), a.getGroup9(), a.getGroup15()));
  }

  @Test
  void scenesAreWrittenAndReadBack()
  {
    // Only scene0 and scene15 are set, and scene1 reaches the ballast as 255.
    TestStation st = TestStation.withBus("3 000003 6").device("A", 3)
      .run("set Gw/Dali/A scene0 30", "set Gw/Dali/A scene15 240")
      .job("invoke Gw/Dali startCommJob mask=128 deviceNames=A;");
    assertEquals(30, st.ballast(0).scenes[0]);
    assertEquals(255, st.ballast(0).scenes[1]);
    assertEquals(240, st.ballast(0).scenes[15]);
    // The 77 placed in ballast memory shows up in scene7 after the mask 64 read, while 30 and 240
    // come back unchanged.
    st.ballast(0).scenes[7] = 77;
    st.job("invoke Gw/Dali startCommJob mask=64 deviceNames=A;");
    BScaDaliDevice a = st.get("Gw/Dali/A");
    assertEquals(List.of(30, 77, 240), List.of(a.getScene0(), a.getScene7(), a.getScene15()));
  }

  @Test
  void randomAddressIsRead()
  {
    // The random address comes back as six upper-case hex digits of the 24-bit value.
    TestStation st = TestStation.withBus("3 0A0B0C 6").device("A", 3)
      .job("invoke Gw/Dali startCommJob mask=256 deviceNames=A;");
    assertEquals("0A0B0C", ((BScaDaliDevice)st.get("Gw/Dali/A")).getRandomAddress());
    // two ballasts at 3 agree on the high and low byte only: the address stays as it was
    st = TestStation.withBus("3 12AB56 6", "3 12CD56 6").device("A", 3)
      .job("invoke Gw/Dali startCommJob mask=256 deviceNames=A;");
    assertEquals("FFFFFF", ((BScaDaliDevice)st.get("Gw/Dali/A")).getRandomAddress());
  }

  @Test
  void shortAddressesAreWrittenInEachMode()
  {
    // A is readdressed through its random address and B through its current short address 4; each
    // job names only one device.
    TestStation st = TestStation.withBus("3 1A2B3C 6", "4 2B3C4D 6").device("A", 3).device("B", 4).run(
      "set Gw/Dali/A randomAddress 1A2B3C", "set Gw/Dali/A newShortAddress 10", "set Gw/Dali/B newShortAddress 11")
      .job("invoke Gw/Dali startCommJob mask=512 addressMode=ViaRandomAddress deviceNames=A;")
      .job("invoke Gw/Dali startCommJob mask=512 addressMode=ViaShortAddress deviceNames=B;");
    BScaDaliDevice a = st.get("Gw/Dali/A");
    BScaDaliDevice b = st.get("Gw/Dali/B");
    assertEquals(10, st.ballast(0).shortAddress);
    assertEquals(11, st.ballast(1).shortAddress);
    // Afterwards A holds 10 as its short address, with newShortAddress back at -1 and the marker
    // Replace; B's slot reads 255 and -1 while its ballast holds 11.
    assertEquals(List.of(10, -1, BScaDaliMarkerEnum.Replace), List.of(a.getShortAddress(), a.getNewShortAddress(), a.getMarked()));
    assertEquals(List.of(255, -1), List.of(b.getShortAddress(), b.getNewShortAddress()));

    // Unaddressing device A clears only ballast 0 to 255; ballast 1 keeps 11.
    st.job("invoke Gw/Dali/A setDeviceUnaddressed true");
    assertEquals(255, st.ballast(0).shortAddress);
    assertEquals(11, st.ballast(1).shortAddress);
    // B's slot is set back to 11 before the broadcast unaddress, and ballast 1 ends at 255.
    st.run("set Gw/Dali/B shortAddress 11").job("invoke Gw/Dali setNetworkUnaddressed ViaBroadcast");
    assertEquals(255, st.ballast(1).shortAddress);
  }

  @Test
  void blinkAlternatesTheLevelAndWireCheckBlinksAll() throws Exception
  {
    // blinkFrequency is set on the config and shows on device A as well.
    TestStation st = TestStation.withBus("3 000003 6", "4 000004 6").device("A", 3)
      .run("set Gw/Dali blinkFrequency 1");
    assertEquals(1, ((BScaDaliDevice)st.get("Gw/Dali/A")).getBlinkFrequency());
    // Both ballasts start at 100; blinking A moves ballast 0 between 254 and 1 while ballast 1
    // keeps 100, and each waitFor gives up after 10 s.
    st.run("invoke Gw/Dali fireDaliCommand target=Broadcast command=DirectControl value=100", "invoke Gw/Dali/A startBlink");
    TestStation.waitFor(() -> st.ballast(0).level == 254);
    TestStation.waitFor(() -> st.ballast(0).level == 1);
    assertEquals(100, st.ballast(1).level);
    // stopBlink goes through job(), so the blink has ended before the wire check starts, and the
    // wire check then moves ballast 1 too.
    st.job("invoke Gw/Dali/A stopBlink").run("invoke Gw/Dali startWireCheck");
    TestStation.waitFor(() -> st.ballast(1).level == 254);
    TestStation.waitFor(() -> st.ballast(0).level == 1 && st.ballast(1).level == 1);
    st.job("invoke Gw/Dali stopWireCheck");
    int level = st.ballast(1).level;
    // After stopWireCheck the level holds over 1.2 s, so no blinking goes on.
    Thread.sleep(1200);
    assertEquals(level, st.ballast(1).level);
  }

  @Test
  void stopEndsAJobAtItsNextStep()
  {
    // Mask 85 over two devices would report eight steps and then the end; the stop is sent once
    // the first "Read Properties" is printed, and job() waits for the end event.
    TestStation st = TestStation.withBus("1 000001 6", "2 000002 6").device("A", 1).device("B", 2)
      .run("invoke Gw/Dali startCommJob mask=85 deviceNames=A;B;").waitForOutput("Read Properties")
      .job("invoke Gw/Dali stopCommJob");
    List<String> events = st.events("Gw/Dali.commReqResult");
    // Fewer than nine events means steps were skipped, and the last event is the empty end marker.
    assertTrue(events.size() < 9, events.toString());
    assertEquals("\"\"", events.get(events.size() - 1));
  }

  @Test
  void multiMasterIndirectSendsItsFramesAndIsAcknowledged()
  {
    // After setMultiMasterIndirect the config's 16-byte comm result is all zero, and the gateway
    // bus has counted three setup frames.
    TestStation st = TestStation.withBus("3 000003 6").run("invoke Gw/Dali setMultiMasterIndirect");
    assertArrayEquals(new byte[16], ((BScaDaliConfig)st.get("Gw/Dali")).getCommResultP().copyBytes());
    assertEquals(3, ((gateway.BValletoScaIoDaliMm)st.get("Gw")).bus.setupFrames);
  }

  @Test
  void folderHelpersCheckAddressesClearInfosAndRemoveDevices()
  {
    // Only address 3 has a ballast; B and C sit at 4 and 5 with none. The address check already
    // fails before any change.
    TestStation st = TestStation.withBus("3 000003 6").device("A", 3).device("B", 4).device("C", 5);
    BScaDaliConfig config = st.get("Gw/Dali");
    BScaDaliDevice c = st.get("Gw/Dali/C");
    assertFalse(config.isShortAddrOk());
    // A and C both ask for 8, and the clash is reported in C's hint.
    st.run("set Gw/Dali/A newShortAddress 8", "set Gw/Dali/C newShortAddress 8");
    assertFalse(config.isShortAddrOk());
    assertEquals("Short address 8 already used by Device0!", c.getHint());
    // With A moving to 8, C can take 3, and the check then passes.
    st.run("set Gw/Dali/C newShortAddress 3");
    assertTrue(config.isShortAddrOk());
    assertEquals(3, config.getDeviceCount());
    st.run("add Gw/Dali/New valletoScaDali:ScaDaliDevice");   // at 255, nothing pending: holds no address
    assertTrue(config.isShortAddrOk());
    st.job("invoke Gw/Dali/New setDeviceUnaddressed true");  // no ballast answers: 255 stays pending
    assertEquals(255, ((BScaDaliDevice)st.get("Gw/Dali/New")).getNewShortAddress());
    assertTrue(config.isShortAddrOk());

    // A status read comes first, so clearInfos has read values to reset: status and level go to
    // 255, the hint to empty, the lamp state to "?" and the marker to Unknown.
    st.job("invoke Gw/Dali startCommJob mask=1 deviceNames=A;");
    config.clearInfos();
    BScaDaliDevice a = st.get("Gw/Dali/A");
    assertEquals(List.of(255, 255, "", "?", BScaDaliMarkerEnum.Unknown),
      List.of(a.getDaliStatus(), a.getDaliLevel(), a.getHint(), a.getLampState(), a.getMarked()));
    // removeDevices drops A, B, C and New but keeps the ScaDaliCommand child.
    st.run("add Gw/Dali/Cmd valletoScaDali:ScaDaliCommand", "invoke Gw/Dali removeDevices");
    assertArrayEquals(new String[] { "Cmd" },
      java.util.Arrays.stream(config.getChildComponents()).map(k -> k.getName()).toArray());
  }

  @Test
  void deviceNamesCarryTheNetworkName()
  {
    // There are no ballasts here; the DALI name joins the network name and the device name with
    // "_", and the network name starts as "Network".
    TestStation st = TestStation.withBus().device("A", 3).run("set Gw/Dali/A deviceName Kitchen");
    BScaDaliDevice a = st.get("Gw/Dali/A");
    assertEquals("Network_Kitchen", a.getDaliName());
    // Renaming the network leaves the stored name as it was until updateDaliName builds it again.
    st.run("set Gw/Dali daliNetworkName Floor2");
    assertEquals("Network_Kitchen", a.getDaliName());
    st.run("invoke Gw/Dali/A updateDaliName");
    assertEquals("Floor2_Kitchen", a.getDaliName());
  }

  @Test
  void aMissingAnswerKeepsTheValuesAndAStartDuringAJobIsRefused()
  {
    // Gone at 9 has no ballast: the read leaves question marks in its comm status and keeps
    // UnknownType and the maximum 254.
    TestStation st = TestStation.withBus("3 000003 6").device("A", 3).device("Gone", 9)
      .job("invoke Gw/Dali startCommJob mask=4 deviceNames=Gone;");
    BScaDaliDevice gone = st.get("Gw/Dali/Gone");
    assertEquals("???????", gone.getCommStatus());
    assertEquals(BScaDaliTypeEnum.UnknownType, gone.getDaliType());
    assertEquals(254, gone.getMaximum());

    // Both starts are sent at once, and the second, given while the scenes read runs, is refused.
    // The events hold only the earlier properties read and this scenes read, each with its end,
    // and A's type stays unread.
    st.job("invoke Gw/Dali startCommJob mask=64 deviceNames=A;", "invoke Gw/Dali startCommJob mask=4 deviceNames=A;");
    assertEquals(List.of("\"Read Properties\"", "\"\"", "\"Read Scenes\"", "\"\""), st.events("Gw/Dali.commReqResult"));
    assertEquals(BScaDaliTypeEnum.UnknownType, ((BScaDaliDevice)st.get("Gw/Dali/A")).getDaliType());
  }
}
