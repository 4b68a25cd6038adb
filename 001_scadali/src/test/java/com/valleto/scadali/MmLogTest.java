/*
 * Tests the multi-master log component on the gateway and the ScaDaliMmLog2Str decoder for its
 * records. The log is a hex string of 16-byte records. decode cuts it into 32-digit records and
 * turns each into a line of index, time, tick delta, priority and flags, frame, answer, and the
 * decoded address and command. The record and frame helpers build records byte by byte so that
 * each field can be set on its own.
 */
package com.valleto.scadali;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import com.valleto.scadali.enums.BScaDaliMmLogAvailEnum;

/** R20: the multi-master log on the station, and its record decoder. */
class MmLogTest
{
  /**
   * A trailing part shorter than 32 digits is dropped by the loop bound.
   */
  private static List<String> decode(String log)
  {
    ScaDaliMmLog2Str decoder = new ScaDaliMmLog2Str();
    List<String> lines = new ArrayList<>();
    for (int i = 0; i + 32 <= log.length(); i += 32)
      lines.add(decoder.DaliMmLog2Str(log.substring(i, i + 32)));
    return lines;
  }

  /** One 16-byte record as 32 hex digits: index and seconds little endian, then options, status, ticks, frame, answer. */
  private static String record(int index, long seconds, int options, int status, int tick, int addr, int data, int answer)
  {
    // Worked example: tick 100 gives byte 10 = (100 & 0x3F) << 2 = 0x90 and byte 11 = 100 >> 6 =
    // 1, so ticks span 14 bits; the data byte is stored before the address byte.
    return String.format("%02x%02x%02x%02x%02x%02x%02x%02x%02x%02x%02x%02x%02x%02x%02x%02x",
      index & 0xFF, index >> 8 & 0xFF, index >> 16 & 0xFF, index >>> 24, seconds & 0xFF, seconds >> 8 & 0xFF,
      seconds >> 16 & 0xFF, seconds >> 24 & 0xFF, options, status, (tick & 0x3F) << 2, tick >> 6 & 0xFF, data, addr, 0, answer);
  }

  /** A 16-bit frame sent by this master with priority 2, no answer, in second 1000. */
  private static String frame(int index, int addr, int data)
  {
    return record(index, 1000, 0xA8, 0x20, 100, addr, data, 0);
  }

  @Test
  void logRecordsTheFramesPutOnTheBusWhileItRuns()
  {
    // A log under the config is refused with an error; the one under the gateway is started.
    TestStation st = TestStation.withBus("3 1A2B3C 6").device("A", 3).run(
      "add Gw/Dali/Log valletoScaDali:ScaDaliMmLog", "add Gw/Log valletoScaDali:ScaDaliMmLog", "invoke Gw/Log startLog");
    assertTrue(st.output().contains("error: Illegal parent valletoScaDali:ScaDaliConfig"));
    BScaDaliMmLog log = st.get("Gw/Log");
    assertEquals(List.of(BScaDaliMmLogAvailEnum.Analyze, "Done"), List.of(log.getLogStatus(), log.getCommStatus()));

    // The status read sends QUERY_STATUS (0x90) and QUERY_ACTUAL_LEVEL (0xA0) to address byte 0x07
    // = 2·3 + 1, and two commands follow, so four records are expected.
    st.job("invoke Gw/Dali startCommJob mask=1 deviceNames=A;").run(
      "invoke Gw/Dali fireDaliCommand target=Group1 command=DirectControl value=128",
      "invoke Gw/Dali fireDaliCommand target=Broadcast command=Off", "invoke Gw/Log loadLog");
    List<String> lines = decode(log.getLog());
    assertEquals(4, lines.size(), log.getLog());
    assertTrue(lines.get(0).matches("0 \\S+ 0 2 - x 790 84 SHORT:3 QUERY_STATUS "), lines.get(0));
    assertTrue(lines.get(1).matches("1 \\S+ \\d+ 2 - x 7A0 FE SHORT:3 QUERY_ACTUAL_LEVEL "), lines.get(1));
    assertTrue(lines.get(2).endsWith(" 8280 no GROUP:1 DIRECT_ARC_POWER:128 "), lines.get(2));
    assertTrue(lines.get(3).endsWith(" FF00 no BCAST OFF "), lines.get(3));
    // A second load returns nothing, since the records were already taken.
    st.run("invoke Gw/Log loadLog");
    assertEquals("", log.getLog());

    // After stopLog the status is Available, and a load neither reads new frames nor overwrites
    // the log text.
    st.run("invoke Gw/Log stopLog", "invoke Gw/Dali fireDaliCommand target=Broadcast command=Off");
    assertEquals(BScaDaliMmLogAvailEnum.Available, log.getLogStatus());
    log.setLog("kept");
    st.run("invoke Gw/Log loadLog");
    assertEquals("kept", log.getLog());
  }

  @Test
  void addressesAndCommandsAreNamedByKind()
  {
    // Each case gives address byte, data byte and expected text: 0x07 >> 1 = 3 for SHORT:3, 0x9f
    // for GROUP:15, and 0xb7 with 0x15 gives address 0x15 >> 1 = 10; 0xa5 with 0x04 is invalid
    // because its low bit is clear.
    String[][] cases = {
      { "07", "90", "SHORT:3 QUERY_STATUS" }, { "82", "80", "GROUP:1 DIRECT_ARC_POWER:128" },
      { "ff", "00", "BCAST OFF" }, { "fe", "10", "BCAST DIRECT_ARC_POWER:16" },
      { "07", "63", "SHORT:3 ADD_TO_GROUP3" }, { "9f", "15", "GROUP:15 GO_TO_SCENE5" },
      { "07", "e3", "SHORT:3 DEVICE_SPECIFIC_COMMAND227" }, { "07", "0a", "SHORT:3 UNKNOWN_STANDARD_COMMAND" },
      { "a1", "00", "TERMINATE" }, { "a1", "01", "TERMINATE(low_byte_not_zero!)" }, { "a3", "0a", "SET_DTR:0xa(10)" },
      { "a5", "00", "INITIALISE_ALL" }, { "a5", "ff", "INITIALISE_UNADDRESSED" }, { "a5", "05", "INITIALISE_ADDR:2" },
      { "a5", "04", "INITIALISE:invalid_address(0x4)" }, { "b1", "12", "SEARCH_ADDR_H:0x12" },
      { "b7", "ff", "PROGRAM_SHORT_ADDRESS:DELETE" }, { "b7", "15", "PROGRAM_SHORT_ADDRESS_ADDR:10" },
      { "b9", "15", "VERIFY_SHORT_ADDRESS_ADDR:10" }, { "bb", "00", "QUERY_SHORT_ADDRESS" },
      { "c1", "01", "ENABLE_DEVICE_TYPE_1" }, { "ad", "00", "UNKNOWN_SPECIAL_COMMAND262" },
      { "cc", "00", "UNKNOWN_SPECIAL_COMMAND:310" }, { "e1", "00", "UNKNOWN_SPECIAL_COMMAND:>319" } };
    for (String[] c : cases)
    {
      // frame() sets no answer, so the decoded names follow the " no " answer field, with a
      // trailing space.
      String line = decode(frame(0, Integer.parseInt(c[0], 16), Integer.parseInt(c[1], 16))).get(0);
      assertEquals(c[2] + " ", line.substring(line.indexOf(" no ") + 4), line);
    }
  }

  @Test
  void answersAndFrameKindsAreShownByTheirBits()
  {
    // Mostly only the options byte differs: 0xA9 and 0xAB print the answer, 0xAA prints ?? for it,
    // 0x28 prints no frame and no answer, 0x69 prints ?? for the frame with answer 84, and 0x88
    // changes the flag columns. Record 5 keeps 14 bytes and then writes 0x12 and 0x00, giving the
    // 24-bit frame 120790.
    List<String> lines = decode(
      record(0, 1000, 0xA9, 0x20, 0, 0x07, 0x90, 0x84) + record(1, 1000, 0xAA, 0x20, 0, 0x07, 0x90, 0x84)
      + record(2, 1000, 0xAB, 0x20, 0, 0x07, 0xA0, 0xFE) + record(3, 1000, 0x28, 0x20, 0, 0x07, 0x90, 0)
      + record(4, 1000, 0x69, 0x20, 0, 0x07, 0x90, 0x84) + record(5, 1000, 0xE8, 0x20, 0, 0x07, 0x90, 0).substring(0, 28) + "1200"
      + record(6, 1000, 0x88, 0x20, 0, 0x07, 0x90, 0));
    assertTrue(lines.get(0).endsWith(" 2 - x 790 84 SHORT:3 QUERY_STATUS "), lines.get(0));
    assertTrue(lines.get(1).endsWith(" 790 ?? SHORT:3 QUERY_STATUS "), lines.get(1));
    assertTrue(lines.get(2).endsWith(" 7A0 FE SHORT:3 QUERY_ACTUAL_LEVEL "), lines.get(2));
    assertTrue(lines.get(3).endsWith(" 2 - x no     no  "), lines.get(3));
    assertTrue(lines.get(4).endsWith(" 2 - x ??     84  "), lines.get(4));
    assertTrue(lines.get(5).endsWith(" 2 - x 120790 no  "), lines.get(5));
    assertTrue(lines.get(6).endsWith(" 2  x - 790 no SHORT:3 QUERY_STATUS "), lines.get(6));
  }

  @Test
  void timesCountTicksWithinASecondAndRestartOnANewOne()
  {
    // Deltas within second 1000: 16380 − 16370 = 10, then the 14-bit wrap gives 16384 − 16380 + 4
    // = 8, so the time is .010 and then .018; the jump to 2004 prints 0 and keeps .018. Second
    // 1001 starts again at .000, then 2150 − 2100 = 50.
    List<String> lines = decode(
      record(0, 1000, 0xA8, 0x20, 16370, 0xFF, 0, 0) + record(1, 1000, 0xA8, 0x20, 16380, 0xFF, 0, 0)
      + record(2, 1000, 0xA8, 0x20, 4, 0xFF, 0, 0) + record(3, 1000, 0xA8, 0x20, 2004, 0xFF, 0, 0)
      + record(4, 1001, 0xA8, 0x20, 2100, 0xFF, 0, 0) + record(5, 1001, 0xA8, 0x20, 2150, 0xFF, 0, 0));
    List<String> times = new ArrayList<>();
    // substring(11) drops the date part of the timestamp and keeps the time, which is joined with
    // the delta field.
    for (String line : lines) times.add(line.split(" ")[1].substring(11) + " " + line.split(" ")[2]);
    assertEquals(List.of("00:16:39.000Z 0", "00:16:39.010Z 10", "00:16:39.018Z 8", "00:16:39.018Z 0",
      "00:16:40.000Z 0", "00:16:40.050Z 50"), times);
  }

  @Test
  void droppedFramesReplaceTheIndex()
  {
    // Status 0x21 instead of 0x20 prints "Frames-dropped" where index 7 would stand, and the next
    // record keeps its own index 8.
    List<String> lines = decode(record(7, 1000, 0xA8, 0x21, 0, 0xFF, 0, 0) + record(8, 1000, 0xA8, 0x20, 0, 0xFF, 0, 0));
    assertTrue(lines.get(0).startsWith("Frames-dropped 1970-01-01T00:16:39.000Z "), lines.get(0));
    assertTrue(lines.get(1).startsWith("8 "), lines.get(1));
  }
}
