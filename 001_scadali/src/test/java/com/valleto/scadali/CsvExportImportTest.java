/*
 * Exports a config to a CSV file under the station home and imports it back after the file is
 * edited. The file holds one block of 43 lines per gateway terminal, headed
 * "T<terminal>;A0;...;A63", with one column per short address and rows such as name, min, pmin and
 * S1. A second export from the same terminal replaces that terminal's block and keeps the others;
 * an import reads only its own terminal's block and fails on a missing block or a short row.
 */
package com.valleto.scadali;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.valleto.scadali.network.BScaDaliDevice;

/** R17: CSV export and import of a config under the station home. */
class CsvExportImportTest
{
  /**
   * A fresh directory per test keeps one test's CSV out of the next.
   */
  @TempDir Path home;

  /**
   * Paths starting with "!" resolve under station.home, so "!valletoScaIo/dali.csv" lands in
   * home/valletoScaIo/dali.csv.
   */
  @BeforeEach
  void stationHome() { System.setProperty("station.home", home.toString()); }

  /**
   * Device A sits at short address 3, so its name, minimum, group and scene fill the fourth data
   * column, after Ballast0 to Ballast2.
   */
  private static TestStation terminal(int terminal)
  {
    return new TestStation("add Gw valletoScaIo:ValletoScaIoDaliMm", "set Gw terminal " + terminal,
      "add Gw/Dali valletoScaDali:ScaDaliConfig", "add Gw/Dali/A valletoScaDali:ScaDaliDevice",
      "set Gw/Dali/A shortAddress 3", "set Gw/Dali/A deviceName Kitchen", "set Gw/Dali/A minimum 20",
      "set Gw/Dali/A group2 true", "set Gw/Dali/A scene1 77");
  }

  private List<String> lines() throws Exception
  {
    // The export ends each line with CRLF, so the file is split on it.
    return List.of(Files.readString(home.resolve("valletoScaIo/dali.csv"), StandardCharsets.UTF_8).split("\r\n"));
  }

  @Test
  void exportedBlockIsImportedAfterEditing() throws Exception
  {
    // Terminal 7 exports first, then terminal 2 exports twice; 86 lines are two blocks of 43, with
    // the T2 header at index 43 carrying the changed name and the T7 block still showing Kitchen.
    terminal(7).run("invoke Gw/Dali exportCsv fileName=dali addDateToName=false");
    TestStation st = terminal(2).run("invoke Gw/Dali exportCsv fileName=dali addDateToName=false",
      "set Gw/Dali/A deviceName Changed", "invoke Gw/Dali exportCsv fileName=dali addDateToName=false");
    assertEquals("Done: Export of !valletoScaIo/dali.csv", ((BScaDaliConfig)st.get("Gw/Dali")).getCommStatus());
    List<String> lines = lines();
    assertEquals(86, lines.size());
    assertEquals("T2;" + IntStream.range(0, 64).mapToObj(i -> "A" + i).collect(Collectors.joining(";")), lines.get(43));
    assertTrue(lines.get(44).startsWith("name;Ballast0;Ballast1;Ballast2;Changed;"));
    assertTrue(lines.get(1).startsWith("name;Ballast0;Ballast1;Ballast2;Kitchen;"));

    // The rename is applied to the whole text, while min 20→40 and S1 77→88 are edited only after
    // "T2;", so replaceFirst hits the T2 rows and not the matching T7 rows.
    String edited = String.join("\r\n", lines).replace("Changed", "Lobby") + "\r\n";
    edited = edited.substring(0, edited.indexOf("T2;")) + edited.substring(edited.indexOf("T2;"))
      .replaceFirst("\r\nmin;1;1;1;20;", "\r\nmin;1;1;1;40;").replaceFirst("\r\nS1;255;255;255;77;", "\r\nS1;255;255;255;88;");
    Files.writeString(home.resolve("valletoScaIo/dali.csv"), edited);
    // The name and group2 are changed before the import, so the asserts show that the file's
    // values won.
    st.run("set Gw/Dali/A deviceName Other", "set Gw/Dali/A group2 false",
      "invoke Gw/Dali importCsv csvFile=file:!valletoScaIo/dali.csv");
    BScaDaliDevice a = st.get("Gw/Dali/A");
    assertEquals(List.of("Lobby", 40, true, 88), List.of(a.getDeviceName(), a.getMinimum(), a.getGroup2(), a.getScene1()));
  }

  @Test
  void importFailsWithoutTheTerminalsBlockOrOnAShortLine() throws Exception
  {
    // The file holds only a T2 block, so an import on terminal 9 finds nothing to read.
    terminal(2).run("invoke Gw/Dali exportCsv fileName=dali addDateToName=false");
    TestStation st = terminal(9).run("invoke Gw/Dali importCsv csvFile=file:!valletoScaIo/dali.csv");
    assertTrue(st.output().contains("error: Terminal9 not found!"), st.output());

    // Dropping one "1;" makes the pmin row one cell short, and the import fails with the name set
    // before it still in place.
    Files.writeString(home.resolve("valletoScaIo/dali.csv"), String.join("\r\n", lines()).replace("\r\npmin;1;1;", "\r\npmin;1;") + "\r\n");
    st = terminal(2).run("set Gw/Dali/A deviceName Other", "invoke Gw/Dali importCsv csvFile=file:!valletoScaIo/dali.csv");
    assertTrue(st.output().contains("error: Line 'pmin' has wrong length"), st.output());
    assertEquals("Other", ((BScaDaliDevice)st.get("Gw/Dali/A")).getDeviceName());
  }
}
