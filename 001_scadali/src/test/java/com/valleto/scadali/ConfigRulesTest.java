/*
 * Tests the helpers the config's jobs rest on: getSedonaRawCommand builds a hex frame from an
 * optional prefix, a short address, a command word and an optional value; sendSoxCommand sends a
 * frame chain to the bus, returns the decoded reply or null and extends the device's comm status;
 * getNextStatemachine moves the state to the next set bit of iMask.
 */
package com.valleto.scadali;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import com.valleto.scadali.network.BScaDaliDevice;

/** The rules the config's jobs rest on: frame building, reply parsing, step order. */
class ConfigRulesTest
{
  @Test
  void framesCarryTargetCommandAndValue()
  {
    BScaDaliConfig config = new BScaDaliConfig();
    // Short address 5 goes into the third byte as 2·5 + 1 = 0x0b, where 01 stood; group address 66
    // becomes 0x80 + 2·(66 − 64) = 0x84 with value 0x80 in the last byte; 80 becomes 0xff; -1
    // keeps the command's own byte, and a value of 0x1FF is cut to 0xff.
    assertEquals("84000b90", config.getSedonaRawCommand(null, 5, 0x84000190, -1));
    assertEquals("80008480", config.getSedonaRawCommand(null, 66, 0x80000000, 0x80));
    assertEquals("8000ff05", config.getSedonaRawCommand(null, 80, 0x80000105, -1));
    assertEquals("8000a3ff", config.getSedonaRawCommand(null, -1, 0x8000A300, 0x1FF));
    assertEquals("000123", config.getSedonaRawCommand(null, -1, 0x123, -1));
    assertEquals("8000a30b82000180", config.getSedonaRawCommand("8000a30b", -1, 0x82000180, -1));
  }

  @Test
  void repliesAreReadRecordByRecordLowestByteFirst()
  {
    TestStation st = new TestStation(
      "add Gw valletoScaIo:ValletoScaIoDaliMm",
      "ballast Gw 3 123456 6",
      "add Gw/Dali valletoScaDali:ScaDaliConfig",
      "add Gw/Dali/D valletoScaDali:ScaDaliDevice");
    BScaDaliConfig config = st.get("Gw/Dali");
    BScaDaliDevice device = st.get("Gw/Dali/D");
    device.setCommStatus("");
    // Nesting the results chains three frames to address 3, and the reply 0x123456 is the
    // ballast's random address 123456.
    String random = config.getSedonaRawCommand(config.getSedonaRawCommand(null, 3, 0x840001C4, -1), 3, 0x840001C3, -1);
    assertEquals(Integer.valueOf(0x123456), config.sendSoxCommand(config.getSedonaRawCommand(random, 3, 0x840001C2, -1), device));
    // Each answered frame adds a dot to the comm status, and the unanswered frame to address 9
    // adds "?" and returns null.
    assertEquals("...", device.getCommStatus());
    assertNull(config.sendSoxCommand(config.getSedonaRawCommand(null, 9, 0x84000190, -1), device));
    assertEquals("...?", device.getCommStatus());
  }

  @Test
  void jobStepsRunInBitOrderForEachDeviceFromTheLastOne()
  {
    BScaDaliConfig config = new BScaDaliConfig();
    // 0x29 = 1 + 8 + 32, so from state 1 the steps go 8, then 32, then -1 once no higher bit is
    // left.
    config.iMask = 0x29;
    config.statemachine = 1;
    config.getNextStatemachine();
    assertEquals(8, config.statemachine);
    config.getNextStatemachine();
    assertEquals(32, config.statemachine);
    config.getNextStatemachine();
    assertEquals(-1, config.statemachine);

    // Mask 85 = 1 + 4 + 16 + 64 gives four steps per device; all four are reported for one device
    // before the next, and a single empty event ends the job.
    TestStation st = TestStation.withBus("1 000001 6", "2 000002 6").device("A", 1).device("B", 2)
      .job("invoke Gw/Dali startCommJob mask=85 deviceNames=A;B;");
    List<String> steps = List.of("\"Read Status\"", "\"Read Properties\"", "\"Read Groups\"", "\"Read Scenes\"");
    List<String> expected = new ArrayList<>(steps);
    expected.addAll(steps);
    expected.add("\"\"");
    assertEquals(expected, st.events("Gw/Dali.commReqResult"));
  }
}
