/*
 * Exercises the DALI address manager as the console opens it on Gw/Dali. Each test builds a
 * simulated bus and device folder and opens the view, then selects rows and gives each dialog
 * answer ahead of the command that asks for it. It waits on the printed table until the IDLE
 * commands show again, meaning the job has ended. The checks read both the device components and
 * the Ballast objects, so they cover what a command stored in the station and what it sent on the
 * bus.
 */
package com.valleto.scadali.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import com.valleto.scadali.BScaDaliConfig;
import com.valleto.scadali.TestStation;
import com.valleto.scadali.network.BScaDaliDevice;
import com.valleto.scadali.network.BScaDaliMarkerEnum;

/** V2: the Address manager's commands, through the view as the console opens it. */
class AddressManagerTest
{
  /** The commands that only an idle manager offers. */
  private static final String IDLE = "Select All, Discover, Snapshot,";

  /**
   * A bus with the given ballasts and no device components; callers add devices with device().
   */
  private static TestStation manager(String... ballasts)
  {
    return TestStation.withBus(ballasts);
  }

  private static TestStation open(TestStation st)
  {
    // Opens the manager view on the config; later select, dialog and command lines act on this
    // view.
    return st.run("view Gw/Dali valletoScaDali:ScaDaliAddressManager");
  }

  @Test
  void discoverLearnsTheBusAfterABlinkAndAddAddsTheSelectedDevices()
  {
    // The first Blink's dialog is cancelled, and the second is awaited until its Device Assign
    // Editor dialog is printed, before Discover runs. The wait ends on the row for Hall and then
    // on the idle commands.
    TestStation st = open(manager("3 1A2B3C 6", "- 2B3C4D 6").device("Hall", 3)
      .run("set Gw/Dali/Hall randomAddress 1A2B3C", "set Gw/Dali/Hall deviceName Hall"))
      .run("select 0", "command Blink", "dialog cancel", "command Blink").waitForOutput("dialog: Device Assign Editor")
      .run("command Discover")
      .awaitTable("learn 1 | \"Hall\" | \"1A2B3C\" | 3 | Added").awaitTable(IDLE);
    // The ballast without a short address is learned as New, at 0, with a name generated from its
    // random address; Hall, whose random address matches, is marked Added.
    assertTrue(st.output().contains("learn 0 | \"Device_2B3C4D_0\" | \"2B3C4D\" | 0 | New"), st.output());
    assertEquals(BScaDaliMarkerEnum.Added, ((BScaDaliDevice)st.get("Gw/Dali/Hall")).getMarked());

    // Stairs answers the Add dialog and becomes the component name, while deviceName keeps the
    // generated one.
    st.run("select learn 0", "dialog ok Name=Stairs", "command Add");
    BScaDaliDevice stairs = st.get("Gw/Dali/Stairs");
    assertEquals(List.of("Device_2B3C4D_0", 0, "2B3C4D", BScaDaliMarkerEnum.New),
      List.of(stairs.getDeviceName(), stairs.getShortAddress(), stairs.getRandomAddress(), stairs.getMarked()));
  }

  @Test
  void snapshotRebuildsTheFolderFromTheBusAndLoadsIt()
  {
    // Confirmed with yes, the snapshot reads back the level 99 that was set on address 12
    // beforehand.
    TestStation st = open(manager("3 1A2B3C 6", "12 0A0B0C 1").device("Old", 9)
      .run("invoke Gw/Dali fireDaliCommand target=Address12 command=DirectControl value=99"))
      .run("dialog yes", "command Snapshot").awaitTable("\"Read Scenes\"").awaitTable(IDLE);
    BScaDaliConfig config = st.get("Gw/Dali");
    // Old at 9 is gone; the new children follow the order of the ballasts and are named by their
    // short addresses.
    assertEquals(List.of("DeviceSnapshot3", "DeviceSnapshot12"),
      java.util.Arrays.stream(config.getChildComponents()).map(c -> c.getName()).toList());
    BScaDaliDevice d = st.get("Gw/Dali/DeviceSnapshot12");
    assertEquals(List.of(12, "0A0B0C", 99, 254), List.of(d.getShortAddress(), d.getRandomAddress(), d.getDaliLevel(), d.getMaximum()));
  }

  @Test
  void snapshotOfASilentBusEndsIdleWithAnEmptyFolder()
  {
    // With no ballasts, the snapshot still clears the folder and leaves it with no children.
    TestStation st = open(manager().device("Old", 9)).run("dialog yes", "command Snapshot").awaitTable(IDLE);
    assertEquals(0, ((BScaDaliConfig)st.get("Gw/Dali")).getChildComponents().length);
  }

  @Test
  void snapshotBesideACommandReadsTheDevicesAndAFailedOneEndsIdle()
  {
    // A ScaDaliCommand child beside the devices does not stop the snapshot from reading them.
    TestStation st = open(manager("3 1A2B3C 6").run("add Gw/Dali/Cmd valletoScaDali:ScaDaliCommand"))
      .run("dialog yes", "command Snapshot").awaitTable("\"Read Scenes\"").awaitTable(IDLE);
    assertEquals("1A2B3C", ((BScaDaliDevice)st.get("Gw/Dali/DeviceSnapshot3")).getRandomAddress());
    // without the gateway link the request fails with " "
    open(manager("3 1A2B3C 6").run("remove Gw/linkT")).run("dialog yes", "command Snapshot").awaitTable(IDLE);
  }

  @Test
  void loadReadsAndWriteWritesTheSelectedRows()
  {
    TestStation st = open(manager("3 1A2B3C 6", "4 2B3C4D 6").device("A", 3).device("B", 4));
    // Group 5 and scene 1 are set on the first ballast, so that the load has values to bring back.
    st.ballast(0).groups = 1 << 5;
    st.ballast(0).scenes[1] = 11;
    st.run("select 0", "dialog yes", "command Load").awaitTable("\"Read Scenes\"").awaitTable(IDLE);
    BScaDaliDevice a = st.get("Gw/Dali/A");
    assertEquals(List.of(true, 11, 7, 132), List.of(a.getGroup5(), a.getScene1(), a.getFadeRate(), a.getDaliStatus()));
    // B was not selected, so its status stays at 255 instead of being read.
    assertEquals(255, ((BScaDaliDevice)st.get("Gw/Dali/B")).getDaliStatus());

    st.run("set Gw/Dali/B maximum 100", "set Gw/Dali/B group7 true", "set Gw/Dali/B scene9 9",
      "select 1", "dialog yes", "command Write").awaitTable("\"Write Scenes\"").awaitTable(IDLE);
    // Only the selected row 1 is written, so ballast 0 keeps its maximum of 254.
    assertEquals(List.of(100, 1 << 7, 9), List.of(st.ballast(1).maxLevel, st.ballast(1).groups, st.ballast(1).scenes[9]));
    assertEquals(254, st.ballast(0).maxLevel);
  }

  @Test
  void loadRandomFillsTheRandomAddressColumn()
  {
    TestStation st = open(manager("3 1A2B3C 6", "4 2B3C4D 6").device("A", 3).device("B", 4))
      .run("select 1", "command Load Random").awaitTable("\"Read Random Address\"").awaitTable(IDLE);
    // Only row 1 was selected, so B shows the random address read from its ballast while A keeps
    // FFFFFF.
    assertTrue(st.output().contains("1 | \"B\" | true | \"...\" | \"Device\" | 4 | -1 | \"2B3C4D\" |"), st.output());
    assertEquals("FFFFFF", ((BScaDaliDevice)st.get("Gw/Dali/A")).getRandomAddress());
  }

  @Test
  void saveShortAddressWritesThroughTheRandomAddressAndRefusesADuplicate()
  {
    // Edit gives row 0 the new short address 4, which B already holds; the save refuses it, puts a
    // hint on B and leaves ballast 0 at 3.
    TestStation st = open(manager("3 1A2B3C 6", "4 2B3C4D 6").device("A", 3).device("B", 4)
      .run("set Gw/Dali/A randomAddress 1A2B3C"))
      .run("select 0", "dialog ok newShortAddress=4", "command Edit", "command Select All", "command Save Short Address");
    assertEquals("Short address 4 already used by Device0!", ((BScaDaliDevice)st.get("Gw/Dali/B")).getHint());
    assertEquals(3, st.ballast(0).shortAddress);

    // With the free address 20, the save writes through the random address, and ballast 1 keeps 4.
    st.run("select 0", "dialog ok newShortAddress=20", "command Edit", "command Select All", "command Save Short Address")
      .awaitTable("\"Write Short Address via Random Address\"").awaitTable(IDLE);
    assertEquals(List.of(20, 4), List.of(st.ballast(0).shortAddress, st.ballast(1).shortAddress));
    assertEquals(20, ((BScaDaliDevice)st.get("Gw/Dali/A")).getShortAddress());
  }

  @Test
  void blinkBlinksTheRowAndTheAssignDialogStoresNameAndAddress()
  {
    TestStation st = open(manager("3 1A2B3C 6", "4 2B3C4D 6").device("A", 3).device("B", 4))
      .run("invoke Gw/Dali fireDaliCommand target=Broadcast command=Off", "select 0", "command Blink");
    TestStation.waitFor(() -> st.ballast(0).level == 254);
    assertEquals(0, st.ballast(1).level);
    // Yes stores Kitchen and 21 on A and moves the selection to row 1, so the next Blink acts on
    // B, whose dialog is answered No with a name only.
    st.run("dialog yes \"Device Name=Kitchen\" \"New Short Address=21\"", "command Blink").waitForOutput("-> yes")
      .awaitTable("1* | \"B\"").run("dialog no \"Device Name=Cellar\"", "command Blink").waitForOutput("-> no");
    BScaDaliDevice a = st.get("Gw/Dali/A");
    BScaDaliDevice b = st.get("Gw/Dali/B");
    assertEquals(List.of("Kitchen", 21, BScaDaliMarkerEnum.ShortAddressChanged), List.of(a.getDeviceName(), a.getNewShortAddress(), a.getMarked()));
    assertEquals("Cellar", b.getDeviceName());
    // Once both blinks are done, ballast 0 is expected at level 1.
    assertEquals(1, st.ballast(0).level);
  }

  @Test
  void replaceMovesTheDefectDevicesAddressAndSettingsOntoTheNewBallast()
  {
    // Hall's random address AAAAAA is not on the bus, so Refresh marks it PossiblyDefect; New at 0
    // holds the single ballast BBBBBB. Answering No in New's assign dialog with Hall as the defect
    // device links the two.
    TestStation st = open(manager("0 BBBBBB 6").device("Hall", 5).run("set Gw/Dali/Hall deviceName Hall",
      "set Gw/Dali/Hall randomAddress AAAAAA", "set Gw/Dali/Hall minimum 40", "set Gw/Dali/Hall group2 true")
      .device("New", 0).run("set Gw/Dali/New randomAddress BBBBBB"))
      .run("command Refresh").awaitTable("PossiblyDefect").awaitTable(IDLE)
      .run("select 1", "command Blink", "dialog no \"Defect Device Names=Hall\"", "command Blink").waitForOutput("-> no");
    // That answer marks the new device as NewReplacement, which is the state Replace acts on.
    assertEquals(BScaDaliMarkerEnum.NewReplacement, ((BScaDaliDevice)st.get("Gw/Dali/New")).getMarked());
    // Replace gives the ballast Hall's short address 5, its minimum and its groups, and leaves one
    // device in the folder.
    st.run("dialog yes", "command Replace").awaitTable("\"Write Scenes\"").awaitTable(IDLE);
    assertTrue(st.output().contains("Hall: Random Address -> BBBBBB, Short Address -> 5."), st.output());
    assertEquals(1, ((BScaDaliConfig)st.get("Gw/Dali")).getDeviceCount());
    assertEquals(List.of(5, 40, 1 << 2), List.of(st.ballast(0).shortAddress, st.ballast(0).minLevel, st.ballast(0).groups));
  }

  @Test
  void selectAllSelectsEveryRowAndRefreshReadsThem()
  {
    // "1*" on row 1 shows that Select All reached the last row; after select none, Refresh still
    // reads every row.
    TestStation st = open(manager("3 1A2B3C 6").device("A", 3).device("B", 8))
      .run("command Select All").awaitTable("1* | \"B\"")
      .run("select none", "command Refresh").awaitTable("\"Read Status\"").awaitTable(IDLE);
    assertEquals(132, ((BScaDaliDevice)st.get("Gw/Dali/A")).getDaliStatus());
    // B at 8 has no ballast, so the refresh marks it PossiblyDefect.
    assertEquals(BScaDaliMarkerEnum.PossiblyDefect, ((BScaDaliDevice)st.get("Gw/Dali/B")).getMarked());
  }
}
