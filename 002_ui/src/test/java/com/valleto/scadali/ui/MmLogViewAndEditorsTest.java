/*
 * Covers the multi-master log view and the emergency bit-string field editors. The log test points
 * station.home at a temporary folder so that Save Log writes there. It starts logging, makes bus
 * traffic with a comm job and a group command, then stops and saves, and checks the decoded rows
 * and the CSV. The editor test loads an emergency extension and opens its bit-string editors,
 * expecting disabled fields, while a dynamic property of the same kind stays writable.
 */
package com.valleto.scadali.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.valleto.scadali.BScaDaliMmLog;
import com.valleto.scadali.TestStation;
import com.valleto.scadali.network.BScaDaliEmergencyExt;

/** V7 (the multi-master log view) and V8 (the emergency bit-string field editors). */
class MmLogViewAndEditorsTest
{
  /**
   * A fresh temporary folder from JUnit, used as the station home.
   */
  @TempDir Path home;

  @Test
  void logViewShowsTheDecodedFramesAndSavesThem() throws Exception
  {
    System.setProperty("station.home", home.toString());
    // Stop Log and Save Log are disabled until a log has been started, and Save Log until it is
    // stopped.
    TestStation st = TestStation.withBus("3 1A2B3C 6").device("A", 3)
      .run("add Gw/Log valletoScaDali:ScaDaliMmLog", "view Gw/Log")
      .waitForOutput("commands: Remove Log, Start Log, Stop Log (disabled), Save Log (disabled)")
      .run("command Start Log").awaitTable("| Analyze |");
    Thread.sleep(1200);   // the view drops what its first poll after the start reads
    st.job("invoke Gw/Dali startCommJob mask=1 deviceNames=A;")
      .run("invoke Gw/Dali fireDaliCommand target=Group1 command=DirectControl value=128")
      .awaitTable("\"GROUP:1\" | \"DIRECT_ARC_POWER:128\"")
      .run("command Stop Log").awaitTable("commands: Remove Log, Start Log, Stop Log (disabled), Save Log\n")
      .run("dialog ok", "command Save Log");
    assertTrue(st.output().contains("| \"x\" | \"790\" | \"84\" | \"SHORT:3\" | \"QUERY_STATUS\""), st.output());
    List<String> saved = Files.readAllLines(home.resolve("backups/daliMmLog.csv"));
    // The file holds three lines; the third is the group command's row, which begins with index 2.
    assertEquals(3, saved.size());
    assertTrue(saved.get(2).matches("2;\\S+;\\d+;2;-;x;8280;no;GROUP:1;DIRECT_ARC_POWER:128;"), saved.get(2));
    st.run("command Remove Log").awaitTable("Command\nlabels:");

    // a view closed while logging no longer reads the log away
    st.run("command Start Log").run("view Gw/Dali").job("invoke Gw/Dali startCommJob mask=1 deviceNames=A;");
    // A short pause lets the job's traffic reach the log before it is loaded.
    Thread.sleep(300);
    st.run("invoke Gw/Log loadLog");
    assertTrue(((BScaDaliMmLog)st.get("Gw/Log")).getLog().length() > 0);
  }

  @Test
  void fieldEditorsShowTheBitsAndSaveAWritableValue()
  {
    String ext = "Gw/Dali/E/EmergencyExtension";
    // Loaded after an Inhibit command, and awaited through the watch on commStatus, before the
    // status editor is opened with a queued answer.
    TestStation st = TestStation.withBus("5 0A0B0C 1").device("E", 5).job("invoke Gw/Dali startCommJob mask=4 deviceNames=E;")
      .run("invoke " + ext + " fireDaliEmergencyCommand target=Address5 command=Inhibit", "watch " + ext + " commStatus",
        "invoke " + ext + " loadFromDali").waitForOutput("commStatus: \"Ok\"")
      .run("dialog ok \"Inhibit Mode=false\"", "edit " + ext + " statusBits");
    // The status bits appear as disabled fields, so the queued answer is refused with an error and
    // the bits stay 0x0F.
    assertTrue(st.output().contains("dialog: statusBits (valletoScaDali:ScaDaliEmergencyStatusFE)\n  Inhibit Mode = true  [disabled]\n"
      + "  Function Test Done And Result Valid = true  [disabled]\n"), st.output());
    assertTrue(st.output().contains("error: Inhibit Mode: The field is disabled"));
    assertEquals(0x0F, ((BScaDaliEmergencyExt)st.get(ext)).getStatusBits().getBits());

    // A dynamic ScaDaliEmergencyFailure property named wanted can be edited, unlike the
    // extension's own bit strings; Circuit Failure plus Battery Failure is saved as 5.
    st.run("edit " + ext + " featureBits", "edit " + ext + " modeBits", "add " + ext + "/wanted valletoScaDali:ScaDaliEmergencyFailure",
      "dialog ok \"Circuit Failure=true\" \"Battery Failure=true\"", "edit " + ext + " wanted");
    assertTrue(st.output().contains("  Auto Test Capability = true  [disabled]\n"));
    assertTrue(st.output().contains("  Emergency Standby Mode = true  [disabled]\n"));
    assertTrue(st.output().contains("  wanted = 5\n"), st.output());
  }
}
