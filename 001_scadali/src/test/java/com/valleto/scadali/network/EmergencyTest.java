/*
 * Drives an emergency extension of a DALI device end to end through a TestStation. Each test
 * builds a bus of simulated ballasts and runs the comm job that gives device E its extension. It
 * then sets fields on the Ballast objects and checks what the extension reads, writes or reports.
 * Loads are started by an action and awaited through commStatus, while queries and commands go
 * through the same invoke path. The Ballast fields stand for the far side of the bus, so a test
 * can set them before a read and inspect them after a write.
 */
package com.valleto.scadali.network;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import javax.baja.sys.Flags;

import org.junit.jupiter.api.Test;

import com.valleto.scadali.TestStation;

import gateway.Ballast;

/** R19: the emergency extension of a device type 1 ballast. */
class EmergencyTest
{
  /**
   * Path of the extension below device E, which emergencyDevice sets up under Gw/Dali.
   */
  private static final String EXT = "Gw/Dali/E/EmergencyExtension";

  /** A device at 5 whose type 1 ballast was read, so that it has its extension. */
  private static TestStation emergencyDevice()
  {
    return TestStation.withBus("5 0A0B0C 1", "6 0D0E0F 1").device("E", 5)
      .job("invoke Gw/Dali startCommJob mask=4 deviceNames=E;");
  }

  private static BScaDaliEmergencyExt load(TestStation st) { return load(st, EXT); }

  /**
   * Starts loadFromDali and blocks until commStatus reads "Ok" or begins with "Error", so callers
   * can assert on the values as soon as it returns.
   */
  private static BScaDaliEmergencyExt load(TestStation st, String path)
  {
    BScaDaliEmergencyExt ext = st.get(path);
    st.run("invoke " + path + " loadFromDali");
    TestStation.waitFor(() -> ext.getCommStatus().equals("Ok") || ext.getCommStatus().startsWith("Error"));
    return ext;
  }

  @Test
  void extensionLearnsItsDeviceAndConfig()
  {
    TestStation st = emergencyDevice();
    BScaDaliEmergencyExt ext = st.get(EXT);
    // The extension finds its owning device and the config above it by itself; the test adds no
    // link and calls no setter before these checks.
    assertSame(st.get("Gw/Dali/E"), ext.daliDevice);
    assertSame(st.get("Gw/Dali"), ext.daliConfig);
  }

  @Test
  void loadFillsTheValuesAndBitStringsFromTheBallast()
  {
    TestStation st = emergencyDevice();
    Ballast b = st.ballast(0);
    // Raw values in bus units; the assertions show the scaling of a load. Battery 127 becomes
    // 50.0, test delay 0x0120 (288) becomes 72.0 for both delay timings, and prolong time 8
    // becomes 4.0.
    b.emergencyLevel = 200; b.emergencyMinLevel = 10; b.emergencyMaxLevel = 240; b.batteryCharge = 127;
    b.testDelay = 0x0120; b.functionTestInterval = 3; b.durationTestInterval = 20; b.testExecutionTimeout = 2;
    b.prolongTime = 8; b.durationTestResult = 90; b.lampEmergencyTime = 12; b.lampTotalOperationTime = 10;
    b.ratedDuration = 45; b.features = 0x21; b.emergencyMode = 0x04; b.failureStatus = 0x05; b.emergencyStatus = 0x48;
    BScaDaliEmergencyExt ext = load(st);
    assertEquals("Ok", ext.getCommStatus());
    assertEquals(List.of(200, 10, 240, 50.0), List.of(ext.getEmergencyLevel(), ext.getEmergencyMinLevel(),
      ext.getEmergencyMaxLevel(), ext.getBatteryCharge()));
    assertEquals(List.of(72.0, 72.0, 3, 20, 2, 4.0), List.of(ext.getFunctionTestDelayTiming(), ext.getDurationTestDelayTiming(),
      ext.getFunctionTestInterval(), ext.getDurationTestInterval(), ext.getTestExecutionTimeout(), ext.getProlongTime()));
    // Duration test result 90 and rated duration 45 come back doubled, lamp emergency time 12 is
    // unchanged, and total operation time 10 is multiplied by four to 40, as a long.
    assertEquals(List.of(180, 12, 40L, 90), List.of(ext.getDurationTestResult(), ext.getLampEmergencyTime(),
      ext.getLampTotalOperationTime(), ext.getRatedDuration()));
    assertEquals(List.of(4, 5, 0x48), List.of(ext.getEmergencyMode(), ext.getEmergencyFailureStatus(), ext.getEmergencyStatus()));
    // The bit-string properties carry the same raw bytes as the int properties, plus the feature
    // byte, which has no int property here.
    assertEquals(List.of(0x21, 0x04, 0x05, 0x48), List.of(ext.getFeatureBits().getBits(), ext.getModeBits().getBits(),
      ext.getFailureBits().getBits(), ext.getStatusBits().getBits()));
  }

  @Test
  void unknownBatteryAndLampTimeOverflowFollowTheirRules()
  {
    TestStation st = emergencyDevice();
    // 0xFF marks an unknown charge, which the load turns into -1.0.
    st.ballast(0).batteryCharge = 0xFF;
    st.ballast(0).lampTotalOperationTime = 10;
    BScaDaliEmergencyExt ext = st.get(EXT);
    // A previous total of 2100 holds two whole blocks of 1016 (2032); the load keeps them and adds
    // the new reading, 10 times 4, giving 2072.
    ext.setLampTotalOperationTime(2100);
    load(st);
    assertEquals(-1.0, ext.getBatteryCharge());
    assertEquals(2 * 1016 + 40, ext.getLampTotalOperationTime());
    // A raw 0xFF is expected to give 4 more than the previous 2072, i.e. 2*1016+44.
    st.ballast(0).lampTotalOperationTime = 0xFF;
    load(st);
    assertEquals(2 * 1016 + 44, ext.getLampTotalOperationTime());
  }

  @Test
  void saveStoresTheTimingsThatALoadReadsBack()
  {
    TestStation st = emergencyDevice().run(
      "set " + EXT + " functionTestDelayTiming 6.25", "set " + EXT + " durationTestDelayTiming 6.25",
      "set " + EXT + " functionTestInterval 3", "set " + EXT + " durationTestInterval 20",
      "set " + EXT + " testExecutionTimeout 2", "set " + EXT + " prolongTime 8.5", "invoke " + EXT + " saveToDali");
    Ballast b = st.ballast(0);
    // 6.25 is stored as 25 (quarters) and 8.5 as 17 (halves), while the two intervals and the
    // timeout are stored unchanged; one testDelay serves both delay timings.
    assertEquals(List.of(25, 3, 20, 2, 17), List.of(b.testDelay, b.functionTestInterval, b.durationTestInterval,
      b.testExecutionTimeout, b.prolongTime));
    BScaDaliEmergencyExt ext = st.get(EXT);
    // Zeroing two values first proves that the load reads them back from the ballast rather than
    // keeping what the save set.
    ext.setFunctionTestInterval(0);
    ext.setProlongTime(0);
    load(st);
    assertEquals(List.of(6.25, 3, 20, 2, 8.5), List.of(ext.getFunctionTestDelayTiming(), ext.getFunctionTestInterval(),
      ext.getDurationTestInterval(), ext.getTestExecutionTimeout(), ext.getProlongTime()));
  }

  @Test
  void queriesFillTheIntsAndBitStrings()
  {
    TestStation st = emergencyDevice();
    st.ballast(0).emergencyMode = 0x20;
    st.ballast(0).failureStatus = 0x81;
    st.ballast(0).emergencyStatus = 0x10;
    BScaDaliEmergencyExt ext = st.get(EXT);
    // One query fills only its own part, so the mode bits are checked before the other two queries
    // run.
    st.run("invoke " + EXT + " queryEmergencyMode");
    assertEquals(0x20, ext.getModeBits().getBits());
    st.run("invoke " + EXT + " queryEmergencyFailureStatus", "invoke " + EXT + " queryEmergencyStatus");
    assertEquals(List.of(0x81, 0x81, 0x10, 0x10), List.of(ext.getEmergencyFailureStatus(), ext.getFailureBits().getBits(),
      ext.getEmergencyStatus(), ext.getStatusBits().getBits()));
    st.ballast(0).emergencyMode = 0x02;
    st.ballast(0).emergencyStatus = 0x00;
    st.run("invoke " + EXT + " queryEmergencyAll");
    // Unlike a load, a query leaves commStatus as the empty string.
    assertEquals(List.of(0x02, 0x00, ""), List.of(ext.getEmergencyMode(), ext.getEmergencyStatus(), ext.getCommStatus()));
  }

  @Test
  void commandsChangeTheEmergencyState()
  {
    TestStation st = emergencyDevice().run(
      "invoke " + EXT + " fireDaliEmergencyCommand target=Address5 command=StartFunctionTest",
      "invoke " + EXT + " fireDaliEmergencyCommand target=Address5 command=Inhibit",
      "invoke " + EXT + " queryEmergencyAll");
    BScaDaliEmergencyExt ext = st.get(EXT);
    assertTrue(ext.getModeBits().includes(BScaDaliEmergencyMode.FUNCTION_TEST));
    assertTrue(ext.getStatusBits().includes(BScaDaliEmergencyStatus.INHIBIT));
    assertEquals(0x0E, st.ballast(1).emergencyStatus);

    st.ballast(1).lampEmergencyTime = 30;
    // A ScaDaliEmergencyCommand child linked to the action sends whichever command is set on it
    // when fired, so StopTest and then ResetLampTime go through the same component.
    st.run("add " + EXT + "/Cmd valletoScaDali:ScaDaliEmergencyCommand",
      "link " + EXT + "/Cmd fireDaliEmergencyCommand " + EXT + " fireDaliEmergencyCommand",
      "set " + EXT + "/Cmd command StopTest", "invoke " + EXT + "/Cmd fire",
      "set " + EXT + "/Cmd command ResetLampTime", "invoke " + EXT + "/Cmd fire", "invoke " + EXT + " queryEmergencyMode");
    assertEquals(0x02, ext.getEmergencyMode());
    assertEquals(0, st.ballast(1).lampEmergencyTime);
    assertEquals("", ext.getCommStatus());
  }

  @Test
  void pointHidesItsSlotsAndStampsTheTimesOfItsInput() throws Exception
  {
    // The second add is expected to fail with Illegal parent: the point is accepted below the
    // extension but not directly below the config.
    TestStation st = emergencyDevice().run("add " + EXT + "/P valletoScaDali:ScaDaliEmergencyExtPoint", "add Gw/Dali/P valletoScaDali:ScaDaliEmergencyExtPoint");
    assertTrue(st.output().contains("error: Illegal parent"));
    BScaDaliEmergencyExtPoint p = st.get(EXT + "/P");
    assertEquals(Flags.HIDDEN, p.getFlags(BScaDaliEmergencyExtPoint.in16));
    assertEquals(Flags.READONLY, p.getFlags(BScaDaliEmergencyExtPoint.out));
    st.run("set " + EXT + "/P in16 true");
    assertTrue(p.getOut().getBoolean());
    // Setting in16 true stamps trueTime, while falseTime stays zero until the input goes false.
    assertNotEquals(0, p.getTrueTime().getMillis());
    assertEquals(0, p.getFalseTime().getMillis());
    // The pause makes the false stamp strictly later than the true stamp in milliseconds.
    Thread.sleep(5);
    st.run("set " + EXT + "/P in16 false");
    assertTrue(p.getFalseTime().getMillis() > p.getTrueTime().getMillis());
  }

  @Test
  void aDeviceWithoutBallastReportsAnError()
  {
    // Device G at 7 has no ballast on the empty bus; once its daliType is EmergencyLamp, the test
    // invokes its EmergencyExtension.
    TestStation st = TestStation.withBus().device("G", 7).run("set Gw/Dali/G daliType EmergencyLamp",
      "invoke Gw/Dali/G/EmergencyExtension queryEmergencyMode");
    BScaDaliEmergencyExt ext = st.get("Gw/Dali/G/EmergencyExtension");
    assertEquals("Error:Status = 1", ext.getCommStatus());
    // Clearing the status first shows that the load writes the error again itself.
    ext.setCommStatus("");
    load(st, "Gw/Dali/G/EmergencyExtension");
    assertEquals("Error:Status = 1", ext.getCommStatus());
  }
}
