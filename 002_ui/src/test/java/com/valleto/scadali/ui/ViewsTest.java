/*
 * Opens the views the config offers and drives the load/save managers and the status view through
 * the console. Load, Save and Quick Edit run as jobs, and each job's end is awaited by matching
 * the last row followed by the IDLE command line. The Ballast objects then show what reached the
 * bus. quickEditAndSave holds the Quick Edit, then Save, sequence that the groups and scenes tests
 * share.
 */
package com.valleto.scadali.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import com.valleto.scadali.TestStation;

/** V1 and V3 to V6: the views on the config, driven as the console opens them. */
class ViewsTest
{
  /** The commands of a load/save manager when no job runs. */
  private static final String IDLE = "commands: Edit, Quick Edit, Cancel (disabled), Select All, Load, Save";

  private static TestStation twoDevices()
  {
    // Two ballasts at 3 and 4, with devices A and B at the same short addresses.
    return TestStation.withBus("3 1A2B3C 6", "4 2B3C4D 6").device("A", 3).device("B", 4);
  }

  @Test
  void configOffersItsViewsInOrderAndEachOpens()
  {
    TestStation st = twoDevices().run("agents Gw/Dali");
    // The agents are listed in a fixed order, ending with a view of another module that is marked
    // not installed.
    assertTrue(st.output().contains("  valletoScaDali:ScaDaliAddressManager\n  valletoScaDali:ScaDaliGroupsManager\n"
      + "  valletoScaDali:ScaDaliScenesManager\n  valletoScaDali:ScaDaliPropertiesManager\n  valletoScaDali:ScaDaliStatusView\n"
      + "  valletoSedona:ScaWebDaliConfigManual  (not installed)\n"), st.output());
    for (String view : List.of("Address", "Groups", "Scenes", "Properties"))
      st.run("view Gw/Dali valletoScaDali:ScaDali" + view + "Manager");
    st.run("view Gw/Dali valletoScaDali:ScaDaliStatusView", "view Gw/Dali valletoSedona:ScaWebDaliConfigManual");
    for (String title : List.of("Address Manager", "Groups Manager", "Scenes Manager", "Properties Manager", "Status View"))
      assertTrue(st.output().contains(": DALI " + title + "\n  # | Name | "), title);
    // Opening the view that is not installed prints an error instead of a table.
    assertTrue(st.output().contains("error: Type not installed: valletoSedona:ScaWebDaliConfigManual"));
  }

  @Test
  void propertiesManagerLoadsEditsAndSavesWithReadBack()
  {
    // Yes on row 0's Quick Edit sets minimum and fade time and carries on to row 1, where No sets
    // the power-on level and ends the edit; Save then writes every row and reads them back.
    TestStation st = twoDevices().run("view Gw/Dali valletoScaDali:ScaDaliPropertiesManager", "select 0,1", "command Load")
      .awaitTable("1* | \"B\" | {ok} | \".......\" | \"Device\" | 4 | LedLamp | 1 | 254 | 254 | 1 | 254 | 7 | 0 | \"Read Properties\"\n" + IDLE)
      .run("select 0", "dialog yes Minimum=50.0% \"Fade Time (s)=2,000\"", "dialog no \"Power On=Off (0)\"", "command Quick Edit")
      .waitForOutput("-> no")
      .run("command Select All", "dialog yes", "command Save")
      .awaitTable("1* | \"B\" | {ok} | \".......\" | \"Device\" | 4 | LedLamp | 1 | 0 | 254 | 1 | 254 | 7 | 0 | \"Read Properties\"\n" + IDLE);
    // 50.0% becomes minLevel 127 and the fade-time entry is stored as 4; ballast 0 keeps power-on
    // 254, while ballast 1's becomes 0.
    assertEquals(List.of(127, 4, 254), List.of(st.ballast(0).minLevel, st.ballast(0).fadeTime, st.ballast(0).powerOnLevel));
    assertEquals(0, st.ballast(1).powerOnLevel);
    assertTrue(st.output().contains("0* | \"A\" | {ok} | \".......\" | \"Device\" | 3 | LedLamp | 1 | 254 | 254 | 127 | 254 | 7 | 4 |"));

    // Cancel issued right after Load leaves B's row with the edited maximum of 200 and an empty
    // hint.
    st.run("select 1", "dialog ok maximum=200", "command Edit", "command Load", "command Cancel")
      .awaitTable(IDLE);
    assertTrue(st.output().contains("1* | \"B\" | {ok} | \"\" | \"Device\" | 4 | LedLamp | 1 | 0 | 254 | 1 | 200 |"));
  }

  /** Quick Edit of one row of a manager (answered No: save only), then Save of all rows with its read-back. */
  private static TestStation quickEditAndSave(String manager, String row, String inputs, String readHint)
  {
    return twoDevices().run("view Gw/Dali valletoScaDali:ScaDali" + manager, "select " + row,
      "dialog no " + inputs, "command Quick Edit").waitForOutput("-> no")
      .run("command Select All", "dialog yes", "command Save").awaitTable("\"" + readHint + "\"\n" + IDLE);
  }

  @Test
  void groupsManagerWritesTheQuickEditedGroups()
  {
    TestStation st = quickEditAndSave("GroupsManager", "0", "G3=true G12=true", "Read Groups");
    // G3 and G12 set bits 3 and 12 of the first ballast's group mask, and ballast 1 is unchanged.
    assertEquals(1 << 3 | 1 << 12, st.ballast(0).groups);
    assertEquals(0, st.ballast(1).groups);
    assertTrue(st.output().contains("0* | \"A\" | {ok} | \"..\" | \"Device\" | 3 | false | false | false | true |"));
  }

  @Test
  void scenesManagerWritesTheQuickEditedScenes()
  {
    TestStation st = quickEditAndSave("ScenesManager", "1", "Scene0=50.0% Scene15=3", "Read Scenes");
    // Scene0 given as 50.0% becomes 127, scene 1 keeps its 255, and ballast 0 is untouched.
    assertEquals(List.of(127, 255, 3), List.of(st.ballast(1).scenes[0], st.ballast(1).scenes[1], st.ballast(1).scenes[15]));
    assertEquals(255, st.ballast(0).scenes[0]);
  }

  @Test
  void statusViewRefreshesOnCommandAndOnOpenWhenAsked()
  {
    // The fail flag on the ballast shows up as status 130 and as "Error" in the table.
    TestStation st = TestStation.withBus("3 1A2B3C 6 fail").device("A", 3)
      .run("view Gw/Dali valletoScaDali:ScaDaliStatusView", "command Refresh")
      .awaitTable("0* | \"A\" | true | \"..\" | \"Device\" | 3 | 254 | 130 | \"Ok\" | \"Error\" | \"Read Status\"");
    // With refreshStatus set, opening the view reads again without a Refresh command, showing
    // level 0 and status 2 after the broadcast Off.
    st.run("invoke Gw/Dali fireDaliCommand target=Broadcast command=Off", "set Gw/Dali refreshStatus true",
      "view Gw/Dali valletoScaDali:ScaDaliStatusView")
      .awaitTable("0* | \"A\" | true | \"..\" | \"Device\" | 3 | 0 | 2 | \"Ok\" | \"Error\" | \"Read Status\"");
  }
}
